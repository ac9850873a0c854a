package app.expenses;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import com.bratafen.shareexpenses.ExpenseEditDialog;

import java.util.Objects;

public final class ExpenseDialogShowListener implements DialogInterface.OnShowListener {

    public final com.bratafen.shareexpenses.ExpenseEditDialog fragment;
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
        com.bratafen.shareexpenses.ExpenseEditDialog fragment = this.fragment;
        AutoCompleteTextView nameInput = this.nameInput;
        EditText noteInput = this.noteInput;
        EditText amountInput = this.amountInput;
        ExpenseEntry expense = this.expense;
        AlertDialog dialog = this.dialog;
        int defaultValue = com.bratafen.shareexpenses.ExpenseEditDialog.defaultValue;
        Objects.requireNonNull(fragment);
        AlertDialog dialogVal = (AlertDialog) dialogInterface;

        // -1 is the positive (save) button.
        Button saveBtn = dialogVal.getButton(-1);
        saveBtn.setOnClickListener(new ExpenseSaveClickListener(fragment, nameInput, noteInput, amountInput, expense, dialog));

        // -2 is the negative button, used here for deleting the expense.
        Button deleteBtn = dialogVal.getButton(-2);

        deleteBtn.setOnClickListener(new ExpenseDeleteClickListener(fragment, expense, dialog));
    }
}
