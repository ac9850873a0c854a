/*
 * Delete-button handler for the group edit dialog: it passes the group name to the fragment's
 * callback, then closes the dialog.
 */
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
        // The callback is invoked before the dialog closes.
        fragment.callback.onGroupDeleteClicked(groupName);
        dialog.dismiss();
    }
}
