package app.preferences;

import androidx.annotation.NonNull;
import androidx.preference.Preference;

import com.bratafen.shareexpenses.SettingsFragment;

/**
 * Shows the new rounding step in the summary and accepts it. SettingsFragment passes 7 as id,
 * which chooses nothing here.
 */
public final class RoundingChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public RoundingChangeListener(SettingsFragment fragment, int id) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(@NonNull Preference preference, Object newValue) {
        preference.setSummary(this.fragment.roundingSummary((String) newValue));
        return true;
    }
}
