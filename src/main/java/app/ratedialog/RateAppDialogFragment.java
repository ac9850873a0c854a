/*
 * Runs a chained rate-the-app prompt: onCreateDialog builds an AlertDialog from the fragment
 * arguments and leaves button wiring to RateDialogButtonsListener, whose click listeners call back
 * into handleRateChoice. An answer to request code 1 opens a follow-up dialog with code 3 on yes
 * or code 2 on no. Code 2 can launch a feedback mail chooser and code 3 can open the store page.
 * Codes 2 and 3 set a flag in private shared preferences, codes 1 and 3 log an analytics event,
 * and handleRateChoice finishes by dismissing the current dialog.
 */
package app.ratedialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratafen.shareexpenses.R;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class RateAppDialogFragment extends DialogFragment {
    /**
     * Shared factory that handleRateChoice uses both to build the follow-up dialog and to read the
     * version code for the feedback mail.
     */
    public static final RateDialogFactory factory = new RateDialogFactory();
    /**
     * Set in onCreateDialog, so handleRateChoice relies on the dialog having been created before a
     * click logs an event.
     */
    public FirebaseAnalytics firebaseAnalytics;

    public static final class RateDialogFactory {

        public RateDialogFactory() {
        }

        /**
         * Packs the request code under rc, the message under dlgRateApp and the button labels
         * under bpo and bne; onCreateDialog and RateDialogButtonsListener read them back by these
         * keys.
         */
        public final RateAppDialogFragment createInstance(int requestCode, String message, String buttonPositive, String buttonNegative) {
            RateAppDialogFragment rateAppDialogFragment = new RateAppDialogFragment();
            rateAppDialogFragment.setArguments(BundleKt.bundleOf(new Pair<>("rc", Integer.valueOf(requestCode)), new Pair<>("dlgRateApp", message), new Pair<>("bpo", buttonPositive), new Pair<>("bne", buttonNegative)));
            return rateAppDialogFragment;
        }

        /**
         * Returns the installed package's version code through PackageInfoCompat, or 0 when the
         * lookup throws, after printing the stack trace.
         */
        public final long getVersionCode(FragmentActivity activity) {
            long versionCode = 0;
            try {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                versionCode = PackageInfoCompat.getLongVersionCode(packageInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionCode;
        }
    }

    // Request codes: 1 asks whether the app is liked, 2 offers a feedback mail, 3 offers a store rating.
    public final void handleRateChoice(int requestCode, boolean accepted) {
        // The preferences file is opened for every code, though only codes 2 and 3 write to it.
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("com.bratafen.rateapp.rate", Context.MODE_PRIVATE);
        Bundle bundle;
        if (requestCode != 1) {
            if (requestCode == 2) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The flag is written before the answer is checked, so both yes and no on code 2
                // set it; apply() saves without waiting for the disk write.
                editor.putBoolean("com.bratafen.rateapp.dsha", true);
                editor.apply();
                if (accepted) {
                    // Builds a send intent addressed to the fixed feedback mailbox; the
                    // message/rfc822 type set below marks it as a mail message for the chooser.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
                    intent.putExtra("android.intent.extra.CC", "");
                    try {
                        intent.putExtra("android.intent.extra.SUBJECT", "Feedback for Your Android App");
                        String osVersion = String.valueOf(Build.VERSION.RELEASE);
                        FragmentActivity activity = requireActivity();
                        // trimIndent strips the whitespace common to the template's lines, then
                        // trimMargin drops a leading | margin where one exists; the body lists OS
                        // version, app version code, brand, model and manufacturer.
                        intent.putExtra("android.intent.extra.TEXT",
                                StringsKt.trimMargin(StringsKt.trimIndent("-\n                \n                \n                    ----------------------------------\n                    Device OS: Android\n                    Device OS version: "
                                + osVersion + "\n                    App Version: " + factory.getVersionCode(activity)
                                + "\n                    Device Brand: " + Build.BRAND
                                + "\n                    Device Model: " + Build.MODEL
                                + "\n                    Device Manufacturer: " + Build.MANUFACTURER), "|"));
                        intent.setType("message/rfc822");
                        // Any exception while starting the chooser is caught and printed, so the
                        // method still reaches dismiss().
                        requireActivity()
                                .startActivity(Intent.createChooser(intent,
                                requireActivity().getString(R.string.txt_rate_feedback_mail_titulo)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (requestCode == 3) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // As with code 2, the flag is set whichever button was pressed.
                editor.putBoolean("com.bratafen.rateapp.dsha", true);
                editor.apply();
                bundle = new Bundle();
                if (accepted) {
                    bundle.putString("content_type", "SI_quiero_votar_app");
                    Activity activity = requireActivity();
                    // The market scheme asks a store app to open this package's page.
                    Uri uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                    } catch (ActivityNotFoundException e) {
                        // Without a store app the same page opens on the web.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.app_play_store_url))));
                    }
                } else {
                    bundle.putString("content_type", "NO_quiero_votar_app");
                }
                // Logged for code 3 whatever the answer, with content_type telling which button
                // was chosen.
                firebaseAnalytics.logEvent("quiere_votar_app", bundle);
            }
        } else {
            if (accepted) {
                String message = getString(R.string.txt_rate_rate_app_store);
                String yes = getString(R.string.txt_rate_si);
                String no = getString(R.string.txt_rate_no);
                // Yes to code 1 chains to the store-rating dialog (code 3), shown under the same
                // tag while this one is dismissed at the end.
                factory.createInstance(3, message, yes, no).show(getParentFragmentManager(), "dialog");
                bundle = new Bundle();
                bundle.putString("content_type", "SI_gusta_app");
            } else {
                String message = getString(R.string.txt_rate_feedback);
                String yes = getString(R.string.txt_rate_si);
                String no = getString(R.string.txt_rate_no);
                // No to code 1 chains to the feedback-mail dialog (code 2).
                factory.createInstance(2, message, yes, no).show(getParentFragmentManager(), "dialog");
                bundle = new Bundle();
                bundle.putString("content_type", "NO_gusta_app");
            }
            firebaseAnalytics.logEvent("rankear_app", bundle);
        }
        // Reached for every request code, so a code other than 1, 2 or 3 only closes the dialog.
        dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder;
        AlertDialog dialog;
        Bundle arguments = requireArguments();
        // A missing rc reads as 0, which matches none of the codes handleRateChoice acts on.
        int requestCode = arguments.getInt("rc");
        String message = arguments.getString("dlgRateApp");
        // The si and no labels and the null listeners are replaced in
        // RateDialogButtonsListener.onShow with the bpo and bne arguments and the fragment's own
        // click listeners.
        builder = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton("si", null).setNegativeButton("no", null);
        builder.setTitle(R.string.txt_rate_opinion);
        dialog = builder.create();
        // Buttons can be fetched only after the dialog shows, so wiring waits for the show
        // callback; listeners set on each Button keep the dialog open until handleRateChoice
        // dismisses it.
        dialog.setOnShowListener(new RateDialogButtonsListener(arguments, dialog, this, requestCode));
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireActivity());
        return dialog;
    }
}
