/*
 * Shows the group names from the "rc" argument as a single-choice list with nothing preselected.
 * That same list, together with this dialog, goes to the Choose and Delete button listeners, and
 * Cancel uses DismissDialogListener. Results reach the GroupPickerListener resolved in onAttach:
 * the target fragment if one exists, otherwise the host activity. The listener is cleared on
 * detach.
 */
package com.bratafen.shareexpenses;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import app.expenses.DismissDialogListener;
import app.expenses.SelectGroupListener;
import app.expenses.SelectItemListener;

import java.util.ArrayList;

public class GroupPickerDialog extends DialogFragment
{
	public static final int defaultValue = 0;

	public GroupPickerListener callback;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		callback = (GroupPickerListener) getTargetFragment();
		// ... if the dialog was not created using setTargetFragment(Fragment,int);
		// fall back to using context
		if (callback == null)
		{
			callback = (GroupPickerListener) context;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final Bundle args = getArguments();
		final ArrayList<String> ee = args.getStringArrayList("rc");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.elegirGrupo_title);
		final CharSequence[] items = ee.toArray(new String[]{});
		// -1 leaves every item unchecked at first. The null click listener leaves reading the
		// selection to the button listeners.
		final int myItem = -1;
		builder.setSingleChoiceItems(items, myItem, null);
		//
		// Normal OK button
		//
		builder.setPositiveButton(R.string.elegirGrupo_elegir, new SelectGroupListener(this, ee));
        //
        // Eliminar button
        //
        builder.setNegativeButton(R.string.elegirGrupo_eliminar, new SelectItemListener(this, ee));
		//
		// Destruir Dialog sin aplicar cambios
		//
		builder.setNeutralButton(R.string.confirmEliminarCANCEL, new DismissDialogListener(this));
		return builder.create();
	}


	@Override
	public void onDetach()
	{
		super.onDetach();
		this.callback = null;
	}

	public interface GroupPickerListener
	{
		void onGroupChosen(String egName);
		void onGroupDeleted(String egName);
	}
}
