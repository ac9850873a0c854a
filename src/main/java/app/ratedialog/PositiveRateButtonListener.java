/*
 * Routes a click on the dialog's positive button to RateAppDialogFragment.handleRateChoice with
 * accepted set to true, along with the request code fixed at construction;
 * RateDialogButtonsListener attaches it.
 */
package app.ratedialog;

import android.view.View;

public final class PositiveRateButtonListener implements View.OnClickListener {
    public final RateAppDialogFragment fragment;
    public final int requestCode;

    public PositiveRateButtonListener(RateAppDialogFragment rateAppDialogFragment, int requestCode) {
        this.fragment = rateAppDialogFragment;
        this.requestCode = requestCode;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.handleRateChoice(this.requestCode, true);
    }
}
