// Starts the app under Robolectric as the launcher would: StartUpActivity, its 500 ms timer,
// then AppActivity, and prints what came up and the native calls the C++ stand-in recorded.
// Run it with the command in the README (mvn -q test -Dtest=AppLauncher).
package org.cocos2dx.cpp.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import com.adjust.sdk.Adjust;
import com.android.billingclient.api.BillingClient;
import com.bravebex.gamesdk.attribution.AttrManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.base.sdkinfo.SdkAppInfoStatusStore;
import com.bravebex.gamesdk.core.billing.BillingSdk;
import com.bravebex.gamesdk.core.data.remote.RemoteDataSdk;
import com.bravebex.gamesdk.core.thinkingdata.ThinkingDataSdk;
import com.bravebex.gamesdk.core.userdata.UserDataSdk;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;
import com.bravebex.gamesdk.thinkingdata.ThinkingDataManager;
import com.bravebex.gamesdk.core.firebase.TaichiManager;
import com.bravebex.gamesdk.core.util.UtilSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.MobclickAgent;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.StartUpActivity;
import org.cocos2dx.cpp.UMengAgent;
import org.cocos2dx.cpp.WakeupAlarmManager;
import org.cocos2dx.cpp.sdk.BillingManager;
import org.cocos2dx.cpp.sdk.GDPRManager;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    private static void print(String line) {
        System.out.println("[launch] " + line);
    }

    private static void printViews(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
        print(indent + view.getClass().getSimpleName() + id
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printViews(group.getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppProcess.start(context);
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        print("launcher intent: " + launcher);

        StartUpActivity splash = Robolectric.buildActivity(StartUpActivity.class, launcher).setup().get();
        print("came up: " + splash.getClass().getName());
        printViews(splash.findViewById(android.R.id.content), "  ");

        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        print("after the splash timer: started " + next.getComponent().getClassName()
                + ", splash finishing=" + splash.isFinishing());

        // The device: a 4 GiB phone (Robolectric reports no memory unless told; the ads look at it).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4096L << 20;
        memory.availMem = 2048L << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Activity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        // Frames run only as the clock moves: a native ad's call-to-action pulse restarts at each
        // end, so frames that move the clock themselves would never end.
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idle();
        print("came up: " + game.getClass().getName());
        printViews(game.findViewById(android.R.id.content), "  ");

        // Calls the game's C++ side makes once it runs go here, as the game would make them.

        // gamesdk core: util figures, a game round, attribution (AppActivity started it)
        print("gamesdk util: memory " + UtilSdk.getTotalMemory() + " MiB, free " + UtilSdk.getAvailableMemory()
                + " MiB, chromebook " + UtilSdk.checkChromeBook() + ", id " + UtilSdk.generateRandomUUIDString(12));
        TaichiManager.incrementGameRoundCount();
        print("gamesdk game rounds: " + TaichiManager.getGameRoundCount());
        AttrSdk.trackEvent("level_start");
        print("gamesdk attribution: app id " + AttrManager.getInstance().getAppId() + ", tracked "
                + AttrManager.getInstance().getTracked()
                + ", campaign " + AttrSdk.getAttrCampaign());

        // gamesdk services AppActivity started: billing (the store's user pays for nothing), user
        // data, profile score, ThinkingData; remote data (the game's server, in memory), which the
        // game signs in to with the player's id
        BillingClient.addConsoleProduct("gems100", BillingClient.ProductType.INAPP, 990000L, "USD", "100 gems");
        BillingSdk.setProductIds(new HashSet<>(Collections.singletonList("gems100")), new HashSet<>(), new HashSet<>());
        shadowOf(Looper.getMainLooper()).idle();
        BillingSdk.queryInappProductDetails();
        shadowOf(Looper.getMainLooper()).idle();
        BillingSdk.startBilling("gems100");
        shadowOf(Looper.getMainLooper()).idle();
        print("gamesdk billing: ready " + BillingSdk.isReady() + ", gems100 at " + BillingSdk.getLocalPrice("gems100", false));
        UserDataSdk.setIntForKey("level", 3);
        UserDataSdk.saveUserData();
        print("gamesdk user data: " + UserDataSdk.getUserDataString());
        UserProfileSdk.reportShopClick();
        UserProfileSdk.queryUserProfileScore();
        print("gamesdk profile score: ad " + UserProfileSdk.getAdScore() + ", pay " + UserProfileSdk.getPayScore()
                + ", window " + UserProfileSdk.getWindow());
        ThinkingDataSdk.logEvent("game_start");
        print("gamesdk ThinkingData: distinct id " + ThinkingDataSdk.getDistinctId() + ", events "
                + ThinkingDataManager.getInstance().getEvents());
        RemoteDataSdk.init(game, "player-1", "daily");
        RemoteDataSdk.createGroup("Puzzlers", "we solve", "", "", 10, "{}");
        RemoteDataSdk.getServerTime();
        print("gamesdk remote data: signed in as " + RemoteDataSdk.getUid());

        // SDK managers: the store's console holds the subscription; the user pays for nothing.
        BillingClient.addConsoleProduct("vip01", BillingClient.ProductType.SUBS, 4990000L, "USD");
        BillingManager.getInstance().start();
        GDPRManager.getInstance().startGDPR();
        shadowOf(Looper.getMainLooper()).idle();
        BillingManager.getInstance().purchaseProduct("vip01");
        UMengAgent.doEventLevel(1, 1, 60);
        WakeupAlarmManager.sendRemind(game, 1);
        shadowOf(Looper.getMainLooper()).idle();
        print("billing: vip01 at " + BillingManager.getInstance().getFormattedPrice("vip01")
                + ", purchased=" + BillingManager.getInstance().isProductPurchased("vip01"));
        print("consent: GDPR country=" + GDPRManager.getInstance().isGDPRCountry()
                + ", ad level=" + GDPRManager.getInstance().getAdLevel());
        print("UMeng events: " + MobclickAgent.getEvents());
        print("reminder alarms: " + shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        // Ads: start AdMob, load a banner and a rewarded ad (one load every 5 s), show the rewarded.
        AdsJniHelper.initAds();
        AdsJniHelper.loadBannerAd();
        AdsJniHelper.loadRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3 && !AdsJniHelper.isRewardedAdLoaded(); i++) {
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        }
        print("ads: banner loaded=" + AdsJniHelper.isBannerAdLoaded()
                + ", rewarded loaded=" + AdsJniHelper.isRewardedAdLoaded());
        AdsJniHelper.showRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        print("ads: rewarded shown; loaded now=" + AdsJniHelper.isRewardedAdLoaded());

        // gamesdk ads (AdSdk, the AdMob waterfall AppActivity started): after a few seconds of
        // loading, show an interstitial, a rewarded ad, the app-open ad and the banner.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        print("gamesdk ads: initialized " + AdSdk.hasInitedAds() + ", full loaded " + AdSdk.isFullAdLoaded()
                + ", rewarded loaded " + AdSdk.isRewardAdLoaded() + ", open loaded " + AdSdk.isOpenAdLoaded()
                + ", adapters " + AdSdk.getAdSourceVersionInfo());
        AdSdk.showFullAd("level_end", "next", "{}", 0, false);
        AdSdk.showRewardAd("shop", "coins", 1, "coins", 50, "{}", 0, false);
        AdSdk.showOpenAd();
        AdSdk.showBannerAd(true);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        print("gamesdk ads: banner visible " + AdSdk.isBannerAdVisible() + ", height " + AdSdk.getBannerAdHeight()
                + " px; on screen:");
        printViews(game.getWindow().getDecorView(), "  ");

        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        print("analytics events: " + FirebaseAnalytics.getInstance(context).getLoggedEvents());
        print("analytics user properties: " + FirebaseAnalytics.getInstance(context).getUserProperties());
        print("gamesdk startup report status: " + SdkAppInfoStatusStore.getStatus());
        print("Adjust events: " + Adjust.getTrackedEvents().size() + ", app token " + Adjust.getConfig().appToken);
        print("native calls recorded: " + NativeCalls.all().size());
        for (NativeCalls.Call call : NativeCalls.all()) {
            print("  " + call);
        }
    }
}
