package com.bravebex.gamesdk.core.data.remote;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class RemoteDataManagerFactory {

    private static final String REMOTE_DATA_MANAGER_CLASS = "com.bravebex.gamesdk.data.remote.RemoteDataManager";

    /**
     * The implementation is a separate module, loaded by name through its static getInstance().
     * Returns null when the module is absent or can't be loaded.
     */
    public static IRemoteDataManager getRemoteDataManager() {
        IRemoteDataManager manager = null;
        try {
            Class<?> clazz = Class.forName(REMOTE_DATA_MANAGER_CLASS);
            Method getInstanceMethod = clazz.getDeclaredMethod("getInstance");
            manager = (IRemoteDataManager) getInstanceMethod.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.d("RemoteDataFactory", "Class not found: " + REMOTE_DATA_MANAGER_CLASS);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e("RemoteDataFactory", "Failed to load RemoteDataManager from class: " + REMOTE_DATA_MANAGER_CLASS, e);
        }
        return manager;
    }
}
