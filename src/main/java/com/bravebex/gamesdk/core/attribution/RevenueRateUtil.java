/*
 * Scales revenue values by multipliers taken from Firebase Remote Config. Ad revenue uses a
 * per-format rate: the JSON string under MMP_Rev_Rate is parsed lazily, on the first lookup that
 * misses the cache, into rateCache, which later calls read without taking a lock. IAP revenue uses
 * the single number under MMP_IAP_Rate, read again on every call and never cached. Formats without
 * a readable ad rate, and IAP rates of zero or below, fall back to 1.0, which leaves the revenue
 * unchanged.
 */
package com.bravebex.gamesdk.core.attribution;

import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 收益系数工具类
 */
public class RevenueRateUtil {
    
    /**
     * 收益系数缓存
     * key: adFormatUsedAs, value: rate
     */
    public static final ConcurrentHashMap<String, Double> rateCache = new ConcurrentHashMap<>();
    
    /**
     * 配置是否已加载的标志
     */
    public static volatile boolean configLoaded = false;
    
    /**
     * 用于保护配置加载的锁对象
     */
    public static final Object configLock = new Object();

    /**
     * 根据收益值和格式计算调整后的收益
     * @param revenue 原始收益
     * @param adFormatUsedAs 广告格式使用方式
     * @return 调整后的收益
     */
    public static double calculateAdjustedRevenue(double revenue, String adFormatUsedAs) {
        // Example: revenue 0.02 with a cached rewarded rate of 0.9 gives 0.018; a format with no
        // configured rate gets 1.0 and returns 0.02.
        double rate = getRevenueRate(adFormatUsedAs);
        double adjustedRevenue = revenue * rate;
        
        if (BaseSdk.isNeedShowLog()) {
            Log.d("RevenueRateUtil", "=== Revenue Adjustment ===");
            Log.d("RevenueRateUtil", "Original revenue: " + revenue);
            Log.d("RevenueRateUtil", "Rate for '" + adFormatUsedAs + "': " + rate);
            Log.d("RevenueRateUtil", "Adjusted revenue: " + adjustedRevenue);
            Log.d("RevenueRateUtil", "========================");
        }
        
        return adjustedRevenue;
    }

    /**
     * 根据 adFormatUsedAs 获取对应的收益系数
     * @param adFormatUsedAs 广告格式使用方式，如 "open", "banner", "rewarded", "interstitial"
     * @return 对应的收益系数，如果找不到则返回 1.0
     */
    public static double getRevenueRate(String adFormatUsedAs) {
        // A null or empty format returns before the cache lookup and never triggers a config load.
        if (adFormatUsedAs == null || adFormatUsedAs.isEmpty()) {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("RevenueRateUtil", "adFormatUsedAs is null or empty, using default rate: 1.0");
            }
            return 1.0;
        }

        // 首先尝试从缓存获取
        Double cachedRate = rateCache.get(adFormatUsedAs);
        // Fast path: a hit needs no lock because rateCache is a ConcurrentHashMap.
        if (cachedRate != null) {
            if (BaseSdk.isNeedShowLog()) {
                Log.d("RevenueRateUtil", "Using cached rate for '" + adFormatUsedAs + "': " + cachedRate);
            }
            return cachedRate;
        }

        // 如果缓存中没有，尝试读取配置
        if (!configLoaded) {
            // Double-checked load: the volatile flag is read again inside the lock, so threads
            // that waited behind a successful load do not parse the config a second time.
            synchronized (configLock) {
                if (!configLoaded) {
                    loadRevenueRateConfig();
                }
            }
            
            // 再次检查缓存
            cachedRate = rateCache.get(adFormatUsedAs);
            // The lookup repeats after the lock because another thread may have filled the cache
            // meanwhile. Once configLoaded is true, a format absent from the config skips this
            // whole block and gets 1.0 without any reload.
            if (cachedRate != null) {
                if (BaseSdk.isNeedShowLog()) {
                    Log.d("RevenueRateUtil", "Using cached rate for '" + adFormatUsedAs + "': " + cachedRate);
                }
                return cachedRate;
            }
        }

        // 如果都找不到，返回默认值
        if (BaseSdk.isNeedShowLog()) {
            Log.d("RevenueRateUtil", "Rate for '" + adFormatUsedAs + "' not found in config, using default rate: 1.0");
        }
        return 1.0;
    }

    /**
     * 计算调整后的IAP收益
     * @param revenue 原始收益
     * @return 调整后的收益
     */
    public static double calculateAdjustedIAPRevenue(double revenue) {
        // Example: revenue 4.99 with MMP_IAP_Rate 0.8 gives 3.992; a configured rate of 0 or below
        // becomes 1.0, so 4.99 is returned.
        double rate = getIAPRevenueRate();
        double adjustedRevenue = revenue * rate;
        
        if (BaseSdk.isNeedShowLog()) {
            Log.d("RevenueRateUtil", "=== IAP Revenue Adjustment ===");
            Log.d("RevenueRateUtil", "Original revenue: " + revenue);
            Log.d("RevenueRateUtil", "IAP rate: " + rate);
            Log.d("RevenueRateUtil", "Adjusted revenue: " + adjustedRevenue);
            Log.d("RevenueRateUtil", "==============================");
        }
        
        return adjustedRevenue;
    }

    /**
     * 获取 IAP 收益系数
     * @return 配置的收益系数，配置无效时返回 1.0
     */
    public static double getIAPRevenueRate() {
        // Fetched on each call and not cached, unlike the per-format ad rates.
        double rate = FirebaseSdk.getDoubleRemoteConfig("MMP_IAP_Rate");
        
        if (BaseSdk.isNeedShowLog()) {
            Log.d("RevenueRateUtil", "=== IAP Revenue Rate Calculation ===");
            Log.d("RevenueRateUtil", "MMP_IAP_Rate config: " + rate);
        }
        
        // 如果配置无效（≤ 0），使用默认值 1.0
        if (rate <= 0) {
            // Only positive values pass; zero would erase the revenue and a negative value would
            // flip its sign, so both are replaced by 1.0.
            if (BaseSdk.isNeedShowLog()) {
                Log.w("RevenueRateUtil", "Invalid IAP rate: " + rate + ", using default rate: 1.0");
            }
            return 1.0;
        }
        
        if (BaseSdk.isNeedShowLog()) {
            Log.d("RevenueRateUtil", "Using IAP rate: " + rate);
        }
        
        return rate;
    }


    /**
     * 加载收益系数配置
     */
    public static void loadRevenueRateConfig() {
        // Public and unguarded; getRevenueRate calls it only while holding configLock.
        String rateConfigString = FirebaseSdk.getStringRemoteConfig("MMP_Rev_Rate");
        
        if (BaseSdk.isNeedShowLog()) {
            Log.d("RevenueRateUtil", "=== Loading Revenue Rate Config ===");
            Log.d("RevenueRateUtil", "MMP_Rev_Rate config: " + rateConfigString);
        }
        
        try {
            // The config is one JSON object, e.g. {"reward":0.9,"inters":0.7}. A malformed string
            // (or none yet, before the fetch) leaves every format at 1.0 and is read again at the
            // next revenue.
            JSONObject rateConfig = new JSONObject(rateConfigString);
            
            // 缓存 adFormatUsedAs 格式的收益系数
            cacheRate(rateConfig, "open", "open");
            cacheRate(rateConfig, "banner", "banner");
            // The names on the left are what getRevenueRate is asked for; the config uses shorter
            // keys for two of them, so "rewarded" reads "reward" and "interstitial" reads
            // "inters".
            cacheRate(rateConfig, "rewarded", "reward");
            cacheRate(rateConfig, "interstitial", "inters");
            // Set only after all four cacheRate calls, so a thread that sees true also finds every
            // entry already stored; keys missing from the JSON still count as loaded.
            configLoaded = true;

            if (BaseSdk.isNeedShowLog()) {
                Log.d("RevenueRateUtil", "Revenue rate config loaded successfully");
                Log.d("RevenueRateUtil", "===================================");
            }

        } catch (JSONException e) {
            // Only the JSONObject constructor can throw here, since cacheRate catches its own
            // JSONException, so no entry has been stored when this runs and configLoaded stays
            // false.
            if (BaseSdk.isNeedShowLog()) {
                Log.w("RevenueRateUtil", "Failed to parse MMP_Rev_Rate config: " + e.getMessage());
                Log.d("RevenueRateUtil", "Will use default rate for all formats");
            }
        }
    }



    /**
     * 缓存指定格式的收益系数
     * @param rateConfig 配置对象
     * @param format 格式名称
     * @param configKey 配置键名
     */
    public static void cacheRate(JSONObject rateConfig, String format, String configKey) {
        // An absent key is skipped silently, leaving that format at 1.0; values are not
        // range-checked, so a rate of 0 or below from this config is cached and applied as is.
        if (rateConfig.has(configKey)) {
            try {
                double rate = rateConfig.getDouble(configKey);
                rateCache.put(format, rate);
                if (BaseSdk.isNeedShowLog()) {
                    Log.d("RevenueRateUtil", "Cached rate for '" + format + "' from key '" + configKey + "': " + rate);
                }
            } catch (JSONException e) {
                // A value that is present but not numeric, such as "reward":"high", is logged and
                // not cached, so that format also uses 1.0.
                if (BaseSdk.isNeedShowLog()) {
                    Log.w("RevenueRateUtil", "Invalid rate for key '" + configKey + "': " + e.getMessage());
                }
            }
        }
    }
}
