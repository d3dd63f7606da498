/*
 * Static facade that forwards analytics calls (public and user properties, account binding, three
 * forms of event logging and the distinct-id lookup) to one shared IThinkingDataManager from
 * ThinkingDataManagerFactory. init fetches the manager, stores it and calls initialize with the
 * activity, app id, server URL and log flag. Every other method goes through getManager, which
 * fetches a manager on first use if none is stored. When no manager can be obtained, calls do
 * nothing and getDistinctId returns null.
 */
package com.bravebex.gamesdk.core.thinkingdata;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public final class ThinkingDataSdk {
    
    /**
     * Shared by all methods; set by init or lazily by getManager, and stays null while the factory
     * returns nothing.
     */
    public static IThinkingDataManager manager;

    public static void init(Activity activity, String appId, String serverUrl, boolean enableLog) {
        IThinkingDataManager impl = ThinkingDataManagerFactory.getThinkingDataManager();
        // On a null factory result the method returns before assigning, so a manager stored
        // earlier stays in place and initialize is not called.
        if (impl == null) {
            Log.e("ThinkingDataSdk", "Failed to initialize ThinkingData SDK: Manager not found");
            return;
        }
        manager = impl;
        manager.initialize(activity, appId, serverUrl, enableLog);
    }

    public static void setPublicProperty(String propertyName, String propertyValue) {
        IThinkingDataManager currentManager = getManager();
        if (currentManager != null) {
            currentManager.setPublicProperty(propertyName, propertyValue);
        }
    }

    public static void setUserProperty(String propertyName, String propertyValue) {
        IThinkingDataManager currentManager = getManager();
        if (currentManager != null) {
            currentManager.setUserProperty(propertyName, propertyValue);
        }
    }

    public static void unboundAccountId() {
        IThinkingDataManager currentManager = getManager();
        if (currentManager != null) {
            currentManager.unboundAccountId();
        }
    }

    public static void boundAccountId(String accountId) {
        IThinkingDataManager currentManager = getManager();
        if (currentManager != null) {
            currentManager.boundAccountId(accountId);
        }
    }

    public static void logEvent(String eventName, Bundle bundle) {
        IThinkingDataManager currentManager = getManager();
        if (currentManager != null) {
            currentManager.logEventWithBundle(eventName, bundle);
        }
    }

    public static void logEvent(String eventName, String params) {
        IThinkingDataManager currentManager = getManager();
        if (currentManager != null) {
            currentManager.logEventWithString(eventName, params);
        }
    }

    public static void logEvent(String eventName) {
        IThinkingDataManager currentManager = getManager();
        if (currentManager != null) {
            currentManager.logEvent(eventName);
        }
    }   

    public static String getDistinctId() {
        IThinkingDataManager currentManager = getManager();
        // Null here means no manager was available, so callers must check before using the id.
        return currentManager != null ? currentManager.getDistinctId() : null;
    }
    
    // 懒加载 manager，未初始化时通过工厂获取
    public static IThinkingDataManager getManager() {
        // A manager fetched here is stored without calling initialize, so only the init path
        // passes the app id and server URL to it. While the factory keeps returning null, every
        // call retries the lookup and logs a warning.
        if (manager == null) {
            manager = ThinkingDataManagerFactory.getThinkingDataManager();
            if (manager == null) {
                Log.w("ThinkingDataSdk", "ThinkingData manager unavailable");
            }
        }
        return manager;
    }
}
