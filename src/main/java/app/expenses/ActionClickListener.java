/*
 * Turns a click on one of three main-screen controls into an action on the shared ExpenseFragment,
 * picked by the action code fixed at construction.
 */
package app.expenses;

import android.view.View;

import com.bratafen.shareexpenses.ExpenseFragment;

import java.util.ArrayList;

/**
 * Clicks of the main screen: 0 calculate, 1 the add title, 2 the "+" icon of the group card.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ExpenseFragment fragment;
    public final int action;

    public ActionClickListener(ExpenseFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Copies every row of the adapter into a fresh list, so the listener gets the
                // entries in adapter order together with the current total and the group name as
                // typed.
                ArrayList<ExpenseEntry> entries = new ArrayList<>();
                for (int i = 0; i < fragment.itemsAdapter.getCount(); i++) {
                    entries.add(fragment.itemsAdapter.getItem(i));
                }
                fragment.listener.onExpenseSaved(entries, fragment.total, fragment.groupNameView.getText().toString());
                break;
            case 1:
                fragment.setAddCardVisible(true);
                break;
            case 2:
                fragment.setGroupCardVisible(true);
                break;
        }
    }
}
