package com.bravebex.gamesdk.core.attribution;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class AttrManagerFactory {

    private static final String ATTR_MANAGER_CLASS = "com.bravebex.gamesdk.attribution.AttrManager";

    /**
     * The implementation is a separate module, loaded by name through its static getInstance().
     * Returns null when the module is absent or can't be loaded.
     */
    public static IAttrManager getAttrManager() {
        IAttrManager manager = null;
        try {
            Class<?> clazz = Class.forName(ATTR_MANAGER_CLASS);
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            manager = (IAttrManager) getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.d("AttrFactory", "Class not found: " + ATTR_MANAGER_CLASS);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e("AttrFactory", "Failed to load AttrManager from class: " + ATTR_MANAGER_CLASS, e);
        }
        return manager;
    }
}
