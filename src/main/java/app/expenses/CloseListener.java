package app.expenses;

import android.content.DialogInterface;

import com.bratafen.shareexpenses.GroupEditDialog;

public final class CloseListener implements DialogInterface.OnClickListener {

    public static final CloseListener instance = new CloseListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final int defaultValue = GroupEditDialog.defaultValue;
        dialogInterface.dismiss();
    }
}
