/*
 * Wires the save and delete buttons of the expense edit dialog once it is shown. Putting View
 * listeners on the buttons replaces the AlertDialog's own handling, which would close the dialog
 * on any click. That lets the save listener keep the dialog open on bad input. Both listeners
 * close it themselves when they succeed.
 */
package app.expenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.bratafen.shareexpenses.ExpenseEditDialog;

public final class ExpenseDialogShowListener implements DialogInterface.OnShowListener {

    public final ExpenseEditDialog fragment;
    public final AutoCompleteTextView nameInput;
    public final EditText noteInput;
    public final EditText amountInput;
    public final ExpenseEntry expense;

    public final AlertDialog dialog;

    public ExpenseDialogShowListener(ExpenseEditDialog fragment, AutoCompleteTextView nameInput, EditText noteInput, EditText amountInput, ExpenseEntry expense, AlertDialog dialog) {
        this.fragment = fragment;
        this.nameInput = nameInput;
        this.noteInput = noteInput;
        this.amountInput = amountInput;
        this.expense = expense;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        // The positive button saves.
        Button saveBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton only returns the buttons after the dialog is created, which is why this wiring
        // happens in onShow.
        saveBtn.setOnClickListener(new ExpenseSaveClickListener(fragment, nameInput, noteInput, amountInput, expense, dialog));

        // The negative button is used here for deleting the expense.
        Button deleteBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);

        // The same expense goes to both listeners: save replaces it and delete removes it.
        deleteBtn.setOnClickListener(new ExpenseDeleteClickListener(fragment, expense, dialog));
    }
}
