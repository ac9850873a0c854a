/*
 * Runs the whole calculate flow from the main screen to the results screen, then checks what the
 * results fragment shows, what sharing sends, when the interstitial appears on back, that a
 * recreated activity or a re-attached fragment keeps the result, and the split rules themselves.
 * The calculate helper reuses MainScreenTest's entry helper and builds ActivityResultado by hand
 * from the intent the main screen asked for, because the test runner records started activities
 * rather than launching them. The split helper skips the screens and drives the view model's
 * calculation directly on a prepared state.
 */
package com.bratafen.shareexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.expenses.AsyncCalcContinuation;
import app.expenses.ExpenseEntry;
import app.expenses.ResultadoFragment;
import app.expenses.ResultadoViewModel;
import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

    /** Adds the entries on the main screen, taps calculate and opens the results it asks for. */
    static ActivityController<ActivityResultado> calculate(String group, String... nameAmounts) {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ExpenseFragment fragment = (ExpenseFragment) main.getSupportFragmentManager().findFragmentByTag("vaquita");
        fragment.groupNameView.setText(group);
        // nameAmounts alternates name and amount text, so an odd count runs past the end of the
        // array.
        for (int i = 0; i < nameAmounts.length; i += 2) {
            MainScreenTest.enter(fragment, nameAmounts[i], nameAmounts[i + 1], "");
        }
        fragment.calcButton.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The "vaq" extra gets the results fragment into ActivityResultado; the settings tests
        // open the same activity with "conf".
        assertEquals("vaq", intent.getStringExtra("frgm"));
        ActivityController<ActivityResultado> results = Robolectric.buildActivity(ActivityResultado.class, intent).setup();
        // Runs what the new activity queued on the main looper before callers read the fragment.
        MainScreenTest.idle();
        return results;
    }

    static ResultadoFragment results(ActivityResultado activity) {
        // The results screen hosts its fragment in fragment_container, the same container the
        // settings screen uses.
        return (ResultadoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void calculateShowsWhoPaysWhom() {
        // ann 30 and Ann 20 merge into ANN 50, so the total is 60, each person's share is 30, and
        // BOB, who paid 10, owes 20.
        ActivityResultado activity = calculate("Trip", "ann", "30", "bob", "10", "Ann", "20").get();
        ResultadoFragment fragment = results(activity);
        assertEquals(List.of("BOB pays\r\n\t\t$20.00 to ANN"), fragment.detailLines);
        // The group name heads the summary; with an empty name the summary starts at Total, as the
        // share test shows.
        assertEquals("Trip\nTotal: $60.00\nPeople: 2\nEach: $30.00\n", fragment.summaryView.getText().toString());
        ListView list = activity.findViewById(R.id.lstResult);
        assertNotNull(((ImageView) fragment.adapter.getView(0, null, list).findViewById(R.id.imvImagen)).getDrawable());
    }

    /** An app whose one activity takes the intents that the filter matches. */
    static void install(Context context, String app, IntentFilter filter) throws Exception {
        ComponentName activity = new ComponentName(app, app + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(activity);
        // Implicit activity intents only resolve to activities that declare the default category,
        // so it is added to every filter passed in.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /** An app that takes shared text, so that a share intent resolves. */
    static void installSharer(Context context) throws Exception {
        install(context, "org.example.share", new IntentFilter(Intent.ACTION_SEND, "text/plain"));
    }

    @Test
    public void shareSendsSummaryPayersAndLines() throws Exception {
        ActivityResultado activity = calculate("", "ann", "30", "bob", "10").get();
        installSharer(activity);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menu_share));

        // The share intent arrives wrapped in a chooser, inside its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String rule = "------------------------------\n";
        // Expected text: the summary, each person's total between two rules, the payment lines, a
        // blank line and the app's link string.
        assertEquals("Total: $40.00\nPeople: 2\nEach: $20.00\n"
                + rule + "ANN: $30.00\nBOB: $10.00\n" + rule
                + "BOB pays\r\n\t\t$10.00 to ANN\n\n"
                + activity.getString(R.string.strResultadoLink, activity.getString(R.string.app_play_store_url)),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Sharing must also record a compartir_resultado analytics event, which shows up in the
        // captured log.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("compartir_resultado")));
    }

    @Test
    public void backShowsTheInterstitialButNotFromSettings() {
        ActivityResultado activity = calculate("", "ann", "30", "bob", "10").get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // InterstitialAd.show writes one line under this tag, so the count is the number of ads
        // shown.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

        Intent settings = new Intent(RuntimeEnvironment.getApplication(), ActivityResultado.class).putExtra("frgm", "conf");
        // A "conf" intent opens the same activity on the settings fragment.
        ActivityResultado settingsActivity = Robolectric.buildActivity(ActivityResultado.class, settings).setup().get();
        settingsActivity.onBackPressed();
        assertTrue(settingsActivity.isFinishing());
        // ShadowLog keeps its entries for the whole test, so a count still at 1 means going back
        // from settings showed no ad.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void rotationKeepsTheResult() {
        ActivityController<ActivityResultado> controller = calculate("", "ann", "30", "bob", "10");
        // recreate() destroys and rebuilds the activity, as a configuration change does.
        controller.recreate();
        MainScreenTest.idle();
        ResultadoFragment fragment = results(controller.get());
        assertEquals(List.of("BOB pays\r\n\t\t$10.00 to ANN"), fragment.detailLines);
        assertEquals("Total: $40.00\nPeople: 2\nEach: $20.00\n", ((TextView) controller.get().findViewById(R.id.lblResumen)).getText().toString());

        // a new view of the same fragment shows the result once
        controller.get().getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        MainScreenTest.idle();
        assertEquals(List.of("BOB pays\r\n\t\t$10.00 to ANN"), fragment.detailLines);
        // Re-attaching builds a new view, yet each list holds its lines once rather than twice
        // over.
        assertEquals(List.of("ANN: $30.00", "BOB: $10.00"), fragment.headerLines);
    }

    static ResultadoViewModel.UiState split(String rounding, Object... nameAmounts) {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the calculation reads this step.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_redondeo), rounding).commit();
        ArrayList<ExpenseEntry> items = new ArrayList<>();
        float total = 0;
        for (int i = 0; i < nameAmounts.length; i += 2) {
            float amount = ((Number) nameAmounts[i + 1]).floatValue();
            items.add(new ExpenseEntry((String) nameAmounts[i], "", amount));
            total += amount;
        }
        // The state starts with the summed total and the entries.
        ResultadoViewModel.UiState state = new ResultadoViewModel.UiState(total, items, "");
        // Calling invokeSuspend directly runs the calculation body on the test thread; the asserts
        // then read the fields it set on this state.
        new AsyncCalcContinuation(new ResultadoViewModel(RuntimeEnvironment.getApplication()), state, null).invokeSuspend(Unit.INSTANCE);
        return state;
    }

    @Test
    public void splitRules() {
        // names merge ignoring case and outer spaces; the first spelling stays
        ResultadoViewModel.UiState merged = split("0", " ann", 30, "ANN ", 20, "bob", 10);
        // " ann" 30 and "ANN " 20 merge into 50, so two people average 60 / 2 = 30.
        assertEquals(2, merged.count);
        assertEquals(30f, merged.average, 0.001f);
        assertEquals(50f, merged.selected.get(0).amount, 0.001f);
        // The leading space of " ann" is kept, hence the two spaces before it in the line; bob
        // paid 10 of his 30 share and owes 20.
        assertEquals(List.of("bob pays\r\n\t\t$20.00 to  ann"), merged.lines);

        // amounts round to the step: 16.50 owed becomes 15 with a step of 5
        assertEquals(List.of("B pays\r\n\t\t$15.00 to A"), split("5", "A", 33, "B", 0).lines);

        // one debtor pays several creditors
        assertEquals(List.of("C pays\r\n\t\t$37.50 to A", "D pays\r\n\t\t$15.00 to A\r\n\t\t$22.50 to B"),
                split("0", "A", 90, "B", 60, "C", 0, "D", 0).lines);

        // within 0.01 nobody owes anything
        assertEquals(List.of(), split("0", "A", 10, "B", 10.01).lines);
    }
}
