/*
 * Loads the user profile implementation by reflection from a fixed class name, calling its static
 * no-argument getInstance and casting the result to IUserProfileManager. A missing class is logged
 * at debug level and other reflective failures at error level with the exception. Any null result,
 * including a null returned by getInstance, gets one more error log before null is returned.
 */
package com.bravebex.gamesdk.core.userprofile;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UserProfileManagerFactory {
    public static IUserProfileManager createManager() {
        IUserProfileManager manager = null;
            String className = "com.bravebex.gamesdk.userprofile.UserProfileManager";

            try {
                Class<?> clazz = Class.forName(className);
                Method m = clazz.getDeclaredMethod("getInstance");
                manager = (IUserProfileManager) m.invoke(null);
            } catch (ClassNotFoundException e) {
                Log.d("UserProfileFactory", "Class not found: " + className);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                Log.e("UserProfileFactory", "Failed to load UserProfileManager from class: " + className, e);
            }

        if (manager == null) {
            Log.e("UserProfileFactory", "UserProfileManager not found. Ensure GamesdkUserProfile module is included in dependencies.");
        }
        return manager;
    }
}
