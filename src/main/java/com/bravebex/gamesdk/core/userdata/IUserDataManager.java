package com.bravebex.gamesdk.core.userdata;

/**
 * The user-data module UserDataSdk hands its calls to: typed values by key, the whole set as a
 * JSON string, and saveUserData / getUserData, whose results the game hears through
 * CallbackManager.onPostUserData / onGetUserData.
 */
public interface IUserDataManager {

    String getStringForKey(String key);

    void setStringForKey(String key, String value);

    boolean getBoolForKey(String key);

    void setBoolForKey(String key, boolean value);

    int getIntForKey(String key);

    void setIntForKey(String key, int value);

    double getDoubleForKey(String key);

    void setDoubleForKey(String key, double value);

    long getLongForKey(String key);

    void setLongForKey(String key, long value);

    String getUserDataString();

    void setUserDataString(String jsonString);

    void saveUserData();

    void getUserData();
}
