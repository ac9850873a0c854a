/*
 * Save-button handler for the group edit dialog. It trims the typed name, rejects an empty one,
 * and rejects a name already used as a key in the "grp" shared preferences, showing each error on
 * the field. It then reports either a new group or a rename to the fragment's callback and closes
 * the dialog.
 */
package app.expenses;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bratafen.shareexpenses.GroupEditDialog;
import com.bratafen.shareexpenses.R;

import java.util.Set;

public final class GroupSaveClickListener implements View.OnClickListener {
    public final GroupEditDialog fragment;
    public final EditText nameInput;
    public final String groupName;
    public final AlertDialog dialog;

    public GroupSaveClickListener(GroupEditDialog fragment, EditText nameInput, String groupName, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.groupName = groupName;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View unused) {
        String name = nameInput.getText().toString().trim();
        if (name.isEmpty()) {
            nameInput.setError(fragment.getString(R.string.frgm_dialog_nbre_error));
            nameInput.requestFocus();
            // Returning without dismissing keeps the dialog open.
            return;
        }
        // Group names are the keys of the "grp" preferences file, so a key match means the name is
        // taken.
        Set<String> keySet = fragment.getActivity().getSharedPreferences("grp", Context.MODE_PRIVATE).getAll().keySet();
        // Renaming a group to its current name is refused as well, because that key already
        // exists.
        if (keySet.contains(name)) {
            nameInput.setError(fragment.getString(R.string.frgm_dialog_grp_ya_existe));
            nameInput.requestFocus();
            return;
        }
        // An empty groupName sends the new name to onGroupCreated. Otherwise onGroupRenamed
        // receives the old name and then the new one.
        if (TextUtils.isEmpty(groupName)) {
            fragment.callback.onGroupCreated(name);
        } else {
            fragment.callback.onGroupRenamed(groupName, name);
        }
        dialog.dismiss();
    }
}
