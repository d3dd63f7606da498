/*
 * Plays the part of AdMob's mediation layer for three custom events. Each is created by class name
 * through a no-argument constructor, asked to load the unit given as its parameter, and shown, and
 * its callbacks are recorded. Listeners are dynamic proxies that write each call into one shared
 * list, so the final assertion checks the exact order of events across banner, interstitial and
 * rewarded. The banner is requested twice, once with a unit marked failing, to cover both load
 * outcomes.
 */
package org.cocos2dx.cpp.ads.xyads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** AdMob's mediation side: it creates the custom events by class name, requests, shows, listens. */
@RunWith(RobolectricTestRunner.class)
public class XYCustomEventsTest {

    /**
     * Every proxy appends here, so the list holds one entry per callback in the order the
     * callbacks arrived.
     */
    private final List<String> heard = new ArrayList<>();

    private <T> T listener(Class<T> type, String who) {
        // Each call is recorded as who.method. Only the first argument is looked at, adding an
        // AdError's code or a View's class name; a call with no arguments gets args as null.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Object arg = args == null ? null : args[0];
            heard.add(who + "." + method.getName() + (arg instanceof AdError ? " " + ((AdError) arg).getCode()
                    : arg instanceof View ? " " + arg.getClass().getSimpleName() : ""));
            // Returns null for every method, so the proxy only suits listener methods that return
            // nothing.
            return null;
        }));
    }

    private static Object create(String name) throws Exception {
        // Resolves the simple name within this package and needs a no-argument constructor.
        return Class.forName("org.cocos2dx.cpp.ads.xyads." + name).getDeclaredConstructor().newInstance();
    }

    @Test
    public void customEventsLoadTheUnitTheyAreGivenAndRelayItsEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String unit = "ca-app-pub-3940256099942544/1033173712";
        String failing = "mediated/failing";
        // Failure is keyed on the unit string, so only requests naming this unit fail.
        AdRequest.setFailing(failing, true);
        Bundle parameters = new Bundle();
        parameters.putString("parameter", unit);

        // The same banner class is used once per unit: the good unit yields onAdLoaded with the
        // AdView, and the failing one yields onAdFailedToLoad with code 3.
        for (String bannerUnit : List.of(unit, failing)) {
            ((CustomEventBanner) create("XYCEBanner2000")).requestBannerAd(activity,
                    listener(CustomEventBannerListener.class, "banner"), bannerUnit, new AdSize(320, 50), null, null);
            shadowOf(Looper.getMainLooper()).idle();
        }

        CustomEventInterstitial interstitial = (CustomEventInterstitial) create("XYCEInterstitial2000");
        // The interstitial gets the unit directly as its server parameter; the Bundle is only for
        // the rewarded adapter.
        interstitial.requestInterstitialAd(activity, listener(CustomEventInterstitialListener.class, "interstitial"), unit, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        interstitial.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();

        // XYCERewardVideo is used both as the Adapter that loads and as the MediationRewardedAd
        // that shows.
        Adapter rewarded = (Adapter) create("XYCERewardVideo");
        rewarded.initialize(activity, listener(InitializationCompleteCallback.class, "init"),
                List.of(new MediationConfiguration(AdFormat.REWARDED, parameters)));
        MediationRewardedAdCallback rewardedEvents = listener(MediationRewardedAdCallback.class, "rewarded");
        rewarded.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameters),
                new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                    // The callback returned here is the one the adapter reports its show events
                    // to.
                    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                        heard.add("rewarded loaded");
                        return rewardedEvents;
                    }

                    public void onFailure(AdError error) {
                        heard.add("rewarded failed");
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        ((MediationRewardedAd) rewarded).showAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // The failing state is static, so it is turned back off for other tests.
        AdRequest.setFailing(failing, false);

        assertEquals(List.of("banner.onAdLoaded AdView", "banner.onAdFailedToLoad 3",
                "interstitial.onAdLoaded", "interstitial.onAdOpened", "interstitial.onAdClosed",
                "init.onInitializationSucceeded", "rewarded loaded", "rewarded.onAdOpened", "rewarded.onVideoStart", "rewarded.reportAdImpression",
                "rewarded.onVideoComplete", "rewarded.onUserEarnedReward", "rewarded.onAdClosed"), heard);
    }
}
