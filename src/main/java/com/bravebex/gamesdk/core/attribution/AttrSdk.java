/*
 * Static entry point for attribution tracking: initialize obtains an IAttrManager from
 * AttrManagerFactory, stores it in the shared static field, and passes the app id, secret and
 * worldwide flag to it. Every tracking method forwards its arguments unchanged to that stored
 * manager, so initialize must run first; until a manager has been found, tracking calls only log
 * an error and are dropped. The two getters read campaign and network values stored through
 * BaseSdk and do not touch the manager.
 */
package com.bravebex.gamesdk.core.attribution;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;

import java.util.HashMap;

/**
 * description: 归因Sdk
 * 包含IAP和广告收益两大类埋点
 */
public class AttrSdk {
    /**
     * Shared by all static methods; null until initialize gets a manager from the factory, and set
     * back to null if a later initialize finds none.
     */
    public static IAttrManager attrManager;
    /**
     * 初始化归因SDK
     */
    public static void initialize(Activity activity, String appsFlyerId, String afSecret) {
        // Defaults isWorldWide to false.
        initialize(activity, appsFlyerId, afSecret, false);
    }
    /**
     * Same sequence as the Activity overload; only the context type handed to the manager differs.
     */
    public static void initialize(Application application, String appsFlyerId, String afSecret, boolean isWorldWide) {
        // 从工厂获取实现实例
        attrManager = AttrManagerFactory.getAttrManager();
        // Each initialize replaces the stored manager before this check, so a failed lookup here
        // also disables tracking that worked before.
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.initialize(application, appsFlyerId, afSecret, isWorldWide);
    }


    public static void initialize(Activity activity, String appsFlyerId, String afSecret, boolean isWorldWide) {
        // 从工厂获取实现实例
        attrManager = AttrManagerFactory.getAttrManager();
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.initialize(activity, appsFlyerId, afSecret, isWorldWide);
    }
    /**
     * 追踪内购订单
     * @param priceValue 金额数值
     * @param priceCurrency 币种
     */
    public static void trackPurchaseRevenue(double priceValue, String priceCurrency) {
        // Guard shared by every track method: with no manager the call is logged and lost, not
        // queued or replayed after a later initialize.
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.trackPurchaseRevenue(priceValue, priceCurrency);
    }
    /**
     * 追踪内购订单
     * @param priceValue 金额数值
     * @param priceCurrency 币种
     * @param productDetails 商品详情
     */
    public static void trackPurchaseRevenue(double priceValue, String priceCurrency, Object productDetails) {
        // productDetails is typed Object and passed through as is; this class never inspects it.
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.trackPurchaseRevenue(priceValue, priceCurrency, productDetails);
    }
    /**
     * 追踪广告收入
     * @param mediaSource 广告渠道/平台
     * @param afAdFormatKey 广告格式
     * @param adUnit 广告单元
     * @param placement 广告场景
     * @param revenue 收益值
     * @param currency 币种
     */
    public static void trackAdRevenue(String mediaSource, String afAdFormatKey, String adUnit, String placement, double revenue, String currency) {
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.trackAdRevenue(mediaSource, afAdFormatKey, adUnit, placement, revenue, currency);
    }

    /**
     * 追踪广告收入
     * @param mediaSource 广告渠道/平台
     * @param afAdFormatKey 广告格式
     * @param adUnit 广告单元
     * @param placement 广告场景
     * @param revenue 收益值
     * @param currency 币种
     * @param extendedPropertiesJSON 扩展属性JSON
     */
    public static void trackAdRevenue(String mediaSource, String afAdFormatKey, String adUnit, String placement, double revenue, String currency, String extendedPropertiesJSON) {
        // extendedPropertiesJSON is forwarded as a raw string and is not parsed here.
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.trackAdRevenue(mediaSource, afAdFormatKey, adUnit, placement, revenue, currency, extendedPropertiesJSON);
    }

    /**
     * 追踪应用内事件
     */
    public static void trackEvent(String eventName) {
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.trackEvent(eventName);
    }

    /**
     * eventAttributes reaches the manager as the same map instance, not a copy.
     */
    public static void trackEvent(String eventName, HashMap<String, Object> eventAttributes) {
        if (attrManager == null) {
            Log.e("AttrSdk", "AttrManager not found. Please check your implementations");
            return;
        }
        attrManager.trackEvent(eventName, eventAttributes);
    }

    public static String getAttrCampaign(){
        // The default covers a missing key; the following check also maps a stored empty string or
        // a null result to "unknown", so callers never get null or empty.
        String campaign = BaseSdk.getStringForKey("attr_campaign","unknown");
        if(campaign == null || campaign.isEmpty()){
            campaign = "unknown";
        }
        return campaign;
    }

    public static String getAttrNetwork(){
        // Same rule as getAttrCampaign, for the key "attr_network".
        String network = BaseSdk.getStringForKey("attr_network","unknown");
        if(network == null || network.isEmpty()){
            network = "unknown";
        }
        return network;
    }
}
