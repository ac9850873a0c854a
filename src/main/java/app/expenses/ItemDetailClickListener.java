/*
 * Opens an ExpenseEditDialog for the tapped row of the fragment's expense list. The dialog's
 * arguments carry the ExpenseEntry under "rc" and the fragment's name list under "nbrs".
 */
package app.expenses;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bratafen.shareexpenses.ExpenseEditDialog;
import com.bratafen.shareexpenses.ExpenseFragment;

public final class ItemDetailClickListener implements AdapterView.OnItemClickListener {
    public final ExpenseFragment fragment;

    public ItemDetailClickListener(ExpenseFragment expenseFragment) {
        this.fragment = expenseFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ExpenseEntry item = fragment.itemsAdapter.getItem(position);
        ExpenseEditDialog dialog = new ExpenseEditDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("rc", item);
        bundle.putStringArrayList("nbrs", fragment.names);
        dialog.setArguments(bundle);
        // The target fragment lets the dialog reach the ExpenseFragment it edits for, with request
        // code 0.
        dialog.setTargetFragment(fragment, 0);
        dialog.show(fragment.getParentFragmentManager(), "dialog");
    }
}
