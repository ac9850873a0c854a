/*
 * Makes the rounding preference's text box accept a number with a decimal point; it holds no
 * state, so the one shared INSTANCE serves every binding.
 */
package app.inputs;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

/**
 * The rounding step is typed as a decimal number.
 */
public final class RoundingBindListener implements EditTextPreference.OnBindEditTextListener {
    public static final RoundingBindListener INSTANCE = new RoundingBindListener();

    @Override
    public void onBindEditText(@NonNull EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
