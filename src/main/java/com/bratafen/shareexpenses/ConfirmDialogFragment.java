/*
 * Shows a yes/no alert dialog and reports the outcome to a ConfirmListener as a request code, a
 * boolean and a serializable payload. newInstance packs every value into the fragment arguments,
 * and onCreateDialog reads them back into fields and builds the dialog. onCancel reports a
 * negative result. The listener is resolved on attach, from the target fragment or else the host
 * context, and cleared on detach.
 */
package com.bratafen.shareexpenses;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import app.expenses.ConfirmNegativeListener;
import app.expenses.ConfirmPositiveListener;
import app.expenses.ConfirmShowListener;

import java.io.Serializable;

public class ConfirmDialogFragment extends DialogFragment {

    public static final int DEFAULT_VALUE = 0;

    public ConfirmListener listener;
    public String positiveLabel;
    public String negativeLabel;
    public Serializable payload;

    /**
     * Values travel through the arguments Bundle because arguments survive fragment recreation and
     * fields do not. The payload must be Serializable for putSerializable.
     */
    public static ConfirmDialogFragment newInstance(
            int reqCode,
            String title,
            String message,
            String positiveLabel,
            String negativeLabel,
            Serializable payload) {
        ConfirmDialogFragment dialogFragment = new ConfirmDialogFragment();

        Bundle args = new Bundle();
        args.putInt("rc", reqCode);
        args.putCharSequence("tit", title);
        args.putCharSequence("msj", message);
        args.putCharSequence("bpo", positiveLabel);
        args.putCharSequence("bne", negativeLabel);
        args.putSerializable("pthr", payload);

        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Either the target fragment or the host context must implement ConfirmListener. If the
        // chosen one does not, this cast throws ClassCastException.
        listener = (ConfirmListener) getTargetFragment();
        if (listener == null) {
            listener = (ConfirmListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // A cancel counts as a refusal: confirm is false, with the same request code and the
        // payload read in onCreateDialog.
        int reqCode = getArguments().getInt("rc");
        listener.onConfirmResult(reqCode, false, payload);
        super.onCancel(dialog);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int reqCode = getArguments().getInt("rc");
        String message = (String)getArguments().getCharSequence("msj");
        String title = (String) getArguments().getCharSequence("tit");
        positiveLabel = (String)getArguments().getCharSequence("bpo");
        negativeLabel =(String) getArguments().getCharSequence("bne");
        // Kept in a field so onCancel can hand the payload back without rereading the arguments.
        payload = getArguments().getSerializable("pthr");

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                        .setMessage(message)
                        .setPositiveButton("si", new ConfirmPositiveListener(this, reqCode))
                        .setNegativeButton("no", new ConfirmNegativeListener(this, reqCode));

        // The title is optional; without it the dialog shows only the message.
        if (title != null)
            builder.setTitle(title);

        AlertDialog dialog = builder.create();
        // Set after create() because the show listener is given the built AlertDialog along with
        // this fragment.
        dialog.setOnShowListener(new ConfirmShowListener(this, dialog));

        return dialog;
    }

    public interface ConfirmListener {
        void onConfirmResult(int reqCode, boolean confirm, Serializable payload);
    }

}
