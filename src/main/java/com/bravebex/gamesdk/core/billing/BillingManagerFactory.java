/*
 * Looks up the billing manager at run time: it loads a class by name and calls that class's
 * no-argument static getInstance. Each failure is logged and yields null, which callers must
 * handle.
 */
package com.bravebex.gamesdk.core.billing;

import android.annotation.SuppressLint;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BillingManagerFactory {

    private static final String TAG = "BillingSDK-Factory";
    private static final String BILLING_MANAGER_CLASS = "com.bravebex.gamesdk.billing.BillingManager";

    @SuppressLint("PrivateApi")
    public static IBillingManager getBillingManager() {
        Class<?> clazz;
        IBillingManager billingManager = null;
        try {
            clazz = Class.forName(BILLING_MANAGER_CLASS);
            // getDeclaredMethod only finds a method declared on that class itself, not one it
            // inherits.
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            // The result is cast to IBillingManager. An object of another type throws
            // ClassCastException, which is not caught here.
            billingManager = (IBillingManager) getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Class not found: " + BILLING_MANAGER_CLASS);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e(TAG, "Failed to load BillingManager from class: " + BILLING_MANAGER_CLASS, e);
        }
        if (billingManager == null) {
            Log.e(TAG, "getBillingManager: BillingManager Not Found.");
        }
        return billingManager;
    }
}
