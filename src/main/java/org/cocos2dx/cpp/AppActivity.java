package org.cocos2dx.cpp;

import android.os.Bundle;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.attribution.AttrSdk;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.base.CallbackManager;
import com.bravebex.gamesdk.core.billing.BillingSdk;
import com.bravebex.gamesdk.core.firebase.TaichiManager;
import com.bravebex.gamesdk.core.thinkingdata.ThinkingDataSdk;
import com.bravebex.gamesdk.core.userprofile.UserProfileSdk;
import com.bravebex.gamesdk.core.util.UtilSdk;

import org.cocos2dx.cpp.ads.AdsManager;
import org.cocos2dx.cpp.sdk.AdjustManager;
import org.cocos2dx.cpp.sdk.BillingManager;
import org.cocos2dx.cpp.sdk.FirebaseManager;
import org.cocos2dx.cpp.sdk.GDPRManager;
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
        // The gamesdk services that start with the activity; the game signs in to remote data itself.
        BillingSdk.init(this, getString(R.string.gamesdk_billing_key));
        UserProfileSdk.init(this);
        ThinkingDataSdk.init(this, getString(R.string.thinkingdata_app_id),
                getString(R.string.thinkingdata_server_url), false);
        AttrSdk.initialize(this, getString(R.string.attr_app_id), getString(R.string.attr_secret));
        // The AdMob waterfall (AdSdk): the manager with the built-in units; once remote config has
        // loaded, its waterfalls from it and their first rounds, then AdMob.
        AdSdk.initManager(this, getString(R.string.waterfall_reward_id_high), getString(R.string.waterfall_reward_id_low),
                getString(R.string.waterfall_full_id_high), getString(R.string.waterfall_full_id_low),
                getString(R.string.waterfall_banner_id), new String[0]);
        com.bravebex.gamesdk.core.firebase.FirebaseManager.init(this).addOnCompleteListener(this, task -> {
            CallbackManager.onRemoteConfigLoaded(task.isSuccessful());
            TaichiManager.init();
            TaichiManager.initTaichiDaily();
            AdmobWaterfallAdManager.getInstance().initAdComponents();
            AdSdk.initAds();
        });

        // The org.cocos2dx.cpp SDK managers; the game starts billing and consent itself.
        FirebaseManager.getInstance().init(this);
        UMengAgent.init(this);
        GDPRManager.getInstance().init(this);
        BillingManager.getInstance().init(this);
        AdjustManager.getInstance().init(getApplication(), getString(R.string.adjust_app_token));
        // The ads; the game starts AdMob itself (AdsJniHelper.initAds).
        AdsManager.getInstance().init(this, mFrameLayout);
    }
}
