/*
 * Loads the user data implementation by reflection: it looks up a fixed class name, calls that
 * class's static no-argument getInstance and casts the result to IUserDataManager. It returns null
 * when the class is absent or the call fails.
 */
package com.bravebex.gamesdk.core.userdata;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class UserDataManagerFactory {

    public static IUserDataManager getUserDataManager() {
        IUserDataManager manager = null;
        String className = "com.bravebex.gamesdk.userdata.UserDataManager";

        try {
            Class<?> clazz = Class.forName(className);
            Method m = clazz.getDeclaredMethod("getInstance");
            // invoke with a null receiver works only because getInstance is static.
            manager = (IUserDataManager) m.invoke(null);
        } catch (ClassNotFoundException e) {
            Log.d("UserDataFactory", "Class not found: " + className);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            Log.e("UserDataFactory", "Failed to load UserDataManager from class: " + className, e);
        }

        if (manager == null) {
            Log.e("UserDataFactory", "getUserDataManager: UserDataManager Not Found.");
        }

        return manager;
    }    
}
