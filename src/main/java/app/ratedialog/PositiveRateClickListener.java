/*
 * Forwards a positive-button click to RatePromptFragment.onRateAnswer with true and the request id
 * captured when RateDialogShowListener built it.
 */
package app.ratedialog;

import android.view.View;

public final class PositiveRateClickListener implements View.OnClickListener {
    public final RatePromptFragment owner;
    public final long requestId;

    public PositiveRateClickListener(RatePromptFragment ratePromptFragment, long requestId) {
        this.owner = ratePromptFragment;
        this.requestId = requestId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.onRateAnswer(true, this.requestId);
    }
}
