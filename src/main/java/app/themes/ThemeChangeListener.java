package app.themes;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.Preference;

import com.bratafen.shareexpenses.SettingsFragment;

/**
 * Shows the chosen theme in the summary, applies its night mode at once and accepts it.
 */
public final class ThemeChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public ThemeChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        preference.setSummary(this.fragment.themeSummary((String) newValue));
        AppCompatDelegate.setDefaultNightMode(Integer.parseInt((String) newValue));
        return true;
    }
}
