/*
 * Dialog button listener that finishes the activity hosting the given ShareFragment.
 */
package app.expenses;

import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final ShareFragment host;

    public FinishActivityListener(ShareFragment host) {
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int unused) {
        // The fragment must still be attached, since getActivity() is used without a check.
        host.getActivity().finish();
    }
}
