/*
 * Edits one expense entry passed as the "rc" Parcelable argument, prefilling its name, amount and
 * note. The name field autocompletes from the optional "nbrs" list, and the amount field gets
 * ExpenseFragment's input watcher. Delete and Done are created without listeners.
 * ExpenseDialogShowListener receives this dialog fragment, the fields, the entry and the
 * AlertDialog when it shows. Results go to the ExpenseEditListener resolved in onAttach: the
 * target fragment if one was set, otherwise the host activity.
 */
package com.bratafen.shareexpenses;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.expenses.DismissListener;
import app.expenses.ExpenseDialogShowListener;
import app.expenses.ExpenseEntry;
import app.expenses.SuggestionAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ExpenseEditDialog extends DialogFragment
{
	public static final int defaultValue = 0;
	public interface ExpenseEditListener
	{
		void onExpenseEdited(ExpenseEntry input, ExpenseEntry update);
		void onExpenseDeleted(ExpenseEntry update);
	} // interface ExpenseEditListener
	/**
	 * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached.
	 */
	public ExpenseEditListener callback;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		final LayoutInflater inflater = layoutInflater;
		@SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_edit_comensal, null);
		Bundle bundle = getArguments();
		ExpenseEntry entry = bundle.getParcelable("rc");
		final double initAmount = entry.amount;
		//
		// find the name field on the layout
		//
		final AutoCompleteTextView editName = (AutoCompleteTextView) view.findViewById(R.id.nvo_nbre);
		// put initial values in each field
		editName.setText(entry.name);
		final Context context = getContext();

		final SuggestionAdapter adapter = new SuggestionAdapter(context, android.R.layout.simple_dropdown_item_1line);
		editName.setAdapter(adapter);
		// Suggestions appear once two characters have been typed.
		editName.setThreshold(2);
		final ArrayList<String> stringArrayListExtra = getArguments()
			.getStringArrayList("nbrs");
		if (stringArrayListExtra != null) adapter.addAll(stringArrayListExtra);

		EditText editGasto2 = (EditText) view.findViewById(R.id.nvo_gasto);
		final ExpenseFragment.AmountTextWatcher amountTextWatcher = new ExpenseFragment.AmountTextWatcher(editGasto2);
		editGasto2.addTextChangedListener(amountTextWatcher);
		// Prefill format uses the locale's decimal separator, no grouping and at most two
		// decimals. For example, 1234.5 shows as "1234.5" in an English locale and "1234,5" in a
		// Spanish one, and 12.0 shows as "12".
		NumberFormat numberInstance = NumberFormat.getNumberInstance(Locale.getDefault());
		numberInstance.setGroupingUsed(false);
		numberInstance.setMinimumFractionDigits(0);
		numberInstance.setMaximumFractionDigits(2);
		editGasto2.setText(numberInstance.format(initAmount));
		EditText note = view.findViewById(R.id.nvo_descr);
		note.setText(entry.getNote());

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.frgm_dialog_edit);
        // Delete and Done get null listeners here and are handled by the show listener attached
        // below.
        builder.setView(view)
			.setNegativeButton(R.string.frgm_dialog_delete, null)
			.setPositiveButton(R.string.frgm_dialog_listo, null)
			.setNeutralButton(R.string.confirmEliminarCANCEL, DismissListener.instance);

		AlertDialog dialog = builder
				.create();
		// button handling is set up once the dialog is shown
		ExpenseDialogShowListener dialogShowListener = new ExpenseDialogShowListener(this, editName, note, editGasto2, entry, dialog);
		dialog.setOnShowListener(dialogShowListener);

		return dialog;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// A ClassCastException here means the target fragment, or the host when there is none,
		// does not implement ExpenseEditListener.
		callback = (ExpenseEditListener) getTargetFragment();
		// ... if the dialog was not created using setTargetFragment(Fragment,int);
		// fall back to using context
		if (callback == null) {
			callback = (ExpenseEditListener) context;
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		this.callback = null;
	}
}
