/*
 * On show, labels the dialog's positive and negative buttons with the app's yes and no strings and
 * attaches click listeners that pass the answer and the request id to
 * RatePromptFragment.onRateAnswer.
 */
package app.ratedialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.bratafen.shareexpenses.R;

public final class RateDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final RatePromptFragment owner;
    public final long requestId;

    public RateDialogShowListener(AlertDialog dialog, RatePromptFragment ratePromptFragment, long requestId) {
        this.dialog = dialog;
        this.owner = ratePromptFragment;
        this.requestId = requestId;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // A listener set directly on the Button replaces AlertDialog's own handler, which would
        // dismiss the dialog.
        Button positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Labels come from the owner fragment's resources rather than from arguments, so every
        // dialog wired by this listener shows the same yes and no text.
        positiveButton.setText(this.owner.getString(R.string.txt_rate_si));
        positiveButton.setOnClickListener(new PositiveRateClickListener(this.owner, this.requestId));
        Button negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setText(this.owner.getString(R.string.txt_rate_no));
        negativeButton.setOnClickListener(new NegativeRateClickListener(this.owner, this.requestId));
    }
}
