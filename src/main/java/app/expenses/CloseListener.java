/*
 * Dialog button listener that dismisses the dialog it was clicked in, shared through one static
 * instance.
 */
package app.expenses;

import android.content.DialogInterface;

public final class CloseListener implements DialogInterface.OnClickListener {

    /**
     * Holds no state, so one instance serves every dialog.
     */
    public static final CloseListener instance = new CloseListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        dialogInterface.dismiss();
    }
}
