package app.expenses;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.bratafen.shareexpenses.R;

/**
 * Asked on back from a list that is not saved in a group: leave finishes the activity, stay keeps it.
 */
public class ShareFragment extends DialogFragment {
    public static final int defaultValue = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.share_not_saved)
                .setPositiveButton(R.string.share_leave, new FinishActivityListener(this))
                .setNegativeButton(R.string.share_stay, null)
                .create();
    }
}
