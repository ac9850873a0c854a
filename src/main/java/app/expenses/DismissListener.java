package app.expenses;

import android.content.DialogInterface;

import com.bratafen.shareexpenses.ExpenseEditDialog;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener instance = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int defaultValue = ExpenseEditDialog.defaultValue;
        dialogInterface.dismiss();
    }
}
