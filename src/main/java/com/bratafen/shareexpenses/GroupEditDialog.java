package com.bratafen.shareexpenses;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.expenses.CloseListener;
import app.expenses.GroupDialogShowListener;

/**
 * Provides a form to edit groups' names
 */
public class GroupEditDialog extends DialogFragment
{
	public static final int defaultValue = 0;

	public interface GroupEditListener
	{
		void onGroupDeleteClicked(String groupName);
		void onGroupCreated(String newName);
		void onGroupRenamed(String oldName, String newName);
	} // GroupEditListener

	public GroupEditListener callback;

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// Target fragment first, then context. Whichever is used must implement GroupEditListener,
		// or a ClassCastException is thrown.
		callback = (GroupEditListener) getTargetFragment();
		// ... if the dialog was not created using setTargetFragment(Fragment,int);
		// fall back to using context
		if (callback == null) {
			callback = (GroupEditListener) context;
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// A null or empty name means a new group. It gets the "new" title and no delete button.
		final String editGroupName = getArguments().getString("rc");
		//
		// Using layout inflater
		//
		LayoutInflater inflater = getActivity().getLayoutInflater();

		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		@SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.dialog_edit_grupo, null);
		//
		// Load controls
		//
		TextView textView1 = (TextView) view.findViewById(R.id.text_nbre);
		// find the name field on the layout
		final EditText editName = (EditText) view.findViewById(R.id.nvo_nbre);
		editName.setText(editGroupName);
		editName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
				// clear previous error
				editName.setError(null);
			} // beforeTextChanged

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		AlertDialog.Builder editBuilder = new AlertDialog.Builder(getActivity());
		// Done has no listener here. Its click is handled by GroupDialogShowListener once the
		// dialog is shown.
		editBuilder.setView(view)
			.setPositiveButton(R.string.edit_grp_listo, null)
			.setNeutralButton(R.string.confirmEliminarCANCEL, CloseListener.instance);

		final String title;
		if (TextUtils.isEmpty(editGroupName))
		{
			title = getString(R.string.edit_grp_tit_new);
		}
		else
		{
			title = getString(R.string.edit_grp_tit_edit);
			// Delete is offered only for an existing group, and its label includes that group's
			// name.
			editBuilder.setNegativeButton(getString(R.string.edit_grp_elim, editGroupName), null);
		} // else
		textView1.setText(R.string.edit_grp_label_1);

		editBuilder.setTitle(title);

        AlertDialog dialog = editBuilder.create();
		// The listener receives the original name so it can tell creating a group from renaming
		// one.
		dialog.setOnShowListener(new GroupDialogShowListener(this, editName, editGroupName, dialog));

		return dialog;
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
		this.callback = null;
	}
}
