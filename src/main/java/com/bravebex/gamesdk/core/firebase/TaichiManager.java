/*
 * Turns each reported ad impression's revenue into a set of analytics events, and keeps the
 * running totals those events need under BaseSdk's stored keys. Every logAdRevenue overload logs
 * the raw impression event first. It then passes the same value, in a fixed order, through the
 * lifecycle-weighted 1.0 event, the five one-day milestone events, the fixed-threshold and
 * remote-threshold total buckets, and the weighted 3.0 bucket. The 1.0 and 3.0 paths read static
 * fields that loadConfig fills from remote config, and both stay off while their mode fields hold
 * the default 0. For the weighted events to appear, loadConfig must run before revenue is logged;
 * init calls it after recording the first launch time. initTaichiDaily clears the one-day
 * milestone state, while getUserLifecycleDays and the game round counter supply the day and round
 * inputs for the weighting.
 */
package com.bravebex.gamesdk.core.firebase;

import android.os.Bundle;
import android.util.Log;

import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.common.Taichi10Config;

/**
 * All members are static, and state lives either in these static fields, which loadConfig
 * overwrites, or under stored keys, so the class is used without instances.
 */
public class TaichiManager {
    
    /**
     * Event name for the main per-impression event in every overload; setEventAdRevenueImpression
     * replaces it for all later calls.
     */
    public static String adRevenueEventName = "Ad_Impression_Revenue";

    /**
     * Milestones fire strictly in this order: the stored index key_taichi_log_idx points at the
     * next one, and each name is also the remote key of its own threshold.
     */
    public static final String[] oneDayLtvEventNames = {
            "AdLTV_OneDay_Top50Percent",
            "AdLTV_OneDay_Top40Percent",
            "AdLTV_OneDay_Top30Percent",
            "AdLTV_OneDay_Top20Percent",
            "AdLTV_OneDay_Top10Percent"
    };

    /**
     * 3.0 mode, kept in 0..2 by loadConfig: 0 turns the 3.0 event off, 1 multiplies revenue by
     * logBase30, and 2 multiplies it by the logarithm of rounds plus one in base logBase30.
     */
    public static int mode30 = 0;
    /**
     * Holds the multiplier in mode 1 and the log base in mode 2; in mode 2 loadConfig replaces
     * values that are 1 or not positive with e, because log(1) is 0 and is the divisor.
     */
    public static double logBase30 = 1.0;
    /**
     * Smallest lifecycle day count at which 3.0 revenue is accumulated; impressions on earlier
     * days are not counted at all.
     */
    public static int startDay30 = 0;
    /**
     * Accumulated 3.0 total at which eventName30 fires; loadConfig turns non-positive remote
     * values into 0.01.
     */
    public static double threshold30 = 0.01;
    /**
     * Name of the 3.0 threshold event; loadConfig restores this default when the remote value is
     * null or empty.
     */
    public static String eventName30 = "Total_Ads_Revenue_001_Exp";
    /**
     * 1.0 mode, 0 or 1; loadConfig drops it back to 0 when the 1.0 config string fails to parse or
     * validate, so after loading, mode10 of 1 comes with a non-null config10.
     */
    public static int mode10 = 0;
    /**
     * Parsed k1, n and k2 for the 1.0 day weighting; null unless mode10 is 1 after loadConfig.
     */
    public static Taichi10Config config10 = null;
    /**
     * Name of the per-impression 1.0 event; loadConfig restores this default when the remote value
     * is null or empty.
     */
    public static String eventName10 = "Ad_Impression_Revenue_Exp";
    
    /**
     * 记录广告收益事件
     * @param value 收益金额
     * @param countryCode 货币
     * @param adFormat 广告格式（banner、interstitial、rewarded等）
     */
    public static void logAdRevenue(double value, String countryCode, String adFormat) {
        // The second argument, though named countryCode, is stored as the currency and passed as
        // currency to every accumulator; the CountryCode parameter comes from FirebaseManager, and
        // Ad_Level is -1 when never stored.
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", countryCode);
        bundle.putString("ad_format", adFormat);
        bundle.putString("CountryCode", FirebaseManager.getCountryCode());
        bundle.putInt("Ad_Level", BaseSdk.getIntegerForKey("Ad_Level", -1));
        // The raw event is logged before the accumulators run; processTaichi10Revenue copies this
        // bundle, so its 1.0 event carries the same parameters with only value changed.
        FirebaseManager.logParamsEvent(adRevenueEventName, bundle);
        processTaichi10Revenue(value, bundle);
        reportOneDayRevenueMilestone(value, countryCode);
        processTotalRevenue(value, countryCode);
        processTotalRevenueX(value, countryCode);
        processTotalRevenueX1(value, countryCode);
        processTotalRevenueX2(value, countryCode);
        processTaichi30ExpRevenue(value, countryCode);
    }

    /**
     * 记录AdMob广告收益事件（平台固定为admob，第一个参数不使用）
     * @param adPlatform 平台
     * @param value 收益金额
     * @param currency 货币
     * @param adFormat 广告格式
     * @param adSource 来源平台
     * @param adUnitName 广告单元名称
     */
    public static void logAdRevenue(
            String adPlatform,
            double value,
            String currency,
            String adFormat,
            String adSource,
            String adUnitName) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "admob");
        bundle.putString("ad_source", adSource);
        bundle.putString("ad_format", adFormat);
        bundle.putString("ad_unit_name", adUnitName);
        bundle.putDouble("value", value);
        bundle.putString("currency", currency);
        bundle.putString("CountryCode", FirebaseManager.getCountryCode());
        bundle.putInt("Ad_Level", BaseSdk.getIntegerForKey("Ad_Level", -1));
        FirebaseManager.logParamsEvent(adRevenueEventName, bundle);
        processTaichi10Revenue(value, bundle);
        reportOneDayRevenueMilestone(value, currency);
        processTotalRevenue(value, currency);
        processTotalRevenueX(value, currency);
        processTotalRevenueX1(value, currency);
        processTotalRevenueX2(value, currency);
        processTaichi30ExpRevenue(value, currency);
    }

    /**
     * 记录广告收益事件（货币固定为USD）
     * @param value 收益金额（USD）
     * @param adFormat 广告格式
     */
    public static void logAdRevenue(double value, String adFormat) {
        Bundle bundle = new Bundle();
        bundle.putDouble("value", value);
        bundle.putString("currency", "USD");
        bundle.putString("ad_format", adFormat);
        bundle.putString("CountryCode", FirebaseManager.getCountryCode());
        bundle.putInt("Ad_Level", BaseSdk.getIntegerForKey("Ad_Level", -1));
        FirebaseManager.logParamsEvent(adRevenueEventName, bundle);
        processTaichi10Revenue(value, bundle);
        reportOneDayRevenueMilestone(value, "USD");
        processTotalRevenue(value, "USD");
        processTotalRevenueX(value, "USD");
        processTotalRevenueX1(value, "USD");
        processTotalRevenueX2(value, "USD");
        processTaichi30ExpRevenue(value, "USD");
    }
    
    /**
     * 记录广告收益事件
     * @param adPlatform 平台
     * @param adSource 来源平台
     * @param adFormat 广告格式（BANNER、INTERSTITIAL、REWARDED等）
     * @param adUnitName 广告单元名称
     * @param value 收益金额
     * @param currency 货币
     * @param adFormatMain 广告格式（banner、interstitial、rewarded等）
     */
    public static void logAdRevenue(
            String adPlatform, 
            String adSource, 
            String adFormat, 
            String adUnitName, 
            double value, 
            String currency, 
            String adFormatMain) {
        // Delegates with a null context, so no scene, action or custom parameters are added.
        logAdRevenue(adPlatform, adSource, adFormat, adUnitName, value, currency, adFormatMain, null);
    }

    public static void logAdRevenue(
            String adPlatform, 
            String adSource, 
            String adFormat, 
            String adUnitName, 
            double value, 
            String currency, 
            String adFormatMain,
            AdShowContext context) {
        // Calling equals on adPlatform means a null platform throws NullPointerException before
        // anything is logged. AppLovin impressions also get a separate ad_impression event that
        // uses the raw adFormat, while the main event below uses adFormatMain.
        if (adPlatform.equals("applovin")) {
            Bundle bundle0 = new Bundle();
            bundle0.putString("ad_platform", adPlatform);
            bundle0.putString("ad_source", adSource);
            bundle0.putString("ad_format", adFormat);
            bundle0.putString("ad_unit_name", adUnitName);
            bundle0.putDouble("value", value);
            bundle0.putString("currency", currency);
            FirebaseManager.logParamsEvent("ad_impression", bundle0);
        }
        
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", adPlatform);
        bundle.putString("ad_source", adSource);
        bundle.putString("ad_format", adFormatMain);
        bundle.putString("ad_unit_name", adUnitName);
        bundle.putDouble("value", value);
        bundle.putString("currency", currency);
        bundle.putString("CountryCode", FirebaseManager.getCountryCode());
        bundle.putInt("Ad_Level", BaseSdk.getIntegerForKey("Ad_Level", -1));
        
        // 添加广告展示场景信息（如果提供）
        if (context != null) {
            // appendTo may add scene, action and numbered custom_param keys; they reach only the
            // main event.
            context.appendTo(bundle);
        }
        
        FirebaseManager.logParamsEvent(adRevenueEventName, bundle);
        // These removals run after the main event is sent, so the 1.0 event built from the same
        // bundle does not repeat the display-context parameters.
        bundle.remove("scene");
        bundle.remove("action");
        // Removes custom_param_1, custom_param_2 and so on while the keys run on without a gap;
        // the loop stops at the first missing number, so with keys 1, 2 and 4 only 1 and 2 are
        // removed.
        for(int i = 1; bundle.containsKey("custom_param_" + i); i ++) {
            bundle.remove("custom_param_" + i);
        }

        processTaichi10Revenue(value, bundle);
        reportOneDayRevenueMilestone(value, currency);
        processTotalRevenue(value, currency);
        processTotalRevenueX(value, currency);
        processTotalRevenueX1(value, currency);
        processTotalRevenueX2(value, currency);
        processTaichi30ExpRevenue(value, currency);
    }

    public static void logAdRevenue(
            String adPlatform, 
            String adSource, 
            String adFormat, 
            String adFormatDisplayed,
            String adUnitName, 
            double value, 
            String currency, 
            String adFormatMain) {
        // Delegates with a null context, like the overload above, and also adds
        // ad_format_displayed to the main event.
        logAdRevenue(adPlatform, adSource, adFormat, adFormatDisplayed, adUnitName, value, currency, adFormatMain, null);
    }

    public static void logAdRevenue(
            String adPlatform, 
            String adSource, 
            String adFormat, 
            String adFormatDisplayed,
            String adUnitName, 
            double value, 
            String currency, 
            String adFormatMain,
            AdShowContext context) {
        if (adPlatform.equals("applovin")) {
            Bundle bundle0 = new Bundle();
            bundle0.putString("ad_platform", adPlatform);
            bundle0.putString("ad_source", adSource);
            bundle0.putString("ad_format", adFormat);
            bundle0.putString("ad_unit_name", adUnitName);
            bundle0.putDouble("value", value);
            bundle0.putString("currency", currency);
            FirebaseManager.logParamsEvent("ad_impression", bundle0);
        }
        
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", adPlatform);
        bundle.putString("ad_source", adSource);
        bundle.putString("ad_format", adFormatMain);
        // Only this variant records the displayed format, and the key stays in the bundle handed
        // to processTaichi10Revenue.
        bundle.putString("ad_format_displayed", adFormatDisplayed);
        bundle.putString("ad_unit_name", adUnitName);
        bundle.putDouble("value", value);
        bundle.putString("currency", currency);
        bundle.putString("CountryCode", FirebaseManager.getCountryCode());
        bundle.putInt("Ad_Level", BaseSdk.getIntegerForKey("Ad_Level", -1));
        
        // 添加广告展示场景信息（如果提供）
        if (context != null) {
            context.appendTo(bundle);
        }
        
        FirebaseManager.logParamsEvent(adRevenueEventName, bundle);
        bundle.remove("scene");
        bundle.remove("action");
        for(int i = 1; bundle.containsKey("custom_param_" + i); i ++) {
            bundle.remove("custom_param_" + i);
        }

        processTaichi10Revenue(value, bundle);
        reportOneDayRevenueMilestone(value, currency);
        processTotalRevenue(value, currency);
        processTotalRevenueX(value, currency);
        processTotalRevenueX1(value, currency);
        processTotalRevenueX2(value, currency);
        processTaichi30ExpRevenue(value, currency);
    }
    
    public static void reportOneDayRevenueMilestone(double value, String countryCode) {
        // Once the index reaches the list length of five, the method does nothing, and revenue is
        // no longer added to the one-day balance until initTaichiDaily resets both keys.
        int logIdx = BaseSdk.getIntegerForKey("key_taichi_log_idx", 0);
        
        if (logIdx < oneDayLtvEventNames.length) {
            // The balance is kept as a float, so the double input is rounded to float precision at
            // each step.
            float balance = (float)(BaseSdk.getFloatForKey("key_ad_one_day_revenue", 0f) + value);
            BaseSdk.setFloatForKey("key_ad_one_day_revenue", balance);
            String eventName = oneDayLtvEventNames[logIdx];
            // The threshold is the remote value keyed by the event name itself, for example
            // AdLTV_OneDay_Top50Percent.
            float threshold = FirebaseManager.getFloatRemoteValue(eventName);
            if (balance >= threshold) {
                Bundle bundle = new Bundle();
                bundle.putString("currency", countryCode);
                bundle.putFloat("value", balance);
                FirebaseManager.logParamsEvent(eventName, bundle);
                // Advancing the stored index before recursing means each milestone fires at most
                // once until the next daily reset.
                BaseSdk.setIntegerForKey("key_taichi_log_idx", logIdx + 1);
                // Recursing with 0 checks the next milestone against the same balance, which is
                // not reset on firing. One large impression can therefore fire several milestones:
                // with thresholds 0.5 and 1.0 and a balance of 1.2, Top50 fires, then Top40 fires
                // in the nested call. The chain ends at the first threshold not met or after the
                // fifth name.
                reportOneDayRevenueMilestone(0, countryCode);
            }
        }
    }

    public static void processTotalRevenue(double value, String countryCode) {
        // Values accumulate in a float until they reach 0.01. The whole balance, not just 0.01, is
        // then reported and the bucket restarts at 0: a stored 0.006 plus 0.007 reports 0.013 and
        // stores 0.
        float balance = (float)(BaseSdk.getFloatForKey("key_ad_total_revenue", 0f) + value);
        if (balance >= 0.01f) {
            Bundle bundle = new Bundle();
            bundle.putString("currency", countryCode);
            bundle.putDouble("value", balance);
            FirebaseManager.logParamsEvent("Total_Ads_Revenue_001", bundle);
            balance = 0f;
        }
        // Written on both paths, keeping either the new partial sum or the reset.
        BaseSdk.setFloatForKey("key_ad_total_revenue", balance);
    }

    public static void processTotalRevenueX(double value, String countryCode) {
        float balance = (float)(BaseSdk.getFloatForKey("key_ad_total_revenue_x", 0f) + value);
        // Same bucket logic as processTotalRevenue, but the threshold is read from remote config
        // on every call, with getAdThreshold supplying 0.01 for unusable values.
        float threshold = getAdThreshold("Total_Ads_Revenue_X_Threshold", "Total_Ads_Revenue_X");
        if (balance >= threshold) {
            Bundle bundle = new Bundle();
            bundle.putString("currency", countryCode);
            bundle.putDouble("value", balance);
            FirebaseManager.logParamsEvent("Total_Ads_Revenue_X", bundle);
            balance = 0f;
        }
        BaseSdk.setFloatForKey("key_ad_total_revenue_x", balance);
    }

    public static void processTotalRevenueX1(double value, String countryCode) {
        float balance = (float)(BaseSdk.getFloatForKey("key_ad_total_revenue_x1", 0f) + value);
        // An independent bucket with its own storage key and remote threshold; the three X
        // variants differ only in those names.
        float threshold = getAdThreshold("Total_Ads_Revenue_X1_Threshold", "Total_Ads_Revenue_X1");
        if (balance >= threshold) {
            Bundle bundle = new Bundle();
            bundle.putString("currency", countryCode);
            bundle.putDouble("value", balance);
            FirebaseManager.logParamsEvent("Total_Ads_Revenue_X1", bundle);
            balance = 0f;
        }
        BaseSdk.setFloatForKey("key_ad_total_revenue_x1", balance);
    }

    public static void processTotalRevenueX2(double value, String countryCode) {
        float balance = (float)(BaseSdk.getFloatForKey("key_ad_total_revenue_x2", 0f) + value);
        float threshold = getAdThreshold("Total_Ads_Revenue_X2_Threshold", "Total_Ads_Revenue_X2");
        if (balance >= threshold) {
            Bundle bundle = new Bundle();
            bundle.putString("currency", countryCode);
            bundle.putDouble("value", balance);
            FirebaseManager.logParamsEvent("Total_Ads_Revenue_X2", bundle);
            balance = 0f;
        }
        BaseSdk.setFloatForKey("key_ad_total_revenue_x2", balance);
    }

    /**
     * 初始化Taichi 3.0管理器
     * 记录首次启动时间，加载配置
     */
    public static void init() {
        if (BaseSdk.isNeedShowLog()) {
            Log.i("TaichiManager", "TaichiManager initializing...");
        }
        
        // 记录首次启动时间
        long currentTime = System.currentTimeMillis();
        // Stored in milliseconds since the epoch; 0 means never recorded, and getUserLifecycleDays
        // then returns 0.
        long firstLaunchTime = BaseSdk.getLongForKey("taichi_first_launch_time", 0L);
        
        if (firstLaunchTime == 0L) {
            // 首次启动，记录当前时间
            BaseSdk.setLongForKey("taichi_first_launch_time", currentTime);
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "First launch time recorded: " + currentTime);
            }
        } else {
            // 验证启动时间合理性（不能为负数或未来时间）
            if (firstLaunchTime < 0 || firstLaunchTime > currentTime) {
                if (BaseSdk.isNeedShowLog()) {
                    Log.w("TaichiManager", "Invalid first launch time detected (" + firstLaunchTime + "), reset to: " + currentTime);
                }
                // A negative or future stored time is overwritten with now, which restarts the
                // lifecycle day count at 0.
                BaseSdk.setLongForKey("taichi_first_launch_time", currentTime);
            }
        }
        
        // 加载Firebase Config配置
        loadConfig();
        
        if (BaseSdk.isNeedShowLog()) {
            Log.i("TaichiManager", "TaichiManager initialized successfully");
        }
    }

    public static void initTaichiDaily() {
        // Works in epoch seconds, unlike init, which stores milliseconds under a different key.
        long currentTime = System.currentTimeMillis() / 1000;
        long lastUpdateTime = BaseSdk.getLongForKey("last_update_time", 0);
        // Truncates to the start of the current UTC day; for example, 90000 seconds becomes 86400.
        long todayMidnight = currentTime - (currentTime % 86400);
        // Whole hours since the stored midnight, rounded down; on a first call lastUpdateTime is
        // 0, so the gap is huge and the reset runs.
        long hoursSinceUpdate = (currentTime - lastUpdateTime) / 3600;

        // Because the stored value is a UTC midnight, the gap reaches 24 hours on the first call
        // after the next UTC midnight. Traced: stored 86400, then a call at 174600 gives 24.5
        // hours, floored to 24, so the state resets and 172800 is stored. The milestone state thus
        // resets at most once per UTC day, and only when this method is called.
        if (hoursSinceUpdate >= 24) {
            BaseSdk.setLongForKey("last_update_time", todayMidnight);
            BaseSdk.setFloatForKey("key_ad_one_day_revenue", 0f);
            BaseSdk.setIntegerForKey("key_taichi_log_idx", 0);
        }
    }

    /**
     * 获取游戏回合数
     * @return 游戏回合数
     */
    public static int getGameRoundCount() {
        // Read by the mode-2 coefficient in calculateTaichi30Coefficient; 0 when never set, which
        // makes that coefficient 0.
        return BaseSdk.getIntegerForKey("taichi_game_round_count", 0);
    }

    /**
     * 设置游戏回合数
     * @param count 游戏回合数
     */
    public static void setGameRoundCount(int count) {
        BaseSdk.setIntegerForKey("taichi_game_round_count", count);
        if (BaseSdk.isNeedShowLog()) {
            Log.d("TaichiManager", "Game round count set to: " + count);
        }
    }

    /**
     * 增加游戏回合数
     */
    public static void incrementGameRoundCount() {
        int currentCount = getGameRoundCount();
        int newCount = currentCount + 1;
        setGameRoundCount(newCount);
        if (BaseSdk.isNeedShowLog()) {
            Log.d("TaichiManager", "Game round count incremented from " + currentCount + " to " + newCount);
        }
    }

    /**
     * 获取用户生命周期长度（天）
     * @return 用户生命周期长度（天），从首次启动到现在的天数
     */
    public static int getUserLifecycleDays() {
        // Returns 0 both when no launch time was recorded and when the stored time is negative or
        // in the future, so day-gated logic treats such users as day 0.
        long firstLaunchTime = BaseSdk.getLongForKey("taichi_first_launch_time", 0L);
        
        if (firstLaunchTime == 0L) {
            return 0;
        }
        
        long currentTime = System.currentTimeMillis();
        
        // 验证启动时间合理性
        if (firstLaunchTime < 0 || firstLaunchTime > currentTime) {
            return 0;
        }
        
        // 计算天数差（使用UTC 0点作为基准）
        long firstLaunchMidnight = (firstLaunchTime / 86400000L);
        // Integer division by the milliseconds in a day gives UTC day numbers, so the result
        // counts day boundaries crossed, not elapsed 24-hour periods: a first launch at 23:00 UTC
        // and a call two hours later give 1.
        long currentTimeMidnight = (currentTime / 86400000L);
        
        // 确保天数不为负数
        int lifecycleDays = Math.max(0, (int)(currentTimeMidnight - firstLaunchMidnight));
        
        return lifecycleDays;
    }

    /**
     * 加载Firebase Config配置
     */
    public static void loadConfig() {
        // 加载Taichi 3.0配置
        
        // taichi_3_0_mode: 0-无需任何处理，1-乘以一个常数，2-乘以以配置值为底的log X (X为游戏回合数加1)
        int rawMode30 = FirebaseManager.getIntRemoteConfig("taichi_3_0_mode");
        // Out-of-range modes fall back to 0, which makes processTaichi30ExpRevenue return before
        // accumulating anything.
        if (rawMode30 < 0 || rawMode30 > 2) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "Invalid taichi_3_0_mode: " + rawMode30 + ", falling back to default: 0");
            }
            mode30 = 0;
        } else {
            mode30 = rawMode30;
        }
        
        // One string serves both modes: it is read as a multiplier in mode 1 and as a log base in
        // mode 2.
        String config = FirebaseManager.getStringRemoteConfig("taichi_3_0_config");
        
        // 根据mode选择对应的配置解析方法
        switch (mode30) {
            case 0:
                // mode=0 时不需要配置，保持默认值logBase30=1.0
                logBase30 = 1.0;
                break;
            case 1:
                // mode=1 时解析为double类型，作为乘数系数
                if (config != null && !config.isEmpty()) {
                    try {
                        // For example, "1.5" makes each 3.0 contribution 1.5 times the impression
                        // revenue.
                        logBase30 = Double.parseDouble(config);
                    } catch (NumberFormatException e) {
                        if (BaseSdk.isNeedShowLog()) {
                            Log.w("TaichiManager", "Failed to parse double: " + config + ", using default: 1.0");
                        }
                        logBase30 = 1.0; // 默认乘数1.0
                    }
                } else {
                    logBase30 = 1.0; // 默认乘数1.0
                }
                break;
            case 2:
                // mode=2 时解析为double类型，作为对数基数
                if (config != null && !config.isEmpty()) {
                    try {
                        logBase30 = Double.parseDouble(config);
                    } catch (NumberFormatException e) {
                        if (BaseSdk.isNeedShowLog()) {
                            Log.w("TaichiManager", "Failed to parse double: " + config + ", using default: " + Math.E);
                        }
                        logBase30 = Math.E; // 默认基数自然底数e
                    }
                } else {
                    logBase30 = Math.E; // 默认基数自然底数e
                }
                
                // 参数检测：基数不能为非正数或者为1，否则使用默认值
                if (logBase30 <= 0 || logBase30 == 1.0) {
                    if (BaseSdk.isNeedShowLog()) {
                        Log.w("TaichiManager", "Invalid log base: " + logBase30 + ", falling back to default: " + Math.E);
                    }
                    // Math.log(1) is 0, which would make the mode-2 division by
                    // Math.log(logBase30) infinite, and non-positive bases have no real logarithm,
                    // so both fall back to e.
                    logBase30 = Math.E; // 使用默认值
                }
                break;
            default:
                logBase30 = 1.0; // 默认乘数
                break;
        }
        
        // Negative start days become 0, so the gate in processTaichi30ExpRevenue passes from the
        // first day.
        int rawStartDay30 = FirebaseManager.getIntRemoteConfig("taichi_3_0_startday");
        if (rawStartDay30 < 0) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "Invalid taichi_3_0_startday: " + rawStartDay30 + ", falling back to default: 0");
            }
            startDay30 = 0;
        } else {
            startDay30 = rawStartDay30;
        }
        
        double rawThreshold30 = FirebaseManager.getDoubleRemoteConfig("taichi_3_0_threshold");
        // With a threshold of zero or less, every non-negative accumulated total would fire at
        // once, so such values become 0.01.
        if (rawThreshold30 <= 0) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "Invalid taichi_3_0_threshold: " + rawThreshold30 + ", falling back to default: 0.01");
            }
            threshold30 = 0.01;
        } else {
            threshold30 = rawThreshold30;
        }
        
        String rawEventName30 = FirebaseManager.getStringRemoteConfig("taichi_3_0_eventname");
        if (rawEventName30 != null && !rawEventName30.isEmpty()) {
            eventName30 = rawEventName30;
        } else {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "taichi_3_0_eventname not set, using default: Total_Ads_Revenue_001_Exp");
            }
            eventName30 = "Total_Ads_Revenue_001_Exp"; // 默认值
        }
        
        // 加载Taichi 1.0配置
        int rawMode10 = FirebaseManager.getIntRemoteConfig("taichi_1_0_mode");
        // Only 0 and 1 are accepted for the 1.0 mode.
        if (rawMode10 < 0 || rawMode10 > 1) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "Invalid taichi_1_0_mode: " + rawMode10 + ", falling back to default: 0");
            }
            mode10 = 0;
        } else {
            mode10 = rawMode10;
        }
        
        // 加载Taichi 1.0配置
        config10 = null;
        // config10 is cleared first, so a previously loaded config never survives a reload that
        // sets mode 0.
        if (mode10 == 1) {
            String rawConfig10 = FirebaseManager.getStringRemoteConfig("taichi_1_0_config");
            config10 = parseTaichi10Config(rawConfig10);
            if (!isValidTaichi10Config(config10)) {
                if (BaseSdk.isNeedShowLog()) {
                    Log.w("TaichiManager", "Invalid taichi_1_0_config: " + rawConfig10 + ", falling back to mode 0");
                }
                // A failed parse or validation turns the 1.0 event off entirely instead of using
                // part of the config.
                mode10 = 0;
                config10 = null;
            }
        }
        
        String rawEventName10 = FirebaseManager.getStringRemoteConfig("taichi_1_0_eventname");
        if (rawEventName10 != null && !rawEventName10.isEmpty()) {
            eventName10 = rawEventName10;
        } else {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "taichi_1_0_eventname not set, using default: Ad_Impression_Revenue_Exp");
            }
            eventName10 = "Ad_Impression_Revenue_Exp"; // 默认值
        }
        
        if (BaseSdk.isNeedShowLog()) {
            Log.i("TaichiManager", "Config loaded - Taichi 3.0: mode=" + mode30 + ", config=" + logBase30 + ", startday=" + startDay30 + ", threshold=" + threshold30 + ", eventname=" + eventName30);
            Log.i("TaichiManager", "Config loaded - Taichi 1.0: mode=" + mode10 + ", config=" + (config10 != null ? config10.toString() : "null") + ", eventname=" + eventName10);
        }
    }
    
    /**
     * 解析Taichi 1.0配置字符串
     * @param config 配置字符串，格式：k1|n|k2
     * @return 解析后的配置对象，解析失败返回null
     */
    private static Taichi10Config parseTaichi10Config(String config) {
        if (config == null || config.isEmpty()) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "parseTaichi10Config: config string is null or empty");
            }
            return null;
        }
        
        // Splits on a literal pipe; String.split drops trailing empty strings, so "0.5|7|" yields
        // two parts and is rejected.
        String[] parts = config.split("\\|");
        if (parts.length != 3) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "parseTaichi10Config: invalid format, expected 3 parts but got " + parts.length + ", config: " + config);
            }
            return null;
        }
        
        try {
            // For example, "0.5|7|0.1" gives k1 0.5, n 7 and k2 0.1; surrounding spaces are
            // trimmed, and a non-integer n such as 7.5 makes Integer.parseInt throw, which returns
            // null.
            double k1 = Double.parseDouble(parts[0].trim());
            int n = Integer.parseInt(parts[1].trim());
            double k2 = Double.parseDouble(parts[2].trim());
            
            // The arguments go in as k1, k2, n, unlike the k1|n|k2 order of the string.
            Taichi10Config parsedConfig = new Taichi10Config(k1, k2, n);
            
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "parseTaichi10Config: parsed successfully - " + parsedConfig.toString());
            }
            
            return parsedConfig;
            
        } catch (NumberFormatException e) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "parseTaichi10Config: failed to parse numbers from config: " + config + ", error: " + e.getMessage());
            }
            return null;
        }
    }
    
    /**
     * 验证Taichi 1.0配置是否有效
     * @param config 解析后的配置对象
     * @return true表示配置有效，false表示配置无效
     */
    private static boolean isValidTaichi10Config(Taichi10Config config) {
        // Checks the fields read by calculateTaichi10ValueFunction. initValue in [0, 1] keeps the
        // ramp rising toward 1, and a non-negative slope keeps the weight from falling after day
        // n. A positive nDays keeps the division by n in the ramp defined.
        if (config == null) {
            return false;
        }
        
        // 验证k1取值范围 [0, 1]
        if (config.initValue < 0.0 || config.initValue > 1.0) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "isValidTaichi10Config: init value " + config.initValue + " is outside valid range [0, 1]");
            }
            return false;
        }
        
        // 验证k2取值范围 [0, +∞)
        if (config.slope < 0.0) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "isValidTaichi10Config: k2 value " + config.slope + " is outside valid range [0, +∞)");
            }
            return false;
        }
        
        // 验证n取值范围 > 0
        if (config.nDays <= 0) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "isValidTaichi10Config: n value " + config.nDays + " must be > 0");
            }
            return false;
        }
        
        if (BaseSdk.isNeedShowLog()) {
            Log.d("TaichiManager", "isValidTaichi10Config: config is valid - " + config.toString());
        }
        
        return true;
    }

    /**
     * 设置自定义广告收益事件名称
     * @param eventName 自定义事件名称
     */
    public static void setEventAdRevenueImpression(String eventName) {
        adRevenueEventName = eventName;
    }

    /**
     * Remote thresholds that are non-positive, NaN or infinite become 0.01. The explicit NaN test
     * is needed because NaN <= 0 is false. name is used only in the log message.
     */
    public static float getAdThreshold(String remoteThresholdKey, String name) {
        // 默认值0.01
        float defaultThreshold = 0.01f;
        
        float threshold = FirebaseManager.getFloatRemoteValue(remoteThresholdKey);
        
        // 验证阈值为有效正数
        if (threshold <= 0 || Float.isNaN(threshold) || Float.isInfinite(threshold)) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "Invalid threshold for " + name + ": " + threshold + ", using default " + defaultThreshold);
            }
            return defaultThreshold;
        }

        return threshold;
    }

    /**
     * 计算Taichi 1.0的FUN(x)分段函数值
     * @param x 用户生命周期天数
     * @return FUN(x) 计算结果
     */
    private static double calculateTaichi10ValueFunction(int x) {
        
        // The fallback weight of 1.0 leaves revenue unchanged; processTaichi10Revenue already
        // returns earlier when config10 is null.
        if (config10 == null) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "calculateTaichi10ValueFunction: config is null, returning 1.0");
            }
            return 1.0;
        }
        
        double funResult;
        double k1 = config10.initValue;
        int n = config10.nDays;
        double k2 = config10.slope;
        
        // Piecewise weight: a linear ramp from k1 on day 0 to exactly 1 on day n, then 1 plus k2
        // for each further day, meeting at x = n. With k1 0.5, n 10 and k2 0.1, day 4 gives 0.5 +
        // 0.5 * 4 / 10 = 0.7, and day 15 gives 1 + 0.1 * 5 = 1.5. (1 - k1) * x is a double, so
        // dividing by n does not truncate.
        if (x < n) {
            // FUN(x) = k1 + (1 - k1) * x / n
            funResult = k1 + (1 - k1) * x / n;
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "calculateTaichi10ValueFunction: x=" + x + " < n=" + n + ", FUN(x) = " + k1 + " + (1 - " + k1 + ") * " + x + " / " + n + " = " + funResult);
            }
        } else {
            // FUN(x) = 1 + k2 * (x - n)
            funResult = 1 + k2 * (x - n);
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "calculateTaichi10ValueFunction: x=" + x + " >= n=" + n + ", FUN(x) = 1 + " + k2 + " * (" + x + " - " + n + ") = " + funResult);
            }
        }
        
        return funResult;
    }

    /**
     * 处理Taichi 1.0逻辑
     * @param originalValue 原始收益值
     * @param bundle 广告参数包
     */
    public static void processTaichi10Revenue(double originalValue, Bundle bundle) {
        if (mode10 == 0) {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "processTaichi10Revenue: mode=0, no Exp event needed");
            }
            return;
        }
        
        if (config10 == null) {
            if (BaseSdk.isNeedShowLog()) {
                Log.w("TaichiManager", "processTaichi10Revenue: mode=1 but config is invalid, no Exp event");
            }
            return;
        }
        
        // 获取用户生命周期天数
        int lifecycleDays = getUserLifecycleDays();
        
        // 计算FUN(x)函数值
        double funValue = calculateTaichi10ValueFunction(lifecycleDays);
        // Unlike the 3.0 path, the 1.0 value is not accumulated: each impression produces its own
        // event with the revenue times the day weight, so 0.02 on day 4 of the config above
        // becomes 0.014.
        double adjustedValue10 = originalValue * funValue;
        
        if (BaseSdk.isNeedShowLog()) {
            Log.d("TaichiManager", "processTaichi10Revenue: original=" + originalValue + ", lifecycleDays=" + lifecycleDays + ", FUN(x)=" + funValue + ", adjusted=" + adjustedValue10);
        }
        
        // 报告Exp事件
        Bundle expBundle = new Bundle(bundle); // 复制原始参数
        // The copy keeps every parameter the caller put in the bundle and overwrites only value.
        expBundle.putDouble("value", adjustedValue10);
        
        FirebaseManager.logParamsEvent(eventName10, expBundle);
        
        if (BaseSdk.isNeedShowLog()) {
            Log.i("TaichiManager", "processTaichi10Revenue: reported " + eventName10 + ", adjustedValue=" + adjustedValue10);
        }
    }

    /**
     * 计算Taichi 3.0的系数值
     * @param actualValue 实际收益值
     * @return 计算后的系数值
     */
    private static double calculateTaichi30Coefficient(double actualValue) {
        // 根据mode计算系数
        double coefficientToValue = 0.0;
        // Mode 1 example: a value of 0.02 with k 1.5 gives 0.03.
        switch (mode30) {
            case 1:
                // 方式一：直接乘以常数
                coefficientToValue = actualValue * logBase30;
                if (BaseSdk.isNeedShowLog()) {
                    Log.d("TaichiManager", "calculateTaichi30Coefficient: mode=1, value=" + actualValue + ", k=" + logBase30 + ", result=" + coefficientToValue);
                }
                break;
            case 2:
                // 方式二：乘以log X
                int gameRoundCount = getGameRoundCount();
                // With no rounds, coefficientToValue stays at its initial 0.0, so the impression
                // adds nothing to the 3.0 total.
                if (gameRoundCount == 0) {
                    // 游戏回合数为0时，系数为0
                    if (BaseSdk.isNeedShowLog()) {
                        Log.d("TaichiManager", "calculateTaichi30Coefficient: mode=2, gameRounds=0, result=0");
                    }
                } else {
                    // Change of base gives the log in base logBase30 of rounds plus one. With base
                    // 2 and 3 rounds, log(4) / log(2) = 2, so 0.02 becomes 0.04; with base e and 1
                    // round, the factor is ln 2, about 0.693.
                    double logResult = Math.log(gameRoundCount + 1) / Math.log(logBase30);
                    
                    // 检查log结果是否有效，无效时结果为0，不进行log之后的运算
                    if (Double.isNaN(logResult) || Double.isInfinite(logResult)) {
                        // A stored round count of -1 or lower makes the log argument zero or
                        // negative, giving an infinite or NaN result, and the contribution becomes
                        // 0.
                        coefficientToValue = 0.0;
                        if (BaseSdk.isNeedShowLog()) {
                            Log.w("TaichiManager", "calculateTaichi30Coefficient: invalid log result, using coefficient 0");
                        }
                    } else {
                        coefficientToValue = actualValue * logResult;
                        if (BaseSdk.isNeedShowLog()) {
                            Log.d("TaichiManager", "calculateTaichi30Coefficient: mode=2, value=" + actualValue + ", base=" + logBase30 + ", gameRounds=" + gameRoundCount + ", logValue=" + logResult + ", result=" + coefficientToValue);
                        }
                    }
                }
                break;
            // processTaichi30ExpRevenue returns before calling this in mode 0, so this branch
            // returns the value unchanged only as a fallback.
            default:
                // mode为0或其他值时，不进行计算
                coefficientToValue = actualValue;
                break;
        }
        
        return coefficientToValue;
    }

    /**
     * 处理Taichi 3.0 Exp事件逻辑
     * @param actualValue 实际收益值
     * @param countryCode 货币
     */
    public static void processTaichi30ExpRevenue(double actualValue, String countryCode) {
        if (mode30 == 0) {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "processTaichi30ExpRevenue: mode=0, no Exp event needed");
            }
            return;
        }
        
        // 检查生命周期天数
        int lifecycleDays = getUserLifecycleDays();
        // Before startDay30 the impression is neither accumulated nor reported, so revenue from
        // those early days never reaches later totals.
        if (lifecycleDays < startDay30) {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("TaichiManager", "processTaichi30ExpRevenue: lifecycleDays=" + lifecycleDays + " < startday=" + startDay30 + ", skipping Exp event");
            }
            return;
        }
        
        // The stored total holds adjusted values, not raw revenue.
        double coefficientToValue = calculateTaichi30Coefficient(actualValue);
        
        // 记录乘以系数后的结果
        if (BaseSdk.isNeedShowLog()) {
            Log.d("TaichiManager", "processTaichi30ExpRevenue: original=" + actualValue + ", adjusted=" + coefficientToValue);
        }
        
        // 累计收益
        float newTotalValue = (float)(BaseSdk.getFloatForKey("taichi_3_0_exp_revenue", 0f) + coefficientToValue);
        
        // 检查是否达到阈值
        if (newTotalValue >= threshold30) {
            // 报告Exp事件
            Bundle bundle = new Bundle();
            // The event value is the whole adjusted total (a float widened to double), and the
            // currency is the one passed with the impression that crossed the threshold.
            bundle.putString("currency", countryCode);
            bundle.putDouble("value", newTotalValue);
            
            FirebaseManager.logParamsEvent(eventName30, bundle);
            
            if (BaseSdk.isNeedShowLog()) {
                Log.i("TaichiManager", "processTaichi30ExpRevenue: reported " + eventName30 + ", value=" + newTotalValue + ", currency=" + countryCode);
            }
            
            // 清零累计收益
            newTotalValue = 0f;
        }
        
        // 保存累计收益
        BaseSdk.setFloatForKey("taichi_3_0_exp_revenue", newTotalValue);
        // The total is written on both paths, keeping either the partial sum or the reset to 0.
        // For example, with threshold 0.01, a stored 0.008 plus an adjusted 0.004 gives 0.012,
        // which is reported and then stored as 0.
        if (BaseSdk.isNeedShowLog()) {
            Log.d("TaichiManager", "processTaichi30ExpRevenue: accumulated=" + newTotalValue + ", threshold=" + threshold30);
        }
    }
}
