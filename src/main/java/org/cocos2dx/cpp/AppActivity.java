package org.cocos2dx.cpp;

import android.os.Bundle;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.base.CallbackManager;
import com.bravebex.gamesdk.core.firebase.TaichiManager;
import com.bravebex.gamesdk.core.util.UtilSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. The engine brings up the game in super.onCreate; after it, this starts the
 * Java side that nothing else starts.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // gamesdk core: its store and log switch, the bridge to the game, the util helpers and its
        // Firebase side; once remote config has loaded, the game hears of it and Taichi reads it.
        BaseSdk.init(this);
        CallbackManager.init(this);
        UtilSdk.init(this);
        com.bravebex.gamesdk.core.firebase.FirebaseManager.init(this).addOnCompleteListener(this, task -> {
            CallbackManager.onRemoteConfigLoaded(task.isSuccessful());
            TaichiManager.init();
            TaichiManager.initTaichiDaily();
        });
    }
}
