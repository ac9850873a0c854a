package app.expenses;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bratafen.shareexpenses.ExpenseEditDialog;
import com.bratafen.shareexpenses.ExpenseFragment;

import java.util.ArrayList;

public final class ItemDetailClickListener implements AdapterView.OnItemClickListener {
    public final ExpenseFragment fragment;

    public ItemDetailClickListener(ExpenseFragment expenseFragment) {
        this.fragment = expenseFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ExpenseFragment expenseFragment = this.fragment;
        // The tapped entry and the list of names are passed to the dialog under "rc" and "nbrs".
        ExpenseEntry item = expenseFragment.itemsAdapter.getItem(position);
        ArrayList<String> names = expenseFragment.names;
        ExpenseEditDialog dialog = new ExpenseEditDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("rc", item);
        bundle.putStringArrayList("nbrs", names);
        dialog.setArguments(bundle);
        // Request code 0 makes this fragment the dialog's target, so the dialog can reach it.
        dialog.setTargetFragment(expenseFragment, 0);
        dialog.show(expenseFragment.getParentFragmentManager(), "dialog");
    }
}
