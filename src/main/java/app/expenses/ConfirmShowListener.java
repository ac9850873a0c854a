package app.expenses;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.bratafen.shareexpenses.ConfirmDialogFragment;

/**
 * Puts the caller's labels on the buttons once the dialog is shown; the builder's are placeholders.
 */
public final class ConfirmShowListener implements DialogInterface.OnShowListener {
    public final ConfirmDialogFragment fragment;
    public final AlertDialog dialog;

    public ConfirmShowListener(ConfirmDialogFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(this.fragment.positiveLabel);
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(this.fragment.negativeLabel);
    }
}
