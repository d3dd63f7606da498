/*
 * Packs one of many deferred calls into a single Runnable. The constructor stores an integer
 * selector, a target and two arguments. run() switches on the selector, casts the three objects to
 * the types that branch expects and makes one call. A few branches carry their own logic: closing
 * a native open ad, dispatching an event with user, reward or banner data, and showing a rewarded
 * ad with failure handling. The rest forward straight to a static method. Callers must pair each
 * selector with objects of matching types, or run() throws ClassCastException; any selector
 * outside 0 to 28 falls to the default branch.
 */
package app.ads.task;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import ads.NativeAdLoadState;

import ad.waterfall.AdEntry;
import ad.waterfall.AdapterVersionScanner;
import ad.waterfall.PaidEventListener;
import ad.waterfall.PreloaderHolder;
import ad.waterfall.RewardState;
import ad.waterfall.WaterfallHelper;

import ads.callback.RewardCallback;

import ads.dispatch.AdEventDispatcher;

import com.applovin.impl.a1_2;
import com.applovin.impl.e3_2;
import com.applovin.impl.e5_2;
import com.applovin.impl.f2_2;
import com.applovin.impl.f5_2;
import com.applovin.impl.g1;
import com.applovin.impl.g2_2;
import com.applovin.impl.h1_2;
import com.applovin.impl.h4_2;
import com.applovin.impl.i_2;
import com.applovin.impl.mediation.ads.MaxAdViewImpl;
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl;
import com.applovin.impl.n7_2;
import com.applovin.impl.n8_2;
import com.applovin.impl.p8_2;
import com.applovin.impl.r5_2;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.d_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.impl.u4_2;
import com.applovin.impl.w0_2;
import com.applovin.impl.y1_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.perf.session.SessionInfo;
import com.google.firebase.perf.session.SessionManager;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;

import ads.events.AdEventBannerData;
import ads.events.AdEventBuilder;
import ads.events.AdEventFactory;
import ads.events.AdEventContext;
import ads.events.AdEventRewardData;
import ads.events.AdEventUserData;

import ads.listener.AdSdkListener;

import java.util.List;
import java.util.concurrent.Executor;

public final class AdActionTask implements Runnable {

    /**
     * The receiver or main state object for the chosen branch; its runtime type must match what
     * that branch casts it to.
     */
    public final Object target;
    /**
     * Call arguments are kept as Object and cast only inside run(); a null passes through a cast
     * and reaches the callee unchanged.
     */
    public final Object argument1;
    public final Object argument2;
    /**
     * The selector is fixed at construction, so running one instance repeatedly always repeats the
     * same call.
     */
    public final int type;

    /**
     * The selector comes first, then the target and two arguments. Nothing is checked here, so a
     * type mismatch only surfaces when run() casts.
     */
    public AdActionTask(
            int type,
            Object target,
            Object argument1,
            Object argument2
    ) {
        this.type = type;
        this.target = target;
        this.argument1 = argument1;
        this.argument2 = argument2;
    }

    @Override
    public void run() {
        // Every branch returns right after its work, so no case falls through into the next.
        switch (type) {

            /* ================= SESSION MANAGER ================= */
            case 0:
                SessionManager.b((SessionManager) target, (Context) argument1, (SessionInfo) argument2);
                return;

            /* ================= NATIVE OPEN AD ================= */
            case 1: {
                NativeAdLoadState state = (NativeAdLoadState) target;
                NativeAd ad = (NativeAd) argument1;
                View skipView = (View) argument2;

                if (NativeAdLoadState.showLog) {
                    Log.d("AdSdk-WaterFall-Open", "onClickCloseBtn: Native Ad Closed.");
                }
                // The rewardPending flag makes closing idempotent. The first run sets it and does
                // the cleanup; any later run on the same state skips everything, so the show is
                // not recorded twice and the next round is not checked twice.
                if (!state.rewardPending) {
                    state.rewardPending = true;

                    // Destroy and view removal are each wrapped, so a failure in either still lets
                    // the show be recorded, the close be reported and the next load round be
                    // checked.
                    try {
                        ad.destroy();
                    } catch (Exception ignored) {
                    }
                    // With no root view there is nothing to detach, and the removal is skipped
                    // without affecting the steps after it.
                    if (state.rootView != null) {
                        try {
                            state.rootView.removeView(skipView);
                        } catch (Exception ignored) {
                        }
                    }
                    AdmobWaterfallAdManager.getInstance()
                            .recordEligibleShow(3);

                    AdSdk.onOpenAdClosed();
                    // The next-round check runs only after the ad is destroyed and the close
                    // reported, so the waterfall reloads once the current ad is gone.
                    state.waterfallHelper.checkWhetherNeedtoLoadNextRound();
                }
                return;
            }
            /* ================= FIREBASE / TRACKING ================= */
            case 2: {
                AdEventDispatcher dispatcher = (AdEventDispatcher) target;
                AdEventUserData userData = (AdEventUserData) argument1;
                AdEventContext context = (AdEventContext) argument2;
                // Cases 2 to 4 differ only in which data setter fills the builder. A fresh builder
                // per run keeps data from one event out of the next.
                AdEventBuilder builder = AdEventFactory.newBuilder();
                builder.setUserData(userData);
                dispatcher.dispatch(builder, context);
                return;
            }

            case 3: {
                AdEventDispatcher dispatcher = (AdEventDispatcher) target;
                AdEventRewardData rewardData = (AdEventRewardData) argument1;
                AdEventContext context = (AdEventContext) argument2;
                AdEventBuilder builder = AdEventFactory.newBuilder();
                builder.setRewardData(rewardData);
                dispatcher.dispatch(builder, context);
                return;
            }

            case 4: {
                AdEventDispatcher dispatcher = (AdEventDispatcher) target;
                AdEventBannerData bannerData = (AdEventBannerData) argument1;
                AdEventContext context = (AdEventContext) argument2;
                AdEventBuilder builder = AdEventFactory.newBuilder();
                builder.setBannerData(bannerData);
                dispatcher.dispatch(builder, context);
                return;
            }

            /* ================= REWARDED AD ================= */
            case 5: {
                RewardState state = (RewardState) target;
                AdEntry entry = (AdEntry) argument1;
                AdShowContext showContext = (AdShowContext) argument2;

                // The start event is logged before the try, so it is recorded even when the show
                // then fails.
                FirebaseManager.logAdEvent("ad_show_start", "Rewarded");

                if (RewardState.logEnabled) {
                    StringBuilder sb = new StringBuilder("Attempting to show Rewarded Ad with index: ");
                    AdapterVersionScanner.appendAndLog(entry.index, "AdSdk-WaterFall-Reward", sb);
                }

                try {
                    // Both fields are assigned before show(), so the callback built below, which
                    // receives this state, can read the ad and its context.
                    state.rewardedAd = entry.rewardAdUnit;
                    state.showContext = showContext;

                    // Attach the show context to the rewarded ad's revenue report before showing it.
                    PaidEventListener info = new PaidEventListener(2);
                    // The source is derived from the ad unit stored just above. A null
                    // rewardAdUnit makes the getAdUnitId call throw, which leads into the catch
                    // branch instead of a show.
                    info.adSource = RewardState.getAdSource(state.rewardedAd);
                    info.adUnitId = state.rewardedAd.getAdUnitId();
                    info.showContext = showContext;
                    state.rewardedAd.setOnPaidEventListener(info);

                    state.rewardedAd.show(
                            state.activity,
                            new RewardCallback(state, 2)
                    );

                    boolean debugLog = WaterfallHelper.debugLog;
                    // Preloading is checked only when show() returns without throwing; a failed
                    // show goes to the catch branch and skips this check.
                    PreloaderHolder.INSTANCE.checkWhetherNeedtoLoadNextRound();

                } catch (Exception e) {
                    Log.e("AdSdk-WaterFall-Reward",
                            "Failed to show rewarded ad: " + e.getMessage());

                    // The exception path has no numeric error code, so a fixed -1 is logged
                    // together with the exception message.
                    FirebaseManager.logAdFailEvent(
                            "ad_show_fail",
                            "Rewarded",
                            -1,
                            e.getMessage()
                    );

                    // Clearing the context keeps a later callback from reporting under this failed
                    // show's context. The ad reference itself stays set.
                    state.showContext = null;
                    UserProfileSdk.onAdCanceledOrClosed();
                    AdSdk.onRewardAdCanceled();
                }
                return;
            }
            /* ================= APPLOVIN CORE ================= */
            case 6:
                // Most branches from here on only forward the three stored objects to one static
                // method in stored order; case 20 reorders them and case 24 leaves one uncast.
                a1_2.b(((a1_2) target), (w0_2) argument1, (Activity) argument2);
                return;

            case 7:
                com.applovin.impl.adview.a_2.n(
                        (com.applovin.impl.adview.a_2) target,
                        (String) argument1,
                        (String) argument2
                );
                return;

            case 8:
                g1.b(((g1) target), (h1_2) argument1, (AdSdkListener) argument2);
                return;

            case 9:
                g1.a(((g1) target), (List) argument1, (AdSdkListener) argument2);
                return;

            case 10:
                g2_2.b(((g2_2) target), (f2_2) argument1, (List) argument2);
                return;

            case 11:
                h4_2.d(((h4_2) target), (String) argument1, (Runnable) argument2);
                return;

            case 12:
                h4_2.a(((h4_2) target), (View) argument1, (List) argument2);
                return;

            case 13:
                MaxAdViewImpl.l(
                        ((MaxAdViewImpl) target),
                        (com.applovin.impl.mediation.ads.a_2.a_3) argument1,
                        (i_2) argument2
                );
                return;

            case 14:
                MaxFullscreenAdImpl.b_2.d(
                        ((MaxFullscreenAdImpl.b_2) target),
                        (e3_2) argument1,
                        (MaxAd) argument2
                );
                return;

            case 15:
                MaxFullscreenAdImpl.b_2.b(
                        ((MaxFullscreenAdImpl.b_2) target),
                        (String) argument1,
                        (MaxError) argument2
                );
                return;

            case 16:
                n7_2.b(
                        (com.applovin.impl.sdk.l_2) target,
                        (String) argument1,
                        (com.applovin.impl.sdk.ad.b_2) argument2
                );
                return;

            case 17:
                n8_2.g(
                        ((n8_2) target),
                        (com.applovin.impl.sdk.network.e_2) argument1,
                        (AppLovinPostbackListener) argument2
                );
                return;

            case 18:
                p8_2.b(
                        (WebView) target,
                        (String) argument1,
                        (u4_2) argument2
                );
                return;

            case 19:
                r5_2.e(
                        ((r5_2) target),
                        (f5_2) argument1,
                        (e5_2.a_2) argument2
                );
                return;

            /* ================= APPLOVIN SDK ================= */
            case 20: {
                AppLovinAdServiceImpl service = (AppLovinAdServiceImpl) target;
                // The listener comes from argument1 but is passed last, after the ad taken from
                // argument2, so callers must store the pair in that swapped order.
                AppLovinAdLoadListener listener = (AppLovinAdLoadListener) argument1;
                AppLovinAdServiceImpl.f(
                        service,
                        (AppLovinAd) argument2,
                        listener
                );
                return;
            }

            case 21:
                AppLovinAdServiceImpl.b(
                        (AppLovinAdServiceImpl) target,
                        (AppLovinError) argument1,
                        (AppLovinAdLoadListener) argument2
                );
                return;

            case 22:
                d_2.a(
                        (d_2) target,
                        (com.applovin.impl.sdk.ad.b_2) argument1,
                        (d_2.b_2) argument2
                );
                return;

            case 23:
                com.applovin.impl.sdk.network.b_2.e(
                        (com.applovin.impl.sdk.network.b_2) target,
                        (com.applovin.impl.sdk.network.d_2) argument1,
                        (AppLovinPostbackListener) argument2
                );
                return;

            case 24:
                // argument2 is passed uncast, so any object is accepted there; argument1 must be a
                // Long or null.
                o_2.a(((o_2) target), (Long) argument1, argument2);
                return;

            case 25:
                ImageViewUtils.e(
                        (com.applovin.impl.sdk.l_2) target,
                        (Bitmap) argument1,
                        (ImageView) argument2
                );
                return;

            case 26:
                u4_2.a(((u4_2) target), (Executor) argument1, (u4_2.b_2) argument2);
                return;

            case 27:
                com.applovin.impl.v2_2.j(
                        (MaxAdReviewListener) target,
                        (String) argument1,
                        (MaxAd) argument2
                );
                return;

            case 28:
                y1_2.m(
                        (y1_2) target,
                        (com.applovin.impl.b_2) argument1,
                        (u4_2) argument2
                );
                return;

            /* ================= MINTEGRAL ================= */
            default:
                // Default catches every selector not listed above, including negative values. A
                // wrong selector is therefore not silently ignored: it runs this call with
                // whatever objects were stored.
                com.mbridge.msdk.config.manager.a_2.a(
                        ((com.mbridge.msdk.config.manager.a_2) target),
                        (Context) argument1,
                        (String) argument2
                );
                return;
        }
    }
}
