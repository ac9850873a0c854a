/*
 * Handles four main-screen clicks on the shared ExpenseFragment, picked by the option code fixed
 * at construction; option 1 checks the entry card and appends a new row.
 */
package app.expenses;

import android.view.View;

import com.bratafen.shareexpenses.ExpenseFragment;
import com.bratafen.shareexpenses.R;

/**
 * Clicks of the main screen: 0 the "-" button of the add card, 1 add, 2 search, 3 the group title.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final ExpenseFragment fragment;
    public final int option;

    public OptionClickListener(ExpenseFragment fragment, int option) {
        this.fragment = fragment;
        this.option = option;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.option) {
            case 0:
                fragment.setAddCardVisible(false);
                break;
            case 1:
                // The empty check runs on the normalized name, so input that normalizeName reduces
                // to nothing is refused: the name field gets an error and focus, and no row is
                // added.
                String name = ExpenseFragment.normalizeName(fragment.nameInput.getText().toString());
                if (name.isEmpty()) {
                    fragment.nameInput.setError(fragment.getString(R.string.frgm_dialog_nbre_error));
                    fragment.nameInput.requestFocus();
                    return;
                }
                fragment.itemsAdapter.add(new ExpenseEntry(name, fragment.descriptionInput.getText().toString(),
                        ExpenseFragment.parseAmount(fragment.amountInput.getText())));
                // refreshTotals runs after the add so the totals include the new row; the three
                // inputs are cleared only then, ready for the next entry.
                fragment.refreshTotals(true);
                fragment.nameInput.setText("");
                fragment.amountInput.setText("");
                fragment.descriptionInput.setText("");
                break;
            case 2:
                fragment.showGroupPicker();
                break;
            case 3:
                fragment.setGroupCardVisible(true);
                break;
        }
    }
}
