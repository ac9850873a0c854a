package app.expenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.bratafen.shareexpenses.GroupPickerDialog;
import com.bratafen.shareexpenses.R;

import java.util.List;
import java.util.Objects;

public final class SelectGroupListener implements DialogInterface.OnClickListener {
    public final GroupPickerDialog fragment;
    public final List groups;

    public SelectGroupListener(GroupPickerDialog fragment, List list) {
        this.fragment = fragment;
        this.groups = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        GroupPickerDialog groupPickerDialog = this.fragment;
        List list = this.groups;
        int i = GroupPickerDialog.defaultValue;
        Objects.requireNonNull(groupPickerDialog);
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        if (checkedItemPosition == -1) {
            Toast.makeText(groupPickerDialog.getContext(), (int) R.string.elegirGrupo_nada_select, 0).show();
        } else {
            groupPickerDialog.callback.onGroupChosen((String) list.get(checkedItemPosition));
        }
    }
}
