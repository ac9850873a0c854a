/*
 * Forwards a negative-button click to RatePromptFragment.onRateAnswer with false and the request
 * id captured at construction; RateDialogShowListener attaches it in onShow.
 */
package app.ratedialog;

import android.view.View;

public final class NegativeRateClickListener implements View.OnClickListener {
    public final RatePromptFragment owner;
    public final long requestId;

    public NegativeRateClickListener(RatePromptFragment ratePromptFragment, long requestId) {
        this.owner = ratePromptFragment;
        this.requestId = requestId;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.owner.onRateAnswer(false, this.requestId);
    }
}
