/*
 * Connects the game to AdMob banner or native, interstitial and rewarded ads, and reports the
 * revenue of each paid impression to analytics and attribution. One shared instance must first
 * receive the activity through initWithActivity, which sets up the SDK, the three helpers, their
 * unit ids, the paid-event listener and a repeating reload timer. Calls from the game route load,
 * show and remove requests to the matching helper. Revenue reports go through persisted float
 * keys: one running daily total, checked against remote thresholds, and one small accumulator that
 * is flushed once it reaches one cent.
 */
package org.cocos2dx.cpp.ads;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.cpp.ads.helpers.AdsHelper;
import org.cocos2dx.cpp.ads.helpers.BannerHelper;
import org.cocos2dx.cpp.ads.helpers.InterstitialHelper;
import org.cocos2dx.cpp.ads.helpers.NativeAdHelper;
import org.cocos2dx.cpp.ads.helpers.RewardedHelper;
import org.cocos2dx.cpp.utils.Tools;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdmobAdsDelegate
{
    private final String TAG = "AdmobAdsDelegate";
    /**
     * Chosen once in initDelegate: true builds a NativeAdHelper with the native unit ids, false a
     * BannerHelper with the banner unit ids.
     */
    private boolean UseNativeBanner = true;
    protected Cocos2dxActivity mActivity = null;
    private AdsHelper bannerAd = null;
    private AdsHelper interstitialAd = null;
    private AdsHelper rewardedAd = null;

    /**
     * Set to true when an interstitial or rewarded ad is shown and cleared again in onResume.
     */
    private boolean _bIsShowingAd = false;
    protected Timer _reloadTimer = null;
    protected TimerTask _timerTask = null;
    /**
     * Period of the reload timer in milliseconds, 5000; the first run waits 15 seconds instead.
     */
    protected final int _delayReloadTime = 1000 * 5;
    /**
     * Sampled once in initDelegate and not refreshed later, so it reflects memory at start-up
     * only.
     */
    private boolean _isLowMemory = false;

    private static AdmobAdsDelegate instance;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Creates the instance on first use; its fields stay null until initWithActivity is called.
     */
    public static AdmobAdsDelegate getInstance()
    {
        if (instance == null)
        {
            instance = new AdmobAdsDelegate();
        }

        return instance;
    }

    /**
     * Decides whether new loads should be held back. Out of memory always counts as busy. On a
     * low-memory device, any helper that is still loading counts as busy, so only one request runs
     * at a time. Otherwise it never blocks. With _isLowMemory true this reads all three helpers,
     * so it needs initDelegate to have run.
     */
    private boolean isLoading()
    {
        if (Tools.isOutOfMemory(mActivity)) {
            return true;
        }
        if (_isLowMemory) {
            return bannerAd.isLoading() || interstitialAd.isLoading() || rewardedAd.isLoading();
        } else {
            return false;
        }
    }

    /**
     * Runs on the Timer's background thread every 5 seconds; it loads at most one helper per tick,
     * whichever AdsHelper.getReloadAds returns, and does nothing when that is null.
     */
    private void reloadTask()
    {
        if (isLoading()) {
            return;
        }
        AdsHelper ad = AdsHelper.getReloadAds();
        if (ad != null) {
            ad.load();
        }

    }

    /**
     * Adds this impression to the persisted daily total and checks whether the sum crossed a
     * threshold. For example 2500 micros gives 0.0025, so a stored 0.0975 becomes 0.1.
     */
    public void TaichiEventName(AdValue value)
    {
        double d = ((double)(value.getValueMicros()))/1000000.0f;
        float lastTaichiCacheCPAOne = Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache",0.0f);
        float taichiCacheCPAOne = (float)(lastTaichiCacheCPAOne + d);
        Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", taichiCacheCPAOne);

        LogTaichiTcpaFirebaseAdRevenueEvent(lastTaichiCacheCPAOne, taichiCacheCPAOne);

    }

    // Logs each threshold event whose value was crossed by the latest revenue
    private void LogTaichiTcpaFirebaseAdRevenueEvent(float oldTaichiCacheCPAOne, float newTaichiCacheCPAOne) {
        // Names and the revenue array below are paired by index, from the lowest tier to the
        // highest.
        String eventName[]={ "AdLTV_OneDay_Top50Percent", "AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top30Percent", "AdLTV_OneDay_Top20Percent", "AdLTV_OneDay_Top10Percent"};
        double[] revenue = new double[5];

        revenue[0] = FunctionLibrary.getRemoteDoubleValue("AdLTV_OneDay_Top50Percent");
        revenue[1] = FunctionLibrary.getRemoteDoubleValue("AdLTV_OneDay_Top40Percent");
        revenue[2] = FunctionLibrary.getRemoteDoubleValue("AdLTV_OneDay_top30Threshold");
        revenue[3] = FunctionLibrary.getRemoteDoubleValue("AdLTV_OneDay_top20Threshold");
        revenue[4] = FunctionLibrary.getRemoteDoubleValue("AdLTV_OneDay_top10Threshold");

        for(int i = 0;i < 5;i++)
        {
            // A zero threshold, which can come from an unset remote value, is skipped. Each tier
            // fires only on the impression that moves the total from below it to at or above it.
            // With old 0.08, new 0.12 and threshold 0.1, it fires once and does not fire again
            // later that day.
            if (revenue[i] != 0) {
                if ((oldTaichiCacheCPAOne < revenue[i]) && (revenue[i] <= newTaichiCacheCPAOne)) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble("value", revenue[i]);
                    bundle.putString("currency", "USD");
                    mFirebaseAnalytics.a(eventName[i], bundle);
                }
            }
        }
    }

    /**
     * Converts micros to currency units and passes the value and the ad's own currency code to
     * mFirebaseAnalytics.a. The AdjustAdRevenue built here is filled in but not passed to Adjust
     * in this method.
     */
    private void LogTaichiTroasFirebaseAdRevenueEvent(AdValue value) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
        double d = ((double)(value.getValueMicros()))/1000000.0;
        Double eventReportRevenue = d;
        adRevenue.setRevenue(eventReportRevenue, value.getCurrencyCode());
        Bundle bundle2 = new Bundle();
        bundle2.putDouble("value", eventReportRevenue);
        bundle2.putString("currency", value.getCurrencyCode());
        mFirebaseAnalytics.a("Total_Ads_Revenue_001", bundle2);
    }

    /**
     * Reports each impression's value and then adds it to the persisted TaichiTroasCache
     * accumulator, so that many tiny impressions are reported together.
     */
    public void currentImpressionRevenue(AdValue value)
    {
        double revenue = ((double)(value.getValueMicros()))/1000000.0;

        Double eventReportRevenue = revenue;

        // Log an Analytics event to record impression-level ad revenue
        Bundle bundle = new Bundle();
        bundle.putDouble("value", eventReportRevenue);
        bundle.putString("currency", "USD");
        mFirebaseAnalytics.a("Ad_Impression_Revenue", bundle);

        float lastRevenue =  Cocos2dxHelper.getFloatForKey("TaichiTroasCache",0.0f);
        float futureRevenue = (float)(lastRevenue + revenue);

        // Flushes once the running sum reaches 0.01. For example 0.007 plus 0.004 gives 0.011, so
        // 11000 micros are sent and the cache goes back to 0. With 0.007 plus 0.002, the 0.009 is
        // only stored.
        if(futureRevenue >= 0.01){
            // Passes the original precision type and currency to AdValue.zza, together with the
            // accumulated total converted back to micros.
            AdValue adRevenue = AdValue.zza(value.getPrecisionType(),value.getCurrencyCode(),(long)(futureRevenue *1000000));
            LogTaichiTroasFirebaseAdRevenueEvent(adRevenue);
            futureRevenue = 0.0f;
            Cocos2dxHelper.setFloatForKey("TaichiTroasCache",futureRevenue);
        }else{
            Cocos2dxHelper.setFloatForKey("TaichiTroasCache",futureRevenue);
        }


    }


    /**
     * Resets the daily revenue total whenever the stored date differs from today. On first run
     * every stored part is 0, so it resets and records the date.
     */
    public void clearCAPCache()
    {
        Calendar calendar = Calendar.getInstance();
        int lastYear = Cocos2dxHelper.getIntegerForKey("LastLoginYear", 0);
        int lastMonth = Cocos2dxHelper.getIntegerForKey("LastLoginMonth", 0);
        int lastDay = Cocos2dxHelper.getIntegerForKey("LastLoginDay", 0);
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get months 1 to 12.
        int currentMonth = calendar.get(Calendar.MONTH)+1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if((lastYear != currentYear)||(lastMonth!=currentMonth ) ||(lastDay!=currentDay)) {
            Log.d("AdmobAdsDelegate", "ClearCAPCache");
            Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", 0.0f);
            Cocos2dxHelper.setIntegerForKey("LastLoginYear",currentYear);
            Cocos2dxHelper.setIntegerForKey("LastLoginMonth",currentMonth);
            Cocos2dxHelper.setIntegerForKey("LastLoginDay",currentDay);
        }

    }

    /**
     * Needs mActivity to be set, since the SDK, the helpers and every getString call use it.
     */
    private void initDelegate()
    {
        MobileAds.initialize(mActivity);

        AdsHelper.initialize(mActivity);
        // Every paid impression from any helper takes three paths: per-impression and batched
        // reporting, a direct Adjust revenue record, and the daily threshold check.
        AdsHelper.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
                currentImpressionRevenue(adValue);

                //Adjust
                AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
                double d = ((double)(adValue.getValueMicros()))/1000000.0;
                adRevenue.setRevenue(d, adValue.getCurrencyCode());
                Adjust.trackAdRevenue(adRevenue);

                TaichiEventName(adValue);
            }
        });

        _isLowMemory = Tools.isLowMemory(mActivity);
        if (UseNativeBanner) {
            bannerAd = new NativeAdHelper();
        } else {
            bannerAd = new BannerHelper();
        }
        interstitialAd = new InterstitialHelper();
        rewardedAd = new RewardedHelper();

        String fullHigIdLocalzied ;
        String rewardIdLocalized ;
        String fullLowIdLocalzied ;
        String rewardLowIdLocalized ;
        String bannerHigIdLocalzied ;
        String bannerLowIdLocalized ;

        fullHigIdLocalzied = mActivity.getString(R.string.admob_hight_full_id);
        rewardIdLocalized = mActivity.getString(R.string.admob_hight_reward_id);
        fullLowIdLocalzied = mActivity.getString(R.string.admob_low_full_id);
        rewardLowIdLocalized= mActivity.getString(R.string.admob_low_reward_id);

        if (UseNativeBanner) {
            bannerHigIdLocalzied = mActivity.getString(R.string.admob_hight_native_id);
            bannerLowIdLocalized = mActivity.getString(R.string.admob_low_native_id);
            bannerAd.setAdId(bannerHigIdLocalzied, bannerLowIdLocalized);
        } else {
            bannerHigIdLocalzied = mActivity.getString(R.string.admob_hight_banner_id);
            bannerLowIdLocalized = mActivity.getString(R.string.admob_low_banner_id);
            bannerAd.setAdId(bannerHigIdLocalzied, bannerLowIdLocalized);
        }

        interstitialAd.setAdId(fullHigIdLocalzied, fullLowIdLocalzied);
        rewardedAd.setAdId(rewardIdLocalized, rewardLowIdLocalized);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        // These ids are handed to MobileAds through RequestConfiguration before any ad is loaded.
        List<String> testDeviceIds = Arrays.asList("0BFE87C48B01134223EAC56158DA2CC1",
                "40EE86AD13030AFA8E01649306044565",
                "4CB3A5B42B25F2DD495A1B77E387F6E8",
                "11934E35A26157C2814EED64E8046CBB",
                "AA9FA9230C4AEB4C062BA0D6BD5CB7F1");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // Runs before the first timer tick, so a day change resets the daily total before any new
        // revenue is added.
        clearCAPCache();


        // Cancels any earlier timer so that calling this again does not leave two reload loops
        // running.
        if (_reloadTimer != null) {
            _reloadTimer.cancel();
        }
        _timerTask = new TimerTask() {
            @Override
            public void run() {
                reloadTask();
            }
        };
        _reloadTimer = new Timer();
        _reloadTimer.schedule(_timerTask, 15 * 1000, _delayReloadTime);

    }


    /**
     * Stores the activity before initDelegate, because initDelegate reads it right away. The
     * layout argument is not used here.
     */
    public final void initWithActivity(Cocos2dxActivity activity, FrameLayout layout)
    {
        FunctionLibrary.printCrashAndLocalLog("d", "AdmobAdsDelegate", "initWithActivity");
        mActivity = activity;

        initDelegate();
    }

    public void onResume()
    {
        _bIsShowingAd = false;
    }
    public void onPause() { }
    /**
     * Stops the reload timer. Nothing restarts it except another call to initWithActivity.
     */
    public void onDestroy()
    {
        if (_reloadTimer != null) {
            _reloadTimer.cancel();
            _reloadTimer = null;
        }
    }




    /**
     * When isLoading reports busy, the helper's reload is called instead of load. The same pattern
     * holds for the banner and rewarded loaders below.
     */
    public void loadInterstitialAd()
    {
        if(interstitialAd == null) {
            return;
        }
        if (isLoading()) {
            interstitialAd.reload();
        } else {
            interstitialAd.load();
        }
    }

    /**
     * Marks an ad as showing before handing off to the helper. Callers can check
     * isInterstitialAdLoaded first.
     */
    public void showInterstitialAd()
    {
        if(interstitialAd == null) {
            return;
        }
        _bIsShowingAd = true;
        interstitialAd.show();
    }

    /**
     * Calls remove on the interstitial helper. A later loadInterstitialAd call still goes through,
     * because this method sets no flag here.
     */
    public void forbidFullAds()
    {
        if(interstitialAd != null) {
            interstitialAd.remove();
        }
    }

    public void loadBannerAd()
    {
        if(bannerAd == null) {
            return;
        }
        Log.i("AdmobAdsDelegate", "loadBannerAd");
        if (isLoading()) {
            bannerAd.reload();
        } else {
            bannerAd.load();
        }
    }

    public void forbidBannerAds()
    {
        if(bannerAd != null) {
            bannerAd.remove();
        }
    }

    public void loadRewardAds()
    {
        if(rewardedAd == null) {
            return;
        }
        Log.i("AdmobAdsDelegate", "loadRewardAds");
        if (isLoading()) {
            rewardedAd.reload();
        } else {
            rewardedAd.load();
        }
    }

    /**
     * Has an empty body, so rewarded ads keep loading and showing after it is called.
     */
    public void forbidRewardAds()
    {

    }

    public void showRewardedAd()
    {
        if(rewardedAd == null) {
            return;
        }
        Log.i("AdmobAdsDelegate", "showRewardedAd");
        _bIsShowingAd = true;
        rewardedAd.show();
    }

    /**
     * Returns false before initialization rather than failing. The other isLoaded checks follow
     * the same rule.
     */
    public boolean isInterstitialAdLoaded()
    {
        if(interstitialAd != null) {
            return interstitialAd.isLoaded();
        }
        return false;
    }

    public boolean isRewardedAdLoaded()
    {
        if(rewardedAd != null) {
            return rewardedAd.isLoaded();
        }
        return false;
    }

    public boolean isBannerAdsLoaded()
    {
        if(bannerAd != null) {
            return bannerAd.isLoaded();
        }
        return false;
    }

    public void setBannerVisible(boolean visible)
    {
        if(bannerAd == null) {
            return;
        }
        bannerAd.setVisible(visible);
    }


    /**
     * Returns 0 when the rewarded helper does not exist yet. Any other value comes straight from
     * the helper's getErrorCode.
     */
    public int getRewardedAdErrCode() {
        if(rewardedAd != null){
            return rewardedAd.getErrorCode();
        }else{
            return 0;
        }

    }



}
