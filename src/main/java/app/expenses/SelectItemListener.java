/*
 * Dialog button listener that reads the checked row of the dialog's single-choice list. It sends
 * the group name at that index to the fragment's callback for deletion, or shows a toast when
 * nothing is checked.
 */
package app.expenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.Toast;

import com.bratafen.shareexpenses.GroupPickerDialog;
import com.bratafen.shareexpenses.R;

import java.util.List;

public final class SelectItemListener implements DialogInterface.OnClickListener {
    public final GroupPickerDialog fragment;
    public final List items;

    public SelectItemListener(GroupPickerDialog fragment, List list) {
        this.fragment = fragment;
        this.items = list;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The dialog must be an android.app.AlertDialog with a list whose positions match items.
        int checkedItemPosition = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
        // With no row checked, nothing is deleted.
        if (checkedItemPosition == ListView.INVALID_POSITION) {
            Toast.makeText(fragment.getContext(), R.string.elegirGrupo_nada_select, Toast.LENGTH_SHORT).show();
        } else {
            fragment.callback.onGroupDeleted((String) items.get(checkedItemPosition));
        }
    }
}
