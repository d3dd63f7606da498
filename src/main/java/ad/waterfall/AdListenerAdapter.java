/*
 * Adapts Google Mobile Ads banner callbacks to one of three receivers, fixed at construction by
 * kind, and every callback switches on that kind. Kind 0 feeds a WaterfallBannerAdManager:
 * impressions and clicks go to its reporting calls, and load failures either move the waterfall on
 * or are dropped while the manager is paused. Kind 1 forwards impressions, opens, closes, clicks
 * and failures to a tq0 owner, with impressions and clicks gated by flags on its c object. Kind 2
 * reports success to the a_2 owner's b callback on load and routes later events to the object that
 * call returns.
 */
package ad.waterfall;

import android.os.RemoteException;
import android.util.Log;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.internal.ads.es;
import com.google.android.gms.internal.ads.mw;
import com.google.android.gms.internal.ads.tq0;
import com.bravebex.gamesdk.core.ad.AdSdk;

import d5.b0_2;
import d5.v_2;
import s5.y_2;
import u2.a_2;
import ads.WaterfallBannerAdManager;

public final class AdListenerAdapter extends AdListener {

    // 0=原生横幅, 1=AbstractAdViewAdapter 横幅, 2=u2 横幅适配器
    public final int kind;

    /**
     * Receiver of forwarded events, and its runtime type must match kind because each branch casts
     * it: WaterfallBannerAdManager for 0, tq0 for 1, a_2 for 2.
     */
    public final Object owner;

    public AdListenerAdapter(final WaterfallBannerAdManager owner) {
        this.kind = 0;
        this.owner = owner;
    }

    private void onSkipped() {
    }

    private void onIdle() {
    }

    @Override
    public void onAdLoaded() {
        switch (kind) {
            case 1:
                return;
            case 2: {
                Log.e("===", "Banner Loaded");
                a_2 adapter = (a_2) owner;
                // The peer adapter, not this listener, is passed to onSuccess, and the returned
                // object is kept in the owner's c field; the kind-2 branches of onAdImpression,
                // onAdClosed and onAdClicked call into that stored object, so they depend on this
                // step having run.
                adapter.c = (d5.l_2) adapter.b.onSuccess((a_2) this.peer);
                return;
            }
            default:
                onIdle();
        }
    }

    /**
     * Second object per kind: the AbstractAdViewAdapter for kind 1 and the peer a_2 for kind 2.
     * The kind-0 constructor leaves it null, and a null value at a kind-0 load failure sends the
     * failure down the helper path instead of onAdLoadFailure.
     */
    public Object peer;

    public AdListenerAdapter(final AbstractAdViewAdapter peer,
            final v_2 owner) {
        this.kind = 1;
        this.peer = peer;
        this.owner = owner;
    }

    public AdListenerAdapter(final a_2 owner, final a_2 peer) {
        this.kind = 2;
        this.owner = owner;
        this.peer = peer;
    }

    @Override
    public final void onAdImpression() {
        String unitId = "";

        switch (kind) {
            case 0:
                if (WaterfallBannerAdManager.debugLog) {
                    Log.d("AdSdk-WaterFall-Banner",
                            "Native Banner Ad Impression");
                }
                WaterfallBannerAdManager.onAdImpression(
                    (WaterfallBannerAdManager) owner, unitId
                );
                return;
            case 1: {
                tq0 listener = (tq0) owner;
                y_2.d("#008 Must be called on the main UI thread.");
                b0_2 adapterAd = (com.google.ads.mediation.a_2) listener.c;
                // When listener.d is null, the impression is forwarded only if listener.c exists
                // and its o flag is true; otherwise it logs and returns. When listener.d is set,
                // these checks are skipped.
                if ((mw) listener.d == null) {
                    if (adapterAd == null) {
                        b5.l_2.i("#007 Could not call remote method.", null);
                        return;
                    }
                    if (!adapterAd.o) {
                        b5.l_2.a("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
                        return;
                    }
                }
                b5.l_2.a("Adapter called onAdImpression.");
                // A RemoteException from the forwarded call is logged and swallowed, so it never
                // propagates back into the ads library's callback.
                try {
                    ((es) listener.b).D1();
                } catch (RemoteException e) {
                    b5.l_2.i("#007 Could not call remote method.", e);
                }
                return;
            }
            // Kind 2 reports an impression as two calls on the stored c object, onAdOpened first
            // and then f.
            default:
                ((a_2) owner).c.onAdOpened();
                ((a_2) owner).c.f();
        }
    }

    @Override
    public void onAdOpened() {
        switch (kind) {
            case 1: {
                tq0 listener = (tq0) owner;
                y_2.d("#008 Must be called on the main UI thread.");
                b5.l_2.a("Adapter called onAdOpened.");
                try {
                    ((es) listener.b).E1();
                } catch (RemoteException e) {
                    b5.l_2.i("#007 Could not call remote method.", e);
                }
                return;
            }
            default:
                onSkipped();
        }
    }

    @Override
    public void onAdClosed() {
        switch (kind) {
            case 1: {
                tq0 listener = (tq0) owner;
                y_2.d("#008 Must be called on the main UI thread.");
                b5.l_2.a("Adapter called onAdClosed.");
                try {
                    ((es) listener.b).z1();
                } catch (RemoteException e) {
                    b5.l_2.i("#007 Could not call remote method.", e);
                }
                return;
            }
            case 2:
                ((a_2) owner).c.onAdClosed();
                return;
            default:
                onSkipped();
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (kind) {
            case 0:
                String errEnd = error.getMessage();
                Log.e(
                    "AdSdk-WaterFall-Banner",
                    "Native Banner Ad load failed: " + errEnd
                );
                WaterfallBannerAdManager owner1 = (WaterfallBannerAdManager) owner;
                // While the manager is paused, the failure is only logged, and loadingPaused and
                // the waterfall are left as they are.
                if (owner1.paused) {
                    if (WaterfallBannerAdManager.debugLog) {
                        Log.d("AdSdk-WaterFall-Banner",
                                "Ignoring load native banner failed due to paused state");
                    }
                } else {
                    // Clears loadingPaused before moving on, then either reports this entry's
                    // failure to the manager or, with no entry, asks the manager's helper (if
                    // there is one) to loadAdInternal(4).
                    owner1.loadingPaused = false;
                    AdIdObject entry =
                            (AdIdObject) this.peer;
                    if (entry != null) {
                        owner1.onAdLoadFailure(entry, errEnd);
                    } else {
                        WaterfallHelper helper =
                                owner1.waterfallHelper;
                        if (helper != null) {
                            helper.loadAdInternal(4);
                        }
                    }
                }
                return;
            case 1:
                ((tq0) owner).h(error);
                return;
            default:
                onBannerFailed(error);
        }
    }

    private void onBannerFailed(final LoadAdError error) {
        // Whatever the error, the failure reported to the owner's b callback is the fixed text No
        // fill.; the real message appears only in the log.
        Log.e("===", "Banner Failed" + error.getMessage());
        ((a_2) owner).b.onFailure(
                "No fill."
        );
    }

    @Override
    public final void onAdClicked() {
        switch (kind) {
            case 0:
                if (WaterfallBannerAdManager.debugLog) {
                    Log.d("AdSdk-WaterFall-Banner",
                            "Native banner ad clicked.");
                }
                AdSdk.onBannerAdClicked(
                    ""
                );
                return;
            case 1: {
                tq0 listener = (tq0) this.owner;
                y_2.d("#008 Must be called on the main UI thread.");
                b0_2 adapterAd = (com.google.ads.mediation.a_2) listener.c;
                // Same gate as for impressions, but keyed on the p flag of listener.c.
                if ((mw) listener.d == null) {
                    if (adapterAd == null) {
                        b5.l_2.i("#007 Could not call remote method.", null);
                        return;
                    }
                    if (!adapterAd.p) {
                        b5.l_2.a("Could not call onAdClicked since setOverrideClickHandling is not set to true");
                        return;
                    }
                }
                b5.l_2.a("Adapter called onAdClicked.");
                try {
                    ((es) listener.b).a();
                } catch (RemoteException e) {
                    b5.l_2.i("#007 Could not call remote method.", e);
                }
                return;
            }
            default:
                ((a_2) this.owner).c.g();
        }
    }
}
