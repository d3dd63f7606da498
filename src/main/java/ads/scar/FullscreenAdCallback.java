/*
 * Relays fullscreen show events from an ad to one of nine kinds of receiver, picked by typeId at
 * construction. Each callback casts target to the kind typeId names and forwards the event: holder
 * kinds call their SCAR handler, adapter kinds call their mediation listener, and the premium and
 * custom-event kinds notify their listener field b only when it is set. Dismissal and show failure
 * also clear the receiver's stored ad reference on several kinds. Kinds with no action for an
 * event simply return.
 */
package ads.scar;

import adapters.InterstitialAdapterAd;
import adapters.RewardedAdapterAd;

import adcore.AdShowCallback;
import adcore.AdShowError;

import admediation.AdErrorListener;
import admediation.AdEventListener;
import admediation.InterstitialMediationListener;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.tq0;
import com.reklamup.ads.admob.AdmobCustomEventInterstitial;

import net.premiumads.sdk.admob.PremiumInterstitialAd;

import scarcompat.CompatInterstitialHolder;
import scarcompat.CompatRewardedHolder;

public final class FullscreenAdCallback extends AdShowCallback {
    // Selects the kind of object in target: 0 InterstitialAdHolder, 1 RewardedAdHolder,
    // 2 tq0, 3 PremiumInterstitialAd, 4 InterstitialAdapterAd, 5 RewardedAdapterAd,
    // 6 CompatInterstitialHolder, 7 CompatRewardedHolder, 8 AdmobCustomEventInterstitial
    public final int typeId;
    public final Object target;

    /**
     * Stores the mediation listener as target with typeId 2; the adapter argument is not kept, and
     * only onDismissed and onShown act for this kind.
     */
    public FullscreenAdCallback(AbstractAdViewAdapter adapter, InterstitialMediationListener listener) {
        super();
        this.typeId = 2;
        this.target = listener;
    }

    private final void noOp() {}

    @Override
    public void onClicked() {
        switch (this.typeId) {
            case 0:
                ((InterstitialAdHolder) this.target).handler.onAdClicked();
                return;
            case 1:
                ((RewardedAdHolder) this.target).handler.onAdClicked();
                return;
            // Type 3 ignores clicks, as do type 2 and any unlisted value through the default.
            case 3:
                break;
            // break here has the same effect as return, since nothing follows the switch.
            case 4:
                ((InterstitialAdapterAd) this.target).listener.reportAdClicked();
                break;
            case 5:
                ((RewardedAdapterAd) this.target).listener.reportAdClicked();
                return;
            case 6:
                ((CompatInterstitialHolder) this.target).handler.onAdClicked();
                return;
            case 7:
                ((CompatRewardedHolder) this.target).handler.onAdClicked();
                return;
            // Type 8 only passes a message to the static a method; no listener is notified of the
            // click.
            case 8:
                AdmobCustomEventInterstitial.a("Ad was clicked.");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDismissed() {
        switch (this.typeId) {
            case 0:
                ((InterstitialAdHolder) this.target).handler.onAdClosed();
                return;
            case 1:
                ((RewardedAdHolder) this.target).handler.onAdClosed();
                return;
            case 2:
                ((tq0) this.target).a();
                return;
            // Listener b is optional and is null-checked; field a is cleared whether or not a
            // listener was told.
            case 3: {
                PremiumInterstitialAd premiumAd = (PremiumInterstitialAd) this.target;
                if (premiumAd.b != null) {
                    premiumAd.b.onAdClosed();
                }
                premiumAd.a = null;
                return;
            }
            // The ad reference is cleared before the listener hears of the close, so code reacting
            // to onAdClosed already sees no ad.
            case 4: {
                InterstitialAdapterAd adapterAd = (InterstitialAdapterAd) this.target;
                adapterAd.ad = null;
                adapterAd.listener.onAdClosed();
                return;
            }
            case 5: {
                RewardedAdapterAd adapterAd = (RewardedAdapterAd) this.target;
                adapterAd.ad = null;
                adapterAd.listener.onAdClosed();
                return;
            }
            case 6:
                ((CompatInterstitialHolder) this.target).handler.onAdClosed();
                return;
            case 7:
                ((CompatRewardedHolder) this.target).handler.onAdClosed();
                return;
            // Reached by type 8 and by any unlisted value, so such values must carry an
            // AdmobCustomEventInterstitial target or the cast throws.
            default: {
                AdmobCustomEventInterstitial customEvent = (AdmobCustomEventInterstitial) this.target;
                AdmobCustomEventInterstitial.a("Ad dismissed fullscreen content.");
                AdEventListener listener = customEvent.b;
                if (listener != null) {
                    listener.onAdClosed();
                }
                customEvent.a = null;
                return;
            }
        }
    }

    @Override
    public void onShowFailed(AdShowError error) {
        switch (this.typeId) {
            // Holder kinds receive the numeric code plus the error's string form, while premium,
            // adapter and custom-event kinds receive the error object itself.
            case 0:
                ((InterstitialAdHolder) this.target).handler.onAdFailedToShow(error.code, error.toString());
                return;
            case 1:
                ((RewardedAdHolder) this.target).handler.onAdFailedToShow(error.code, error.toString());
                return;
            case 3: {
                PremiumInterstitialAd premiumAd = (PremiumInterstitialAd) this.target;
                if (premiumAd.b != null) {
                    premiumAd.b.onAdFailedToShow(error);
                }
                premiumAd.a = null;
                return;
            }
            // Type 4 only forwards the error; types 2 and 5 fall to the default and ignore show
            // failures.
            case 4:
                ((InterstitialAdapterAd) this.target).listener.onAdFailedToShow(error);
                return;
            case 6:
                ((CompatInterstitialHolder) this.target).handler.onAdFailedToShow(error.code, error.toString());
                return;
            case 7:
                ((CompatRewardedHolder) this.target).handler.onAdFailedToShow(error.code, error.toString());
                return;
            case 8: {
                AdmobCustomEventInterstitial customEvent = (AdmobCustomEventInterstitial) this.target;
                AdmobCustomEventInterstitial.a("Ad failed to show fullscreen content.");
                AdErrorListener listener = customEvent.b;
                if (listener != null) {
                    listener.onAdFailedToShow(error);
                }
                // Clearing a after a failed show matches the dismissal path, so either outcome
                // leaves no stored ad.
                customEvent.a = null;
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onImpression() {
        switch (this.typeId) {
            case 0:
                ((InterstitialAdHolder) this.target).handler.onAdImpression();
                return;
            case 1:
                ((RewardedAdHolder) this.target).handler.onAdImpression();
                return;
            // The premium kind reports impressions here, while adapter kinds 4 and 5 report theirs
            // from onShown and ignore this callback.
            case 3: {
                PremiumInterstitialAd premiumAd = (PremiumInterstitialAd) this.target;
                if (premiumAd.b != null) {
                    premiumAd.b.reportAdImpression();
                }
                return;
            }
            case 6:
                ((CompatInterstitialHolder) this.target).handler.onAdImpression();
                return;
            case 7:
                ((CompatRewardedHolder) this.target).handler.onAdImpression();
                return;
            case 8: {
                AdmobCustomEventInterstitial customEvent = (AdmobCustomEventInterstitial) this.target;
                AdmobCustomEventInterstitial.a("Ad recorded an impression.");
                AdEventListener listener = customEvent.b;
                if (listener != null) {
                    listener.reportAdImpression();
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void onShown() {
        switch (this.typeId) {
            case 0:
                ((InterstitialAdHolder) this.target).handler.onAdOpened();
                return;
            case 1:
                ((RewardedAdHolder) this.target).handler.onAdOpened();
                return;
            // Type 2 calls k on the target when content is shown, paired with a on dismissal.
            case 2:
                ((tq0) this.target).k();
                return;
            case 3: {
                PremiumInterstitialAd premiumAd = (PremiumInterstitialAd) this.target;
                if (premiumAd.b != null) {
                    premiumAd.b.onAdOpened();
                }
                return;
            }
            // Adapter kinds signal opening and an impression together; the rewarded kind also
            // signals that its video started.
            case 4: {
                InterstitialAdapterAd adapterAd = (InterstitialAdapterAd) this.target;
                adapterAd.listener.onAdOpened();
                adapterAd.listener.reportAdImpression();
                return;
            }
            case 5: {
                RewardedAdapterAd adapterAd = (RewardedAdapterAd) this.target;
                adapterAd.listener.onAdOpened();
                adapterAd.listener.reportAdImpression();
                adapterAd.listener.onVideoStart();
                return;
            }
            case 6:
                ((CompatInterstitialHolder) this.target).handler.onAdOpened();
                return;
            case 7:
                ((CompatRewardedHolder) this.target).handler.onAdOpened();
                return;
            // Covers type 8 and any unlisted value, like the default in onDismissed.
            default: {
                AdmobCustomEventInterstitial customEvent = (AdmobCustomEventInterstitial) this.target;
                AdmobCustomEventInterstitial.a("Ad showed fullscreen content.");
                AdEventListener listener = customEvent.b;
                if (listener != null) {
                    listener.onAdOpened();
                }
                return;
            }
        }
    }

    /**
     * General constructor; typeId must name the target's kind per the table on the field, or the
     * first event's cast throws ClassCastException.
     */
    public FullscreenAdCallback(Object target, int typeId) {
        super();
        this.typeId = typeId;
        this.target = target;
    }
}
