/*
 * Save-button handler for the expense edit dialog. It cleans the typed name, rejects an empty one
 * with an error on the field, and otherwise passes a new entry built from the three inputs,
 * together with the entry being edited, to the fragment's callback.
 */
package app.expenses;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.bratafen.shareexpenses.ExpenseEditDialog;
import com.bratafen.shareexpenses.ExpenseFragment;
import com.bratafen.shareexpenses.R;

public final class ExpenseSaveClickListener implements View.OnClickListener {
    public final ExpenseEditDialog fragment;
    public final AutoCompleteTextView nameInput;
    public final EditText noteInput;
    public final EditText amountInput;
    public final ExpenseEntry expense;
    public final AlertDialog dialog;

    public ExpenseSaveClickListener(ExpenseEditDialog fragment, AutoCompleteTextView nameInput, EditText noteInput, EditText amountInput, ExpenseEntry expense, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.noteInput = noteInput;
        this.amountInput = amountInput;
        this.expense = expense;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View unused) {
        // ExpenseFragment.normalizeName produces the name that is checked and stored.
        String name = ExpenseFragment.normalizeName(nameInput.getText().toString());
        if (name.isEmpty()) {
            nameInput.setError(fragment.getString(R.string.frgm_dialog_nbre_error));
            nameInput.requestFocus();
            // Returns without dismissing, so the dialog stays open for correction.
            return;
        }
        // The new entry has no tag set; the old entry is passed as the second argument so the
        // callback can tell which one to replace.
        fragment.callback.onExpenseEdited(new ExpenseEntry(name, noteInput.getText().toString(), ExpenseFragment.parseAmount(amountInput.getText())), expense);
        dialog.dismiss();
    }
}
