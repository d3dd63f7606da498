/*
 * Relays full-screen show events from a rewarded ad to the listener held by its
 * AdmobCustomEventRewarded owner, logging each event first. The type chosen at construction picks
 * which of the owner's two ad references is released once the ad is dismissed or fails to show.
 * Type 0 clears rewardedInterstitialAd and any other value clears rewardedAd. Every listener call
 * is skipped while the owner's callback is null.
 */
package app.ads.admob;

import com.reklamup.ads.admob.AdmobCustomEventRewarded;

import mediation.AdEventListener;
import mediation.AdFailureListener;

import ads.AdShowCallback;
import ads.AdShowError;

public final class RewardedCallback extends AdShowCallback
{
    /**
     * Selects the ad reference to release: 0 means the rewarded interstitial, and any other value,
     * such as 1, means the rewarded ad.
     */
    public final int type;
    public final AdmobCustomEventRewarded owner;

    public RewardedCallback(AdmobCustomEventRewarded rewarded, int type)
    {
        super();
        this.type = type;
        owner = rewarded;
    }

    @Override
    public final void onAdClicked()
    {
        AdmobCustomEventRewarded.log("Ad was clicked.");
    }

    @Override
    public final void onAdDismissedFullScreenContent()
    {
        AdmobCustomEventRewarded.log("Ad dismissed fullscreen content.");
        // The owner's callback is read when the event fires, so a listener set or cleared after
        // construction is honoured.
        final AdmobCustomEventRewarded owner = this.owner;
        final AdEventListener callback = owner.callback;
        if (callback != null) {
            callback.onAdClosed();
        }
        // Release the ad that matches this callback's type
        switch (type) {
            case 0:
                owner.rewardedInterstitialAd = null;
                break;
            default:
                owner.rewardedAd = null;
                break;
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdShowError adError)
    {
        AdmobCustomEventRewarded.log("Ad failed to show fullscreen content.");
        final AdmobCustomEventRewarded owner = this.owner;
        final AdFailureListener callback = owner.callback;
        if (callback != null) {
            // The show error is passed to the listener unchanged, and the ad is then released
            // exactly as on dismissal.
            callback.onAdFailedToShow(adError);
        }
        // Release the ad that matches this callback's type
        switch (type) {
            case 0:
                owner.rewardedInterstitialAd = null;
                break;
            default:
                owner.rewardedAd = null;
                break;
        }
    }

    @Override
    public final void onAdImpression()
    {
        AdmobCustomEventRewarded.log("Ad recorded an impression.");
        // Impression and shown events only notify the listener and leave both stored ad references
        // in place.
        final AdEventListener callback = this.owner.callback;
        if (callback != null) {
            callback.reportAdImpression();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent()
    {
        AdmobCustomEventRewarded.log("Ad showed fullscreen content.");
        final AdEventListener callback = this.owner.callback;
        if (callback != null) {
            callback.onAdOpened();
        }
    }
}
