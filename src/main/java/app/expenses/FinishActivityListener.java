package app.expenses;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    public final ShareFragment host;

    public FinishActivityListener(ShareFragment host) {
        this.host = host;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int unused) {
        Fragment host = this.host;
        int defaultValue = ShareFragment.defaultValue;
        host.getActivity().finish();
    }
}
