/*
 * Keeps one instance from k.f(), configures it once with a builder value and the
 * remote_config_defaults XML resource, then calls c() and records whether the returned task
 * succeeded in mSyncState. Typed getters forward keys to that instance and return fixed fallbacks
 * until initWithActivity has run.
 */
package org.cocos2dx.cpp.remote;

import android.app.Activity;
import android.util.Log;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.k;
import com.google.firebase.remoteconfig.l;

public class RemoteConfig 
{
    private final String TAG = "RemoteConfig";
    private k mFirebaseRemoteConfig;
    private Activity mActivity;
    private boolean mSyncState;

    /**
     * Must run before the getters return anything but fallbacks. It also starts the first update.
     */
    public void initWithActivity(Activity activity) 
    {
        mActivity = activity;

        mFirebaseRemoteConfig = k.f();

        l.b_2 configBuilder = new l.b_2();
        configBuilder.d(10L);
        l config = configBuilder.c();

        mFirebaseRemoteConfig.u(config);
        mFirebaseRemoteConfig.v(R.xml.remote_config_defaults);

        updateRemoteConfig();
    }

    public void updateRemoteConfig() 
    {
        if (mFirebaseRemoteConfig == null) return;

        // Cleared before each request, so it reads true only after the latest request succeeded.
        mSyncState = false;

        // The listener is scoped to mActivity, so the Tasks API removes it when that activity
        // stops and a later result goes unhandled.
        mFirebaseRemoteConfig.c().addOnCompleteListener(mActivity, task -> {
            handleFetchResult(task);
        });
    }

    private void handleFetchResult(Task task) 
    {
        if (task.isSuccessful()) 
        {
            Log.d(TAG, "updateRemoteConfig: ok");
            mSyncState = true;
        } 
		else 
        {
            Log.d(TAG, "updateRemoteConfig: fail");
        }
    }
    
    /**
     * Before initialisation the getters return false, 0.0, 0.0f, 0 or an empty string.
     */
    public boolean getBoolean(String key){
        if(mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.d(key);
        }
        return false;
    }

    public Double getDouble(String key) {
        if(mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.e(key);
        }
        return 0.0;
    }

    public float getFloat(String key) {
        if(mFirebaseRemoteConfig != null){
            // The float cast drops precision from the value e returns.
            return (float)mFirebaseRemoteConfig.e(key);
        }
        return 0.0f;
    }

    public int getInt(String key) {
        if(mFirebaseRemoteConfig != null){
            // The (int) cast narrows whatever h returns.
            return (int)mFirebaseRemoteConfig.h(key);
        }
        return 0;
    }

    public String getString(String key) {
        if(mFirebaseRemoteConfig != null){
            return mFirebaseRemoteConfig.i(key);
        }
        return "";
    }
}
