package app.ratedialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.bratafen.shareexpenses.R;

/**
 * Relabels the dialog buttons and installs click handlers once the dialog is shown.
 */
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
        // -1 and -2 are BUTTON_POSITIVE and BUTTON_NEGATIVE. A listener set directly on the Button
        // replaces AlertDialog's own handler, which would dismiss the dialog.
        Button button = this.dialog.getButton(-1);
        button.setText(this.owner.getString(R.string.txt_rate_si));
        button.setOnClickListener(new PositiveRateClickListener(this.owner, this.requestId));
        Button button2 = this.dialog.getButton(-2);
        button2.setText(this.owner.getString(R.string.txt_rate_no));
        button2.setOnClickListener(new NegativeRateClickListener(this.owner, this.requestId));
    }
}
