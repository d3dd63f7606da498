package com.bravebex.gamesdk.core.ad;

import com.bravebex.gamesdk.core.base.CallbackManager;

/**
 * The ad facade the game and the ad layer call. Its events go on to the game through
 * CallbackManager.
 */
public class AdSdk {

    public static void onBannerAdShown() {
        CallbackManager.onBannerAdShown();
    }
}
