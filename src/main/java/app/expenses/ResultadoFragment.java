/*
 * Shows the result of splitting expenses. It observes ResultadoViewModel's state and copies each
 * non-null state into detailLines, headerLines and the total, count, per-person and title fields.
 * It then refreshes the list adapter and the summary label from those fields. The adapter wraps
 * detailLines, so that list is mutated in place, never replaced. The share menu item joins the
 * summary, header lines and detail lines into plain text and sends it through a chooser, logging
 * an analytics event when some app can receive it.
 */
package app.expenses;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.bratafen.shareexpenses.ActivityResultado;
import com.bratafen.shareexpenses.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Fragment that displays the list of results
 */
public class ResultadoFragment extends Fragment {
    public static final int DEFAULT_COUNT = 0;
    //Members
    public final ArrayList<String> detailLines = new ArrayList<>();
    /**
     * Filled from the state's selected entries and used only in the shared text, not in the list.
     */
    public final ArrayList<String> headerLines = new ArrayList<>();
    public ResultadoAdapter adapter;
    public TextView summaryView;
    /**
     * These four mirror the last state and feed buildSummary; until a state arrives they hold 0,
     * 0, 0 and null.
     */
    public float totalAmount;
    public int personCount;
    public float perPersonAmount;
    public String title;

    public ResultadoFragment() {
        //Empty
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FragmentActivity activity = getActivity();
        // Look up the activity-scoped view model, creating it if needed
        final ResultadoViewModel model = new ViewModelProvider(activity).get(ResultadoViewModel.class);
        // The view lifecycle owner exists here because onActivityCreated runs after onCreateView.
        // Each delivered state replaces the lines shown, as a new view gets the last state again.
        model.state.observe(getViewLifecycleOwner(), data -> {
            // A null state leaves the previous lines and totals in place.
            if (data != null) {
                // Clearing then adding keeps detailLines the same list object the adapter was
                // built on.
                detailLines.clear();
                headerLines.clear();
                detailLines.addAll(data.lines);
                // One header line per merged participant with what they paid.
                final NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
                for (ExpenseEntry person : data.selected)
                    headerLines.add(person.name + ": " + currencyFormatter.format(person.amount));
                totalAmount = data.total;
                personCount = data.count;
                perPersonAmount = data.average;
                title = data.title;
                // The adapter holds detailLines itself, so notifying is enough to show the new
                // lines.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                // Guarded like the adapter, since both are set in onCreateView.
                if (summaryView != null)
                    summaryView.setText(buildSummary());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_resultado,
                container, false);
        // Show the detailed results
        if (adapter == null)
            adapter = new ResultadoAdapter(getActivity(), detailLines);
        // The one adapter created per fragment is attached to every new ListView, so a recreated
        // view shows the current lines at once.
        ListView lstDetails = rootView.findViewById(R.id.lstResult);
        lstDetails.setAdapter(adapter);
        // Kept so the observer can update the label when later states arrive.
        summaryView = rootView.findViewById(R.id.lblResumen);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true); // So we can add the share option
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.resultado, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_share) {
            // The Play Store URL is formatted into the link string, which ends the shared text.
            final String link = getString(R.string.strResultadoLink, getString(R.string.app_play_store_url));
            // buildSummary returns a fresh builder, so appending here leaves the label's text
            // untouched.
            StringBuilder body = buildSummary();
            // Shared text layout: summary, rule, one header line per participant, rule, detail
            // lines, blank line, link.
            body.append("------------------------------\n");
            for (String line : headerLines)
                body.append(line).append("\n");
            body.append("------------------------------\n");
            for (String line : detailLines)
                body.append(line).append("\n");
            body.append("\n").append(link);

            // Build the share intent
            Context context = getActivity();
            // Throws NullPointerException when the fragment has no host activity.
            Objects.requireNonNull(context);
            final Intent shareIntent = new Intent().setAction("android.intent.action.SEND");
            // The calling package goes under both the androidx and the support-library extra keys,
            // so receivers reading either key find it.
            shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
            // Opens the share target as a new document task.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            // Find the activity behind any context wrappers
            Activity callingActivity;
            // Unwraps ContextWrapper layers until an Activity appears; a context that is not a
            // ContextWrapper ends the search with null. For example, a ContextThemeWrapper around
            // the activity takes one getBaseContext step.
            while (true) {
                if (!(context instanceof ContextWrapper)) {
                    callingActivity = null;
                    break;
                }
                if (context instanceof Activity) {
                    callingActivity = (Activity) context;
                    break;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            // The calling component is attached only when an Activity was found.
            if (callingActivity != null) {
                ComponentName componentName = callingActivity.getComponentName();
                shareIntent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                shareIntent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
            }
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TEXT", (CharSequence) body.toString());
            shareIntent.setAction("android.intent.action.SEND");
            // With no stream, no clip data and the read-URI grant flag cleared, only the plain
            // text is sent.
            shareIntent.removeExtra("android.intent.extra.STREAM");
            shareIntent.setClipData(null);
            shareIntent.setFlags(shareIntent.getFlags() & ~Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Launch the share intent
            if (shareIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // The chooser and the analytics event run only when some app handles a text/plain
                // SEND.
                startActivity(Intent.createChooser(shareIntent, getString(R.string.action_invite_friends_title)));
                // Logged as SELECT_CONTENT with item "resumen" and content type
                // "compartir_resultado"; the host must be an ActivityResultado or the cast throws.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "resumen");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "compartir_resultado");
                ((ActivityResultado) getActivity()).firebaseAnalytics
                        .logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }
            // Returns true even when no app could take the share, so the item counts as handled.
            return true;
        } else {
            // Other menu items are left to the activity and other fragments.
            return false;
        }
    }

    /**
     * Builds new text on each call: first a title line only when title is non-empty, then the
     * total, person count and per-person amount, with both amounts in the default locale's
     * currency format. Before any state arrives, both amounts format as zero and the count is 0.
     */
    public final StringBuilder buildSummary() {
        NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(title))
            text.append(getString(R.string.strResultadoInicio, title));
        return text.append(getString(R.string.strResultadoTotal,
                currencyFormatter.format(totalAmount),
                personCount,
                currencyFormatter.format(perPersonAmount)));
    }
}
