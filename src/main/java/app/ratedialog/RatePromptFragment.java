package app.ratedialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.bratafen.shareexpenses.R;

/**
 * Tells of a new version of the app (a positive version number), or that this build is too old
 * (-1). Yes opens the store page.
 */
public class RatePromptFragment extends DialogFragment {

    public interface RateDialogListener {
        void onExpensesDone(boolean goFullscreen);
    }

    public RateDialogListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (RateDialogListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final long version = requireArguments().getLong("com.bratafen.rateapp.msj");
        final String message = version == -1L
                ? getString(R.string.rate_version_old)
                : getString(R.string.rate_version_new, version);
        // The "si" and "no" labels are placeholders; RateDialogShowListener replaces both on show.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("si", null)
                .setNegativeButton("no", null)
                .create();
        dialog.setOnShowListener(new RateDialogShowListener(dialog, this, version));
        return dialog;
    }

    /**
     * A positive version is stored as announced, whatever the answer. With -1 the host is done.
     */
    public final void onRateAnswer(boolean yes, long version) {
        if (yes) {
            Uri uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                // Without a store app the same page opens on the web.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_play_store_url))));
            }
        }
        if (version > 0) {
            requireActivity().getSharedPreferences("com.bratafen.rateapp.rate", Context.MODE_PRIVATE)
                    .edit().putLong("com.bratafen.rateapp.una", version).apply();
        }
        if (version == -1L) {
            listener.onExpensesDone(yes);
        }
        dismiss();
    }
}
