/*
 * Builds the settings screen from R.xml.preferencias, optionally narrowed to the sub-screen named
 * by rootKey. It then writes summaries for the theme and rounding preferences and attaches their
 * change listeners. While the screen is resumed, the action bar shows an Up arrow that
 * onOptionsItemSelected turns into a back press, and the options menu is emptied.
 */
package com.bratafen.shareexpenses;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import java.text.NumberFormat;

import app.inputs.RoundingBindListener;
import app.preferences.RoundingChangeListener;
import app.themes.ThemeChangeListener;

public class SettingsFragment extends PreferenceFragmentCompat {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The preference manager exists only after the base fragment's onCreate has run; without
        // it nothing can be inflated.
        if (getPreferenceManager() == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        // Inflate the preference hierarchy and install it as the root screen
        PreferenceScreen prefScreen = getPreferenceManager().inflateFromResource(this.requireContext(), R.xml.preferencias, null);

        PreferenceScreen targetScreen = prefScreen;

        // rootKey must name a nested PreferenceScreen. Any other preference type, or a key that is
        // not found, throws IllegalArgumentException.
        if (rootKey != null) {
            Preference p = prefScreen.findPreference(rootKey);

            if (p instanceof PreferenceScreen) {
                targetScreen = (PreferenceScreen)p;
            } else {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }

        setPreferenceScreen(targetScreen);

        final String prefThemeKey = getString(R.string.pref_key_theme);
        final ListPreference themePref = (ListPreference)findPreference(prefThemeKey);

        if (themePref != null) {
            // The summary is set only when a theme value is already stored; the change listener is
            // attached either way.
            final String theme = themePref.getSharedPreferences().getString(prefThemeKey, null);
            if (theme != null) {
                themePref.setSummary(themeSummary(theme));
            }

            themePref.setOnPreferenceChangeListener(new ThemeChangeListener(this));
        }

        final String prefRoundingKey = getString(R.string.pref_key_redondeo);
        final EditTextPreference expenseRoundingPref = (EditTextPreference)findPreference(prefRoundingKey);

        if (expenseRoundingPref != null) {
            // A missing rounding value is passed as null, and roundingSummary shows it as zero.
            final String rounding = expenseRoundingPref.getSharedPreferences().getString(prefRoundingKey, null);
            expenseRoundingPref.setSummary(roundingSummary(rounding));
            expenseRoundingPref.setOnBindEditTextListener(RoundingBindListener.INSTANCE);
            expenseRoundingPref.setOnPreferenceChangeListener(new RoundingChangeListener(this, 7));
        }

        setHasOptionsMenu(true);
    }

    /**
     * listValues and listArray are used as parallel arrays: the display name is taken at the index
     * where theme matches, so a match at index 2 uses listArray[2]. An unknown value leaves the
     * name empty.
     */
    public final String themeSummary(final String theme) {
        final String[] listValues = getResources().getStringArray(R.array.listValues);
        String themeName = "";

        for (int i=0; i<listValues.length; i++)
            if (theme.equals(listValues[i])) {
                themeName = getResources().getStringArray(R.array.listArray)[i];
                break;
            }

        return getString(R.string.pref_theme_summary, themeName);
    }

    /**
     * Null or empty text means 0. The value is parsed with Float.parseFloat, so it must use '.' as
     * the decimal point or a NumberFormatException is thrown. It is shown in the default locale's
     * currency format.
     */
    public final String roundingSummary (String rounding) {
        NumberFormat formatter = NumberFormat.getCurrencyInstance();
        if (rounding == null || rounding.isEmpty()) rounding = "0";

        return getString(R.string.pref_round_summary, formatter.format(Float.parseFloat(rounding)));
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item already in the menu, so no options appear on this screen.
        menu.clear();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up arrow acts as the back button.
        if (id == android.R.id.home) {
            getActivity().onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Hides the Up arrow when leaving. As in onResume, the host must be an AppCompatActivity with
     * a support action bar.
     */
    @Override
    public void onPause() {
        super.onPause();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    /**
     * Shows the Up arrow only while this screen is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
