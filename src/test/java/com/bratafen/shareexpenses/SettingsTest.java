/*
 * Opens the settings screen the way a user does, from the main toolbar's settings item, and checks
 * the preferences it shows and what changing them does. ActivityResultado hosts the settings
 * fragment when started with the "conf" extra. Each test finds preferences by their
 * string-resource keys, opens a preference's dialog and reads the result after idling the main
 * looper.
 */
package com.bratafen.shareexpenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    ActivityMain main;
    ActivityResultado activity;
    SettingsFragment fragment;

    @Before
    public void openSettingsFromTheToolbar() {
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The click only records the intent to start settings; the next lines build that activity
        // from it.
        assertTrue(shadowOf(main).clickMenuItem(R.id.menuConfig));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("conf", intent.getStringExtra("frgm"));
        activity = Robolectric.buildActivity(ActivityResultado.class, intent).setup().get();
        MainScreenTest.idle();
        fragment = (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    <T extends Preference> T pref(int key) {
        // findPreference is generic, so the caller's target type picks the cast, and a wrong type
        // fails with ClassCastException at the call site.
        return fragment.findPreference(activity.getString(key));
    }

    @Test
    public void settingsScreenShowsThePreferences() {
        // The default summaries: the theme follows the system, and the rounding summary shows the
        // default step formatted as money.
        assertEquals("System default", ((Preference) pref(R.string.pref_key_theme)).getSummary().toString());
        assertEquals("Round to $0.00", ((Preference) pref(R.string.pref_key_redondeo)).getSummary().toString());
        assertTrue(((SwitchPreferenceCompat) pref(R.string.pref_key_mostrar_grupos)).isChecked());
        // The "pnp" preference is looked up by a literal key and starts switched off.
        assertFalse(((SwitchPreferenceCompat) fragment.findPreference("pnp")).isChecked());
        // The settings screen leaves the toolbar menu empty and shows the up arrow instead.
        assertEquals(0, ((Toolbar) activity.findViewById(R.id.activity_main_toolbar)).getMenu().size());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // Tapping up finishes the activity.
        assertTrue(activity.isFinishing());
    }

    AlertDialog openDialogOf(int key) {
        ((androidx.preference.DialogPreference) pref(key)).performClick();
        MainScreenTest.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void choosingAThemeAppliesItsNightMode() {
        AlertDialog dialog = openDialogOf(R.string.pref_key_theme);
        // Position 2 is the third theme entry, whose value is "2".
        dialog.getListView().performItemClick(null, 2, 2);
        MainScreenTest.idle();

        ListPreference theme = pref(R.string.pref_key_theme);
        assertEquals("2", theme.getValue());
        assertEquals("Dark", theme.getSummary().toString());
        // Choosing Dark sets the app-wide default night mode to MODE_NIGHT_YES.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void roundingStepIsADecimalNumber() {
        AlertDialog dialog = openDialogOf(R.string.pref_key_redondeo);
        EditText field = dialog.findViewById(android.R.id.edit);
        // The edit field accepts a decimal number, so a step such as 2.5 can be typed.
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, field.getInputType());
        field.setText("2.5");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreenTest.idle();

        EditTextPreference rounding = pref(R.string.pref_key_redondeo);
        assertEquals("2.5", rounding.getText());
        // The summary shows the step with two decimals: 2.5 becomes $2.50.
        assertEquals("Round to $2.50", rounding.getSummary().toString());
    }

    @Test
    public void inviteFriendsSharesTheStoreLink() throws Exception {
        ResultsTest.installSharer(main);
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_invite));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // Inviting wraps its send intent in a chooser, as sharing a result does.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent invite = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.invite_friends, main.getString(R.string.app_play_store_url)),
                invite.getStringExtra(Intent.EXTRA_TEXT));
    }
}
