package com.bravebex.gamesdk.core.thinkingdata;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ThinkingDataManagerFactory {

    private static final String THINKING_DATA_MANAGER_CLASS = "com.bravebex.gamesdk.thinkingdata.ThinkingDataManager";

    /**
     * The implementation is a separate module, loaded by name through its static getInstance().
     * Returns null when the module is absent or can't be loaded.
     */
    public static IThinkingDataManager getThinkingDataManager() {
        IThinkingDataManager manager = null;
        try {
            Class<?> clazz = Class.forName(THINKING_DATA_MANAGER_CLASS);
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            manager = (IThinkingDataManager) getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.d("ThinkingDataFactory", "Class not found: " + THINKING_DATA_MANAGER_CLASS);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e("ThinkingDataFactory", "Failed to load ThinkingDataManager from class: " + THINKING_DATA_MANAGER_CLASS, e);
        }
        return manager;
    }
}
