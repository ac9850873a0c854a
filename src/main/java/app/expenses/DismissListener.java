/*
 * Dialog button listener that dismisses the dialog it was clicked in; it holds no state, so one
 * static instance is shared.
 */
package app.expenses;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener instance = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Closes whichever dialog sent the click.
        dialogInterface.dismiss();
    }
}
