/*
 * Wires the group edit dialog's buttons once it is shown, since only then does getButton return
 * them. Save always gets a GroupSaveClickListener. Delete gets one only when a group name was
 * given, meaning an existing group is being edited. Replacing the button listeners keeps the
 * dialog open on bad input.
 */
package app.expenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.bratafen.shareexpenses.GroupEditDialog;

public final class GroupDialogShowListener implements DialogInterface.OnShowListener {

    public final GroupEditDialog fragment;
    public final EditText nameInput;
    public final String groupName;


    public final AlertDialog dialog;
    public GroupDialogShowListener(GroupEditDialog fragment, EditText nameInput, String groupName, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.groupName = groupName;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        saveButton.setOnClickListener(new GroupSaveClickListener(fragment, nameInput, groupName, dialog));

        // The delete button is only wired up when editing an existing group
        if (!TextUtils.isEmpty(groupName)) {
            Button deleteButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // Each listener keeps the original group name, not the text in the field.
            deleteButton.setOnClickListener(new GroupDeleteClickListener(fragment, groupName, dialog));
        }
    }
}
