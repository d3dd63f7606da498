package ad.waterfall;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;

/**
 * Only two lifecycle callbacks do anything. d calls onPause and k calls onResume on
 * AdmobWaterfallAdManager; every other callback is empty.
 */
public final class PauseResumeObserver implements androidx.lifecycle.e_2 {
    @Override // androidx.lifecycle.e_2
    public void a(androidx.lifecycle.w_2 owner) {
    }

    @Override // androidx.lifecycle.e_2
    public void d(androidx.lifecycle.w_2 owner) {
        AdmobWaterfallAdManager.getInstance().onPause();
    }

    @Override // androidx.lifecycle.e_2
    public void e(androidx.lifecycle.w_2 owner) {
    }

    @Override // androidx.lifecycle.e_2
    public void f(androidx.lifecycle.w_2 owner) {
    }

    @Override // androidx.lifecycle.e_2
    public void h(androidx.lifecycle.w_2 owner) {
    }

    @Override // androidx.lifecycle.e_2
    public void k() {
        AdmobWaterfallAdManager.getInstance().onResume();
    }
}
