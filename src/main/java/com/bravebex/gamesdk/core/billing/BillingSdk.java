/*
 * Static front end for billing: init looks up a manager through BillingManagerFactory and stores
 * it, and every other method forwards to that manager. When no manager is present, each method
 * logs an error. It then either returns a fallback ("", 0, false, LOCAL) or reports a failure with
 * code -2 through the same callbacks that real results use. The onHandle and onQuery methods relay
 * events to CallbackManager. setRemoteMode and setLocalMode build a validated BillingConfig before
 * passing it on.
 */
package com.bravebex.gamesdk.core.billing;

import android.app.Activity;
import android.util.Log;

import com.bravebex.gamesdk.core.base.CallbackManager;

import java.util.HashSet;

public class BillingSdk {
    /**
     * Null until init finds a manager, and set back to null when a later init finds none; each
     * method below checks it before use.
     */
    public static IBillingManager manager;

    /**
     * 处理购买回调事件
     *
     * @param productId   商品ID
     * @param productType 商品类型
     * @param purchaseToken 购买令牌
     */
    public static void onHandlePurchaseSuccess(String productId, String productType, String purchaseToken) {
        // The purchase token is passed before the product type, the reverse of this method's
        // parameter order.
        CallbackManager.onHandlePurchaseSuccess(productId, purchaseToken, productType);
    }
    /**
     * 处理购买失败回调事件
     *
     * @param productId   商品ID
     * @param responseCode 响应码
     */
    public static void onHandlePurchaseFailed(String productId, int responseCode) {
        CallbackManager.onHandlePurchaseFailed(productId, responseCode);
    }

    /**
     * 处理购买消费成功回调事件
     *
     * @param productId   商品ID
     */
    public static void onHandleConsumePurchaseSuccess(String productId) {
        CallbackManager.onHandleConsumePurchaseSuccess(productId);
    }
    /**
     * 处理购买消费失败回调事件
     *
     * @param productId   商品ID
     * @param responseCode 响应码
     */
    public static void onHandleConsumePurchaseFailed(String productId, int responseCode) {
        CallbackManager.onHandleConsumePurchaseFailed(productId, responseCode);
    }
    /**
     * 处理恢复成功回调事件
     *
     * @param productId     商品ID
     * @param orderId       订单号
     * @param purchaseToken 购买令牌
     */
    public static void onHandleRestoreSuccess(String productId, String orderId, String purchaseToken) {
        // CallbackManager receives the token second and the order id last, unlike this method's
        // parameter order.
        CallbackManager.onHandleRestoreSuccess(productId, purchaseToken, orderId);
    }
    /**
     * 处理恢复失败回调事件
     *
     * @param productId   商品ID
     * @param responseCode 响应码
     */
    public static void onHandleRestoreFailed(String productId, int responseCode) {
        CallbackManager.onHandleRestoreFailed(productId, responseCode);
    }

    /**
     * 处理查询产品详情失败回调事件
     *
     * @param responseCode 响应码
     */
    public static void onQueryProductDetailsFailed(int responseCode) {
        CallbackManager.onQueryProductDetailsFailed(responseCode);
    }
    /**
     * 处理查询产品详情成功回调事件
     */
    public static void onQueryProductDetailsSuccess() {
        CallbackManager.onQueryProductDetailsSuccess();
    }

    /**
     * 初始化
     *
     * @param activity 当前 Activity
     */
    public static void init(Activity activity, String aesKey) {
        // 初始化 Billing SDK
        manager = BillingManagerFactory.getBillingManager();
        // init must run before the other methods, which otherwise take their fallback paths.
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            return;
        }
        // aesKey goes into the parameter that IBillingManager names packageName.
        manager.initBilling(activity, aesKey);
    }
    /**
     * 查询商品状态
     *
     */
    public static void queryInappStates() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // An in-app state query without a manager is reported as a restore failure with an
            // empty product id and code -2.
            onHandleRestoreFailed("", -2);
            return;
        }
        manager.queryInappStates();
    }

    /**
     * 查询商品信息
     *
     */
    public static void queryInappProductDetails() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // Code -2 marks the missing manager on the product details failure path.
            onQueryProductDetailsFailed(-2);
            return;
        }
        manager.queryInappProductDetails();
    }

    /**
     * 查询订阅商品状态
     *
     */
    public static void querySubsStates() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // Subscription state queries share the restore failure path with in-app state queries.
            onHandleRestoreFailed("", -2);
            return;
        }
        manager.querySubsStates();
    }
    /**
     * 查询订阅商品信息
     *
     */
    public static void querySubsProductDetails() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // Subscription details failures use the same -2 code as in-app ones.
            onQueryProductDetailsFailed(-2);
            return;
        }
        manager.querySubsProductDetails();
    }

    /**
     * 启动购买商品
     *
     * @param productId 商品ID
     */
    public static void startBilling(String productId) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // The purchase failure carries the requested product id with code -2.
            onHandlePurchaseFailed(productId, -2);
            return;
        }
        manager.startBilling(productId);
    }
    /**
     * 启动购买商品
     *
     * @param productId 产品ID
     * @param basePlanId 基础计划ID
     * @param offerId 优惠ID
     */
    public static void startBilling(String productId, String basePlanId, String offerId) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            onHandlePurchaseFailed(productId, -2);
            return;
        }
        manager.startBilling(productId, basePlanId, offerId);
    }
    /**
     * 消费指定的购买令牌
     *
     * @param purchaseToken 购买令牌，用来指明要消费的购买项
     */
    public static void handleConsumePurchase(String purchaseToken) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // The token itself is passed where the failure callback takes a product id.
            onHandleConsumePurchaseFailed(purchaseToken, -2);
            return;
        }
        manager.handleConsumePurchase(purchaseToken);
    }

    /**
     * 获取订阅到期时间
     *
     * @param productId 商品ID
     * @return 到期时间的时间戳（毫秒），BillingManager 不可用时返回0
     */
    public static long getSubscribeExpiresTimeInMillis(String productId) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // 0 is returned when no manager exists, and callers cannot tell it apart from a real
            // timestamp of 0.
            return 0;
        }
        return manager.getSubscribeExpiresTimeInMillis(productId);
    }

    /**
     * 获取币种代码
     *
     */
    public static String getCurrencyCode() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // The text getters fall back to an empty string, not null.
            return "";
        }
        return manager.getCurrencyCode();
    }

    /**
     * 获取计费模式
     *
     */
    public static int getBillingModeValue() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            // 0 equals LOCAL.value, so this agrees with the LOCAL fallback of getBillingMode.
            return 0;
        }
        return manager.getBillingMode();
    }

    public static BillingMode getBillingMode() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            return BillingMode.LOCAL;
        }
        // An int from the manager other than 0 or 1 is read as LOCAL.
        return BillingMode.fromValue(manager.getBillingMode());
    }

    /**
     * 获取本地价格
     *
     */
    public static String getLocalPrice(String productId, boolean isBC) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            return "";
        }
        return manager.getLocalPrice(productId, isBC);
    }

    /**
     * 获取产品描述
     *
     */
    public static String getDescription(String productId) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            return "";
        }
        return manager.getDescription(productId);
    }

    public static void setBillingConfig(BillingConfig config) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            return;
        }
        // A null config throws NullPointerException here, but only when a manager exists, since
        // the check above returns first.
        manager.setBillingConfig(config.mode.value, config.baseUrl,
                config.appCode, config.appSecret);
    }
    /**
     * 计费配置，设置为远程计费模式。
     *
     * @param baseUrl 远程服务地址
     */
    public static void setRemoteMode(String baseUrl, String appCode, String appSecret) {
        BillingConfig.Builder builder = new BillingConfig.Builder();
        builder.mode = BillingMode.REMOTE;
        builder.baseUrl = baseUrl;
        builder.appCode = appCode;
        builder.appSecret = appSecret;
        // build throws IllegalArgumentException for a null or empty argument before
        // setBillingConfig runs, so the manager's settings stay unchanged.
        BillingConfig config = builder.build();
        setBillingConfig(config);
    }

    /**
     * 计费配置，设置为本地计费模式。
     */
    public static void setLocalMode() {
        BillingConfig.Builder builder = new BillingConfig.Builder();
        builder.mode = BillingMode.LOCAL;
        // LOCAL mode skips validation, so a null baseUrl, appCode and appSecret are sent along
        // with mode 0.
        BillingConfig config = builder.build();
        setBillingConfig(config);
    }

    /**
     * 设置商品id
     *
     * @param inAppIds 商品id
     * @param subsIds 订阅商品id
     * @param otherIds 其他商品id
     */
    public static void setProductIds(HashSet<String> inAppIds, HashSet<String> subsIds,
                                     HashSet<String> otherIds) {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            return;
        }
        // The three sets are handed over as given, without null checks here.
        manager.setProductIds(inAppIds, subsIds, otherIds);
    }

    /**
     * 判断Billing服务是否可用
     *
     * @return 如果Billing服务可用返回true，否则返回false
     */
    public static boolean isReady() {
        if(manager == null) {
            Log.e("BillingSdk", "BillingManager not found. Please check your implementations.");
            return false;
        }
        // false covers both a missing manager and a manager whose client is not ready.
        return manager.isBillingClientReady();
    }

}
