/*
 * Routes AdMob AdListener callbacks to one of several ad holders, and the type field chooses the
 * branch in each callback. The same three fields, target, listener and lock, carry different
 * objects for each type, so each branch casts the fields it uses to what its type expects. A type
 * with no branch in a callback does nothing there, except in onAdFailedToLoad, whose default
 * branch logs and fails the LoadCallback held in lock. For types 3 and 5, onAdLoaded stores the
 * view and the callback's returned LoadedAd on the target, and later impression, open and click
 * reports go through that stored object only once it is set.
 */
package ad.waterfall;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.internal.ads.hg0;
import com.reklamup.ads.admob.AdmobCustomEventBanner;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.Objects;

import net.premiumads.sdk.admob.PremiumBannerAd;

import ads.WaterfallBannerAdManager;
import ads.WaterfallNativeAdLoader;
import adclient.AdResponse2;
import adclient.RemoteAdManager;
import adclient.VideoAdWrapper;
import adlog.AdErrorLogger;
import mediation.AdEventListener;
import mediation.LoadCallback;
import mediation.LoadedAd;

public final class ProxyAdListener extends AdListener
{

	/**
	 * Fixed at construction. Judging by the casts each callback applies to target, 0 is the
	 * waterfall banner, 1 the native loader, 2 hg0, 3 PremiumBannerAd, 4 VideoAdWrapper and 5
	 * AdmobCustomEventBanner.
	 */
	public final int type;
	public final Object target;
	/**
	 * Holds the AdView being loaded for types 0, 2, 3 and 5, the failure callback for type 1, and
	 * the forwarded AdListener for type 4; types 0 and 4 start with it null, so it is set after
	 * construction.
	 */
	public Object listener;
	/**
	 * Holds an AdIdObject for types 0 and 1, the ad unit id String for type 2, the LoadCallback
	 * for types 3 and 5, and for type 4 the monitor under which listener is read.
	 */
	public Object lock;

	/**
	 * Leaves listener and lock null; the type 0 branches check both for null before using them.
	 */
	public ProxyAdListener(WaterfallBannerAdManager target) {
		this.type = 0;
		this.target = target;
	}

	/**
	 * Throws NullPointerException at once on a null target; lock keeps the ad unit id that is
	 * later passed to y4 together with the loaded view.
	 */
	public ProxyAdListener(hg0 target, String lock, AdView listener) {
		this.type = 2;
		this.lock = lock;
		this.listener = listener;
		this.target = Objects.requireNonNull(target);
	}

	/**
	 * Creates its own monitor, so every forwarded callback for this wrapper reads listener under
	 * the same lock.
	 */
	public ProxyAdListener(VideoAdWrapper target) {
		this.type = 4;
		this.target = target;
		this.lock = new Object();
	}

	public ProxyAdListener(int i, Object target, Object listener, Object lock) {
		this.type = i;
		this.target = target;
		this.listener = listener;
		this.lock = lock;
	}


	@Override
	public void onAdClosed() {
		// Only the video wrapper forwards closes; the other types ignore them.
		switch (this.type) {
			case 4: {
				synchronized (this.lock) {
					final AdListener adListener = (AdListener)this.listener;
					if (adListener != null) {
						adListener.onAdClosed();
					}
				}
				return;
			}
			default:
				return;
		}
	}

	@Override
	public final void onAdFailedToLoad(LoadAdError error) {
		switch (this.type) {
			case 0: {
				WaterfallBannerAdManager proxy = (WaterfallBannerAdManager) this.target;
				final String errorMessage = error.getMessage();
				Log.e("AdSdk-WaterFall-Banner", "Standard Banner Ad load failed: " + errorMessage);
				AdView failedAd = (AdView) this.listener;
				// The failed view is destroyed and cleared, so a later onAdLoaded on this proxy
				// falls back to legacyBannerView instead of reusing it.
				if (failedAd != null) {

					proxy.destroyBannerView(failedAd);
					this.listener = null;
				}
				// While the manager is paused, the failure is not reported, though the view is
				// still destroyed.
				if (!proxy.paused) {
					AdIdObject adObject = (AdIdObject) this.lock;
					if (adObject != null) {
						proxy.onAdLoadFailure(adObject, errorMessage);
					}
				}
				return;
			}
			case 1: {
				NativeAdLoadFailedListener failCallback = (NativeAdLoadFailedListener) this.listener;
				failCallback.onAdFailedToLoad(error);
				return;
			}
			case 2: {
				hg0 proxy = (hg0) this.target;
				proxy.z4(hg0.C4(error));
				return;
			}
			case 3: {
				LoadCallback callback = (LoadCallback) this.lock;
				callback.onFailure(error);
				return;
			}
			case 4: {
				final VideoAdWrapper wrapper = (VideoAdWrapper) this.target;
				final VideoController videoController = wrapper.videoController;
				RemoteAdManager adManager = wrapper.adManager;
				// A RemoteException is only logged and leaves adRes null, and videoController.a is
				// still called with that value before the listener is notified.
				AdResponse2 adRes = null;
				if (adManager != null) {
					try {

						adRes = adManager.getAdResponse();
					} catch (RemoteException e) {
						AdErrorLogger.logError("#007 Could not call remote method.", e);
					}
				}
				videoController.a(adRes);
				synchronized (this.lock) {
					final AdListener adListener = (AdListener)this.listener;
					if (adListener != null) {
						adListener.onAdFailedToLoad(error);
					}
					return;
				}
			}
			// Reached by type 5 and by any type that has no case of its own.
			default: {
				AdmobCustomEventBanner.a(("onAdFailedToLoad : " + error.toString()));
				LoadCallback callback = (LoadCallback) this.lock;
				callback.onFailure(error);
				return;
			}
		}
	}

	@Override
	public void onAdImpression() {
		switch (this.type) {
			case 0: {
				Log.d("AdSdk-WaterFall-Banner", "Standard Banner Ad Impression");
				WaterfallBannerAdManager manager = (WaterfallBannerAdManager) this.target;
				String networkSource = "";
				// The source name comes from legacyBannerView, not from the view in listener; if
				// that field is null, AdSdk is not told and the manager gets an empty source.
				if (manager.legacyBannerView != null) {
					networkSource = manager.legacyBannerView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
					AdSdk.onBannerAdImpression(networkSource);
				}
				WaterfallBannerAdManager.onAdImpression(manager, networkSource);
				return;
			}
			case 3: {
				PremiumBannerAd ad = (PremiumBannerAd) this.target;
				// ad.b is set only by onAdLoaded, so an impression that arrives before a
				// successful load is not reported.
				if (ad.b != null) {
					ad.b.reportImpression();
				}
				return;
			}
			case 4: {

				synchronized (this.lock) {
					final AdListener adListener = (AdListener)this.listener;
					if (adListener != null) {
						adListener.onAdImpression();
					}
				}
				return;
			}
			case 5: {
				AdmobCustomEventBanner ad = (AdmobCustomEventBanner) this.target;
				AdmobCustomEventBanner.a("onAdImpression");
				AdEventListener adCallback = ad.b;
				if (adCallback != null) {
					adCallback.reportImpression();
				}
				return;
			}
		}
	}

	@Override
	public void onAdLoaded() {
		switch (this.type) {
			case 0: {
				Log.d("AdSdk-WaterFall-Banner", "Standard Banner Ad load Success");
				WaterfallBannerAdManager proxy = (WaterfallBannerAdManager) this.target;

				// A banner that arrives while paused is destroyed, and no success is reported.
				if (proxy.paused) {
					if (WaterfallBannerAdManager.debugLog) {
						Log.d("AdSdk-WaterFall-Banner", "Ignoring loaded standard banner ad due to paused state");
					}

					AdView loadedAd = (AdView) this.listener;
					if (loadedAd != null) {
						proxy.destroyBannerView(loadedAd);
						this.listener = null;
					}

					return;
				}

				// Falls back to legacyBannerView when this proxy holds no view; success is
				// reported only if both a view and an AdIdObject are available.
				AdView standardLoadedView = (AdView) this.listener;
				if (standardLoadedView == null) {
					standardLoadedView = proxy.legacyBannerView;
				}
				if (standardLoadedView != null) {
					BannerPaidListener listener = new BannerPaidListener();
					listener.adFormat = "banner";
					// adUnitId receives the ad source name, and adUnitName receives the AdView's
					// ad unit id.
					listener.adUnitId = standardLoadedView.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
					listener.adUnitName = standardLoadedView.getAdUnitId();
					standardLoadedView.setOnPaidEventListener(listener);
				}
				AdIdObject standardUnitId = (AdIdObject) this.lock;
				if (standardUnitId != null && standardLoadedView != null) {
					proxy.onAdLoadSuccess(standardUnitId, standardLoadedView, 5, 0L);
				}
				return;
			}
			case 2: {
				hg0 proxy = (hg0) this.target;
				String unitId = (String) this.lock;
				AdView loadedView = (AdView) this.listener;
				proxy.y4(loadedView, unitId);
				return;
			}
			case 3: {
				PremiumBannerAd ad = (PremiumBannerAd) this.target;
				ad.a = (AdView) this.listener;
				LoadCallback callback = (LoadCallback) this.lock;

				// The callback's return value becomes the target's b, which the impression, open
				// and click branches for this type report through.
				ad.b = (LoadedAd) callback.onSuccess(ad);
				return;
			}
			case 4: {
				final VideoAdWrapper wrapper = (VideoAdWrapper) this.target;
				final VideoController videoController = wrapper.videoController;
				RemoteAdManager adManager = wrapper.adManager;
				AdResponse2 adRes = null;
				if (adManager != null) {
					try {

						adRes = adManager.getAdResponse();
					} catch (RemoteException e) {
						AdErrorLogger.logError("#007 Could not call remote method.", e);
					}
				}
				videoController.a(adRes);
				synchronized (this.lock) {
					final AdListener adListener = (AdListener)this.listener;
					if (adListener != null) {
						adListener.onAdLoaded();
					}
				}
				return;
			}
			case 5: {
				AdmobCustomEventBanner ad = (AdmobCustomEventBanner) this.target;
				AdmobCustomEventBanner.a("onAdLoaded");
				ad.a = (AdView) this.listener;
				LoadCallback callback = (LoadCallback) this.lock;

				// Same handoff as type 3: the view goes to a and the callback result goes to b.
				ad.b = (LoadedAd) callback.onSuccess(ad);
				return;
			}

		}
	}

	@Override
	public void onAdOpened() {
		switch (this.type) {
			case 3: {
				PremiumBannerAd ad = (PremiumBannerAd) this.target;
				if (ad.b != null) {
					ad.b.onAdOpened();
				}
				return;
			}
			case 4: {

				synchronized (this.lock) {
					final AdListener adListener = (AdListener)this.listener;
					if (adListener != null) {
						adListener.onAdOpened();
					}
				}
				return;
			}
			case 5: {
				AdmobCustomEventBanner ad = (AdmobCustomEventBanner) this.target;
				AdmobCustomEventBanner.a("onAdOpened");
				AdEventListener adCallback = ad.b;
				if (adCallback != null) {
					adCallback.onAdOpened();
				}
				return;
			}
		}
	}

	@Override
	public void onAdClicked() {
		switch (this.type) {
			case 0: {
				Log.d("AdSdk-WaterFall-Banner", "Standard Banner Ad Click");
				// Only legacyBannerView is read here, and no click is reported when it is null.
				AdView view = ((WaterfallBannerAdManager) this.target).legacyBannerView;
				if (view != null) {
					String networkSource = view.getResponseInfo().getLoadedAdapterResponseInfo().getAdSourceName();
					AdSdk.onBannerAdClicked(networkSource);
				}
				return;
			}
			case 1: {
    WaterfallNativeAdLoader ad = (WaterfallNativeAdLoader) this.target;
    if (WaterfallNativeAdLoader.showLog) {
        Log.d("AdSdk-WaterFall-Native", "onAdClicked: Native ad clicked.");
    }

    // lock must hold an AdIdObject here; its adIndex is logged as ad_index and is also used as the
    // start index for preloading.
    AdIdObject adUnitObj = (AdIdObject) this.lock;
    int clickedIndex = adUnitObj.adIndex;

    // Log ad click to analytics
    String adUnitId = adUnitObj.adId;
    String adSource = WaterfallNativeAdLoader.getWaterfallSource(ad.nativeAd);
    Bundle bundle = new Bundle();
    bundle.putString("ad_unit_id", adUnitId);
    bundle.putString("ad_type", "native");
    bundle.putString("ad_source", adSource);
    bundle.putInt("ad_index", clickedIndex);
    FirebaseSdk.logEvent("ad_click", bundle);

    if (ClickPreloader.DEBUG_LOG) {
        Log.d("AdSdk-ClickPreloader", String.format(
            "triggerPreload: called with clickedIndex=%d, current isPreloading=%s",
            clickedIndex, ClickPreloaderHolder.clickPreloader.isPreloading.get()
        ));
    }
    // Preload from the full ad list, starting from the clicked index
    ClickPreloader clickPreloaderInstance = ClickPreloaderHolder.clickPreloader;
    WaterfallHelper adConfig = clickPreloaderInstance.adConfig;
    // Preloading starts from the clicked index over the full ad id list of the profile currently
    // set on the preloader's own WaterfallHelper.
    clickPreloaderInstance.triggerPreload(clickedIndex, adConfig.getFullAdIdList(adConfig.currentProfile));

    // After the analytics event and the preload, the click is reported to AdSdk through its
    // full-ad hook with the same source.
    AdSdk.onFullAdClicked(adSource);

    return;
}
			case 3: {
				PremiumBannerAd ad = (PremiumBannerAd) this.target;
				if (ad.b != null) {
					ad.b.reportClick();
				}
				return;
			}
			case 4: {

				synchronized (this.lock) {
					final AdListener adListener = (AdListener)this.listener;
					if (adListener != null) {
						adListener.onAdClicked();
					}
				}
				return;
			}

		}
	}

}
