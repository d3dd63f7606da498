// The C++ side's stand-in for AdsManager's native methods: each call is recorded in NativeCalls.
package org.cocos2dx.cpp.launch;

import org.cocos2dx.cpp.ads.AdsManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AdsManager.class)
public class ShadowAdsManager {

    @Implementation
    protected static void onRewardedAdClosed() {
        // With no arguments the entry's list is empty, so it prints as
        // "AdsManager.onRewardedAdClosed[]".
        NativeCalls.record(AdsManager.class, "onRewardedAdClosed");
    }

    @Implementation
    protected static void onRewardedAdCancel() {
        NativeCalls.record(AdsManager.class, "onRewardedAdCancel");
    }

    @Implementation
    protected static void onInterstitialAdClosed() {
        NativeCalls.record(AdsManager.class, "onInterstitialAdClosed");
    }

    @Implementation
    protected static void onRewardedAdLoaded() {
        NativeCalls.record(AdsManager.class, "onRewardedAdLoaded");
    }

    @Implementation
    protected static void onAdsClicked(String key) {
        // The key is the only argument: a call with "x" prints as "AdsManager.onAdsClicked[x]".
        NativeCalls.record(AdsManager.class, "onAdsClicked", key);
    }
}
