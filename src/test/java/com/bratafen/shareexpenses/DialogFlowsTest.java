/*
 * Robolectric tests of the app's dialogs: the new-version and too-old notices driven by a remote
 * config file, the rating question after leaving the results screen, the store and web fallbacks,
 * the feedback mail and the question on leaving an unsaved list. Helpers launch activities, read
 * the rate preferences and find a dialog by fragment tag, while press and idle come from the other
 * test classes. After each test the remote config is emptied and its property cleared, so values
 * do not carry over.
 */
package com.bratafen.shareexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.expenses.ShareFragment;
import app.ratedialog.RateAppDialogFragment;
import app.ratedialog.RatePromptFragment;

@RunWith(RobolectricTestRunner.class)
public class DialogFlowsTest {
    /**
     * Used both as the argument key RatePromptFragment reads and as the fragment tag under which
     * the version dialog is looked up.
     */
    static final String MSJ = "com.bratafen.rateapp.msj";

    static SharedPreferences rate() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.bratafen.rateapp.rate", Context.MODE_PRIVATE);
    }

    /**
     * Writes the given properties text to a temp file and points the system property named by
     * FirebaseRemoteConfig.FILE_PROPERTY at its path.
     */
    static void remoteConfig(String values) throws IOException {
        File file = File.createTempFile("remoteconfig", ".properties");
        file.deleteOnExit();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(values);
        }
        System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getPath());
    }

    @After
    public void forgetRemoteConfig() throws IOException {
        remoteConfig("");
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
    }

    /**
     * Runs the activity fully and then MainScreenTest.idle, so dialogs posted during start are in
     * place before the test looks for them.
     */
    static ActivityMain launch() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        MainScreenTest.idle();
        return activity;
    }

    /**
     * Returns null when no fragment has the tag, so tests can assert that a dialog was not shown.
     */
    static AlertDialog dialogOf(androidx.fragment.app.FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    /**
     * With app_new_version=5 the first launch shows nothing and the second shows the notice with 5
     * while the expense fragment still loads; yes opens the store link for this package and stores
     * 5 under "una", so a third launch stays silent.
     */
    @Test
    public void newVersionIsToldOnceFromTheNextLaunch() throws IOException {
        remoteConfig("app_new_version=5\n");
        assertNull(dialogOf(launch(), MSJ));

        ActivityMain activity = launch();
        AlertDialog dialog = dialogOf(activity, MSJ);
        assertTrue(shadowOf(dialog).getMessage().toString().contains("5"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("vaquita") != null);
        GroupsTest.press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.bratafen.shareexpenses", store.getDataString());
        assertEquals(5L, rate().getLong("com.bratafen.rateapp.una", 0));

        assertNull(dialogOf(launch(), MSJ));
    }

    /**
     * With app_min_version=5 the second launch shows only the too-old message, with no expense
     * fragment and no ad view; no still finishes the activity, and nothing is stored under "una",
     * since -1 is not a positive version.
     */
    @Test
    public void tooOldBuildOnlyShowsTheNoticeAndCloses() throws IOException {
        remoteConfig("app_min_version=5\n");
        launch();

        ActivityMain activity = launch();
        AlertDialog dialog = dialogOf(activity, MSJ);
        assertEquals(activity.getString(R.string.rate_version_old), shadowOf(dialog).getMessage().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("vaquita"));
        assertNull(activity.adView);
        GroupsTest.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0L, rate().getLong("com.bratafen.rateapp.una", 0));
    }

    /**
     * Presets the rate preferences laco and dafl to the given values, computes a two-person result
     * through ResultsTest.calculate, then presses back once and idles.
     */
    static ActivityResultado backOnResults(long presses, long firstThird) {
        rate().edit().putLong("com.bratafen.rateapp.laco", presses).putLong("com.bratafen.rateapp.dafl", firstThird).commit();
        ActivityResultado activity = ResultsTest.calculate("", "ann", "30", "bob", "10").get();
        activity.onBackPressed();
        MainScreenTest.idle();
        return activity;
    }

    /**
     * Six days in milliseconds: 6 × 24 × 60 × 60 × 1000 = 518,400,000, more than the five days the
     * rating question waits for.
     */
    static final long SIX_DAYS = 6L * 24 * 60 * 60 * 1000;

    @Test
    public void ratingIsAskedFiveDaysAfterTheThirdBackAndLeadsToTheStore() {
        // the third press stamps the day, and leaves
        ActivityResultado activity = backOnResults(2, 0);
        assertTrue(activity.isFinishing());
        // After passing 2, the stamp in dafl must lie within the last minute, so this press wrote
        // it.
        assertTrue(rate().getLong("com.bratafen.rateapp.dafl", 0) > System.currentTimeMillis() - 60_000);

        // With 3 and a stamp six days old, back no longer leaves and the rating question is shown
        // instead.
        activity = backOnResults(3, System.currentTimeMillis() - SIX_DAYS);
        assertFalse(activity.isFinishing());
        AlertDialog liked = dialogOf(activity, "dlgRateApp");
        assertEquals(activity.getString(R.string.txt_rate), shadowOf(liked).getMessage().toString());
        GroupsTest.press(liked, DialogInterface.BUTTON_POSITIVE);

        AlertDialog store = dialogOf(activity, "dialog");
        assertEquals(activity.getString(R.string.txt_rate_rate_app_store), shadowOf(store).getMessage().toString());
        GroupsTest.press(store, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.bratafen.shareexpenses", shadowOf(activity).getNextStartedActivity().getDataString());
        // Choosing the store must also set dsha and leave an analytics log line starting with
        // quiere_votar_app.
        assertTrue(rate().getBoolean("com.bratafen.rateapp.dsha", false));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("quiere_votar_app")));

        // once answered, back leaves
        activity = backOnResults(9, System.currentTimeMillis() - SIX_DAYS);
        assertTrue(activity.isFinishing());
    }

    /** Leaves no app for market links, but a browser for web pages. */
    static void onlyABrowser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // installed app matches, so market links fail while https pages resolve to the installed
        // package.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        ResultsTest.install(app, "org.example.web", filter);
    }

    @Test
    public void withoutAStoreAppTheStorePageOpensOnTheWeb() throws Exception {
        ActivityResultado activity = backOnResults(3, System.currentTimeMillis() - SIX_DAYS);
        GroupsTest.press(dialogOf(activity, "dlgRateApp"), DialogInterface.BUTTON_POSITIVE);
        // The browser-only setup comes after the first answer, so only the store launch meets the
        // missing store app and falls back to app_play_store_url.
        onlyABrowser();
        GroupsTest.press(dialogOf(activity, "dialog"), DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.app_play_store_url), shadowOf(activity).getNextStartedActivity().getDataString());

        // The same fallback is then checked for the new-version notice, which needs two launches
        // before it appears.
        remoteConfig("app_new_version=5\n");
        launch();
        ActivityMain main = launch();
        GroupsTest.press(dialogOf(main, MSJ), DialogInterface.BUTTON_POSITIVE);
        assertEquals(main.getString(R.string.app_play_store_url), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void notLikedOffersAFeedbackMail() {
        // With 5 and an old stamp the question shows again; no leads to a feedback dialog whose
        // yes starts a chooser wrapping a message/rfc822 intent, and dsha is set as well.
        ActivityResultado activity = backOnResults(5, System.currentTimeMillis() - SIX_DAYS);
        GroupsTest.press(dialogOf(activity, "dlgRateApp"), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog feedback = dialogOf(activity, "dialog");
        assertEquals(activity.getString(R.string.txt_rate_feedback), shadowOf(feedback).getMessage().toString());
        GroupsTest.press(feedback, DialogInterface.BUTTON_POSITIVE);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(rate().getBoolean("com.bratafen.rateapp.dsha", false));
    }

    /**
     * Enters one row for ann on a fresh main screen and presses back through the dispatcher,
     * leaving a list that is not saved in any group.
     */
    static ActivityMain mainWithAnUnsavedList() {
        ActivityMain activity = launch();
        ExpenseFragment fragment = (ExpenseFragment) activity.getSupportFragmentManager().findFragmentByTag("vaquita");
        MainScreenTest.enter(fragment, "ann", "5", "");
        activity.getOnBackPressedDispatcher().onBackPressed();
        MainScreenTest.idle();
        return activity;
    }

    @Test
    public void leavingAnUnsavedListAsksFirst() {
        ActivityMain activity = mainWithAnUnsavedList();
        AlertDialog ask = dialogOf(activity, "dialog");
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ShareFragment);
        GroupsTest.press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        MainScreenTest.idle();
        GroupsTest.press(dialogOf(activity, "dialog"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // With "pnp" true, the same back finishes at once and no dialog fragment is added.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pnp", true).commit();
        activity = mainWithAnUnsavedList();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertTrue(activity.isFinishing());
    }
}
