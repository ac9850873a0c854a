package app.expenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.bratafen.shareexpenses.GroupEditDialog;

import java.util.Objects;

public final class GroupDialogShowListener implements DialogInterface.OnShowListener {

    public final com.bratafen.shareexpenses.GroupEditDialog fragment;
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
        GroupEditDialog groupEditDialog = this.fragment;
        EditText editText = this.nameInput;
        String nombre = this.groupName;
        AlertDialog dialog = this.dialog;
        int i = GroupEditDialog.defaultValue;
        Objects.requireNonNull(groupEditDialog);
        // -1 is the positive button. The negative button, -2, is replaced only when an existing
        // group is being edited.
        Button button = ((AlertDialog) dialogInterface).getButton(-1);
        button.setOnClickListener(new GroupSaveClickListener(groupEditDialog, editText, nombre, dialog));

        // The delete button is only wired up when editing an existing group
        if (!TextUtils.isEmpty(nombre)) {
            Button button2 = ((AlertDialog) dialogInterface).getButton(-2);
            button2.setOnClickListener(new GroupDeleteClickListener(groupEditDialog, nombre, dialog));
        }
    }
}
