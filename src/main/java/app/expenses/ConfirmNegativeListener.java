/*
 * Forwards the negative button of a confirm dialog to the dialog fragment's listener, passing
 * false as the answer.
 */
package app.expenses;

import android.content.DialogInterface;

import com.bratafen.shareexpenses.ConfirmDialogFragment;

/**
 * Reports a refused dialog to the fragment's listener, with its reqCode and payload.
 */
public final class ConfirmNegativeListener implements DialogInterface.OnClickListener {
    public final ConfirmDialogFragment fragment;
    public final int reqCode;

    public ConfirmNegativeListener(ConfirmDialogFragment fragment, int reqCode) {
        this.fragment = fragment;
        this.reqCode = reqCode;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The payload is read from the fragment at click time, so it is whatever that field holds
        // when the button is pressed; reqCode tells the listener which dialog answered.
        this.fragment.listener.onConfirmResult(this.reqCode, false, this.fragment.payload);
    }
}
