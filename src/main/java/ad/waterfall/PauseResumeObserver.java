package ad.waterfall;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;

/**
 * Only two lifecycle callbacks do anything: the app's pause calls onPause and its resume calls
 * onResume on AdmobWaterfallAdManager; every other callback is empty.
 */
public final class PauseResumeObserver implements DefaultLifecycleObserver {
    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        AdmobWaterfallAdManager.getInstance().onPause();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        AdmobWaterfallAdManager.getInstance().onResume();
    }
}
