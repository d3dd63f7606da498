// Stand-in for the gamesdk maker's user-data module (com.bravebex.gamesdk.userdata, a separate
// module that UserDataManagerFactory loads by name). It keeps the game's values by key in one JSON
// object; saveUserData stores that object in the SDK's store (BaseSdk, key "gamesdk_user_data")
// and getUserData loads the stored one back, each answered through CallbackManager.onPostUserData /
// onGetUserData (true, 0), or (false, 1) when the stored data can't be read.
package com.bravebex.gamesdk.userdata;

import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.base.CallbackManager;
import com.bravebex.gamesdk.core.userdata.IUserDataManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDataManager implements IUserDataManager {

    static final String SAVED_KEY = "gamesdk_user_data";

    private static final UserDataManager instance = new UserDataManager();

    private JSONObject values = new JSONObject();

    public static UserDataManager getInstance() {
        return instance;
    }

    private synchronized void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad value for " + key, e);
        }
    }

    @Override
    public synchronized String getStringForKey(String key) {
        return values.optString(key, "");
    }

    @Override
    public void setStringForKey(String key, String value) {
        put(key, value);
    }

    @Override
    public synchronized boolean getBoolForKey(String key) {
        return values.optBoolean(key, false);
    }

    @Override
    public void setBoolForKey(String key, boolean value) {
        put(key, value);
    }

    @Override
    public synchronized int getIntForKey(String key) {
        return values.optInt(key, 0);
    }

    @Override
    public void setIntForKey(String key, int value) {
        put(key, value);
    }

    @Override
    public synchronized double getDoubleForKey(String key) {
        return values.optDouble(key, 0.0);
    }

    @Override
    public void setDoubleForKey(String key, double value) {
        put(key, value);
    }

    @Override
    public synchronized long getLongForKey(String key) {
        return values.optLong(key, 0L);
    }

    @Override
    public void setLongForKey(String key, long value) {
        put(key, value);
    }

    @Override
    public synchronized String getUserDataString() {
        return values.toString();
    }

    /** Replaces every value with the given JSON object's; text that is no JSON object is ignored. */
    @Override
    public synchronized void setUserDataString(String jsonString) {
        try {
            values = new JSONObject(jsonString);
        } catch (JSONException | NullPointerException e) {
            Log.e("UserDataManager", "setUserDataString: not a JSON object", e);
        }
    }

    @Override
    public void saveUserData() {
        synchronized (this) {
            BaseSdk.setStringForKey(SAVED_KEY, values.toString());
        }
        CallbackManager.onPostUserData(true, 0);
    }

    @Override
    public void getUserData() {
        boolean loaded;
        synchronized (this) {
            try {
                values = new JSONObject(BaseSdk.getStringForKey(SAVED_KEY, "{}"));
                loaded = true;
            } catch (JSONException e) {
                loaded = false;
            }
        }
        CallbackManager.onGetUserData(loaded, loaded ? 0 : 1);
    }
}
