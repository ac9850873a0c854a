/*
 * Delete-button handler for the expense edit dialog: it reports the expense to the fragment's
 * callback, then closes the dialog.
 */
package app.expenses;

import android.app.AlertDialog;
import android.view.View;

import com.bratafen.shareexpenses.ExpenseEditDialog;

public final class ExpenseDeleteClickListener implements View.OnClickListener {

    public final ExpenseEditDialog fragment;
    public final ExpenseEntry expense;

    public final AlertDialog dialog;

    public ExpenseDeleteClickListener(ExpenseEditDialog fragment, ExpenseEntry expense, AlertDialog dialog) {
        this.fragment = fragment;
        this.expense = expense;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The callback runs before the dismiss, so it still sees the dialog open.
        fragment.callback.onExpenseDeleted(expense);
        dialog.dismiss();
    }
}
