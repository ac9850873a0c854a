/*
 * Receives the outcome of an interstitial ad load and, on success, hands the loaded ad to the
 * given ActivityResultado through its interstitialAd field. Failures fall to the base callback.
 */
package app.expenses;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bratafen.shareexpenses.ActivityResultado;

public class InterstitialAdLoader extends InterstitialAdLoadCallback {
    public final ActivityResultado activity;

    public InterstitialAdLoader(ActivityResultado activityResultado) {
        this.activity = activityResultado;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
    }
}
