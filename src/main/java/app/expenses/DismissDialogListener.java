/*
 * Dialog button listener that closes a GroupPickerDialog through the fragment's own dismiss, not
 * through the DialogInterface passed to the click.
 */
package app.expenses;

import android.content.DialogInterface;

import com.bratafen.shareexpenses.GroupPickerDialog;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final GroupPickerDialog fragment;

    public DismissDialogListener(final GroupPickerDialog fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Ignores the dialogInterface argument and dismisses the held fragment instead.
        fragment.dismiss();
    }
}
