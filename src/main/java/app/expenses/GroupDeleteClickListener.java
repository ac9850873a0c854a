package app.expenses;

import android.app.AlertDialog;
import android.view.View;

public final class GroupDeleteClickListener implements View.OnClickListener {
    public final com.bratafen.shareexpenses.GroupEditDialog fragment;
    public final String groupName;
    public final AlertDialog dialog;

    public GroupDeleteClickListener(com.bratafen.shareexpenses.GroupEditDialog fragment, String groupName, AlertDialog dialog) {
        this.fragment = fragment;
        this.groupName = groupName;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View unused) {
        com.bratafen.shareexpenses.GroupEditDialog fragment = this.fragment;
        String groupName = this.groupName;
        AlertDialog dialog = this.dialog;
        fragment.callback.onGroupCreated(groupName);
        dialog.dismiss();
    }
}
