/*
 * Static key-value facade over a single IUserDataManager that UserDataManagerFactory provides on
 * first use. Each getter and setter fetches the manager through getManager and forwards the call.
 * With no manager it logs an error, and getters return a fixed fallback: "" for strings and the
 * user data string, false for booleans, and zero for int, long and double values. Setters,
 * saveUserData and getUserData then do nothing.
 */
package com.bravebex.gamesdk.core.userdata;

import android.util.Log;

public final class UserDataSdk {

    /**
     * volatile lets the unsynchronized first read in getManager see a manager published by another
     * thread fully constructed.
     */
    public static volatile IUserDataManager manager;
    
    // 获取UserDataManager实例
    public static IUserDataManager getManager() {
        // Double-checked locking: the fast path skips the lock once a manager is set, and the
        // second check inside the lock stops two threads from both running the reflective lookup.
        // A null result is not cached, so each later call retries the factory and takes the lock
        // again.
        if (manager != null) {
            return manager;
        }
        
        synchronized (UserDataSdk.class) {
            if (manager == null) {
                manager = UserDataManagerFactory.getUserDataManager();
            }
            return manager;
        }
    }

    public static String getStringForKey(String key){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            // An empty string, not null, so callers can use the result without a null check; the
            // result does not tell a missing manager apart from a stored empty value.
            return "";
        }
        return currentManager.getStringForKey(key);
    }

    public static void setStringForKey(String key, String value){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.setStringForKey(key, value);
    }

    public static boolean getBoolForKey(String key){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return false;
        }
        return currentManager.getBoolForKey(key);
    }

    public static void setBoolForKey(String key, boolean value){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.setBoolForKey(key, value);
    }

    public static int getIntForKey(String key){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            // A zero here cannot be told apart from a stored zero.
            return 0;
        }
        return currentManager.getIntForKey(key);
    }

    public static void setIntForKey(String key, int value){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.setIntForKey(key, value);
    }

    public static double getDoubleForKey(String key){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return 0.0;
        }
        return currentManager.getDoubleForKey(key);
    }

    public static void setDoubleForKey(String key, double value){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.setDoubleForKey(key, value);
    }

    public static long getLongForKey(String key){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return 0;
        }
        return currentManager.getLongForKey(key);
    }

    public static void setLongForKey(String key, long value){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.setLongForKey(key, value);
    }

    public static String getUserDataString(){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return "";
        }
        return currentManager.getUserDataString();
    }

    /**
     * The string is forwarded unchanged; this facade does not check that it is JSON.
     */
    public static void setUserDataString(String jsonString){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.setUserDataString(jsonString);
    }

    /**
     * As with every other delegate here, a missing manager only produces a log line, so a save can
     * be skipped without any exception reaching the caller.
     */
    public static void saveUserData(){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.saveUserData();
    }

    public static void getUserData(){
        IUserDataManager currentManager = getManager();
        if(currentManager == null){
            Log.e("UserDataSdk", "UserDataManager not found. Please check your implementations.");
            return;
        }
        currentManager.getUserData();
    }   
    
}
