/*
 * When the rate dialog is shown, relabels its positive and negative buttons with the bpo and bne
 * strings from the fragment arguments and gives each a click listener that reports the choice and
 * request code to RateAppDialogFragment.handleRateChoice.
 */
package app.ratedialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;

public final class RateDialogButtonsListener implements DialogInterface.OnShowListener {
    public final Bundle bundle;
    public final AlertDialog dialog;
    public final RateAppDialogFragment fragment;
    public final int requestCode;

    public RateDialogButtonsListener(Bundle bundle, AlertDialog alertDialog, RateAppDialogFragment rateAppDialogFragment, int requestCode) {
        this.bundle = bundle;
        this.dialog = alertDialog;
        this.fragment = rateAppDialogFragment;
        this.requestCode = requestCode;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        String positiveLabel = this.bundle.getString("bpo");
        String negativeLabel = this.bundle.getString("bne");
        // getButton yields the buttons only once the dialog is shown, which is why this runs in
        // onShow; a listener on the Button bypasses the dialog's automatic dismissal.
        Button positiveButton = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setText(positiveLabel);
        positiveButton.setOnClickListener(new PositiveRateButtonListener(this.fragment, this.requestCode));
        Button negativeButton = this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setText(negativeLabel);
        negativeButton.setOnClickListener(new NegativeRateButtonListener(this.fragment, this.requestCode));
    }
}
