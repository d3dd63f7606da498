package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.calls;
import static ad.waterfall.WaterfallTestSupport.failing;
import static ad.waterfall.WaterfallTestSupport.startGame;
import static ad.waterfall.WaterfallTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ads.WaterfallBannerAdManager;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeBannerView;
import com.bravebex.gamesdk.attribution.AttrManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BannerWaterfallTest {

    private static final String BANNERS = "5|300|banner-a,4|200|native-b";

    @After
    public void clearFailing() {
        WaterfallTestSupport.clearFailing();
    }

    private static WaterfallBannerAdManager banner() {
        return BannerManagerHolder.INSTANCE;
    }

    private static long noBannerEvents(AppActivity game) {
        return FirebaseAnalytics.getInstance(game).getLoggedEvents().stream().filter(e -> e.name.equals("No_Banner_Ad")).count();
    }

    /**
     * With none cached the first show logs No_Banner_Ad and loads the waterfall's
     * top banner, which shows and pays; the switch timer then shows the banner loaded meanwhile in
     * its place, and the replaced AdView is destroyed.
     */
    @Test
    public void bannerShowsPaysAndSwitchesOnTheTimer() throws Exception {
        AppActivity game = startGame("WaterFallAdIdsBannerNew4", BANNERS, "BannerDisplayIntervalMs", "5000");
        long noBanner = noBannerEvents(game);
        AdSdk.showBannerAd(true);
        assertTrue(until(() -> calls("onBannerAdShownNative") == 1, 2000));
        assertEquals(noBanner + 1, noBannerEvents(game));
        AdView adView = banner().legacyBannerView;
        assertEquals("banner-a", adView.getAdUnitId());
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertTrue(AdSdk.getBannerAdHeight() > 0);
        assertTrue(AdSdk.getBannerAdHeightWithScale() > 0);
        assertTrue(until(() -> calls("onPaidEventNative") >= 1, 2000));
        assertEquals(Arrays.asList("banner-a", "banner", "admob", "AdMob Network", "USD", 0.001, null),
                NativeCalls.named("onPaidEventNative").get(0).args);
        List<AttrManager.Tracked> attr = AttrManager.getInstance().getTracked();
        assertEquals("ad_revenue[admob, banner, banner-a, AdMob Network, 0.001, USD, banner]",
                attr.get(attr.size() - 1).toString());

        // the impression loaded the waterfall's top banner again into the pending slot; the timer
        // shows it in place of the first, which is destroyed
        assertTrue(until(() -> banner().pendingAd != null, 2000));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(until(() -> calls("onBannerAdShownNative") == 2, 2000));
        assertNotNull(banner().legacyBannerView);
        assertTrue(banner().legacyBannerView != adView);
        assertNull(adView.getParent());
        assertEquals(0, adView.getChildCount());
    }

    /**
     * The app's pause hides the banner and its resume shows it again; a native banner hidden
     * for 50 minutes is dropped at the next show (logging No_Banner_Ad); removing the banner
     * releases everything.
     */
    @Test
    public void bannerFollowsPauseResumeExpiresAndIsReleased() throws Exception {
        AppActivity game = startGame("WaterFallAdIdsBannerNew4", "4|300|native-a", "BannerDisplayIntervalMs", "5000");
        AdSdk.showBannerAd(true);
        assertTrue(until(() -> calls("onBannerAdShownNative") == 1, 2000));
        // each banner's impression loads the next one; from now on loads fail, so the one the timer
        // shows next stays
        assertTrue(until(() -> banner().pendingAd != null, 2000));
        failing("native-a");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(until(() -> calls("onBannerAdShownNative") == 2, 2000));
        View view = banner().nativeBannerView;
        NativeAd ad = banner().nativeBannerAd;

        // the process reports its pause 700 ms after the activity's
        WaterfallTestSupport.controller.pause();
        until(() -> false, 800);
        assertTrue(banner().paused);
        assertEquals(View.GONE, view.getVisibility());
        WaterfallTestSupport.controller.resume();
        until(() -> false, 100);
        assertFalse(banner().paused);
        assertEquals(View.VISIBLE, view.getVisibility());

        AdSdk.showBannerAd(false);
        until(() -> false, 100);
        assertEquals(View.GONE, view.getVisibility());
        long noBanner = noBannerEvents(game);
        banner().nativeBannerLoadTime -= 50 * 60 * 1000L;
        AdSdk.showBannerAd(true);
        until(() -> false, 100);
        assertTrue(ad.isDestroyed());
        assertNull(view.getParent());
        assertEquals(noBanner + 1, noBannerEvents(game));

        AdSdk.removeBannerAd();
        until(() -> false, 100);
        assertFalse(AdSdk.isBannerAdVisible());
        assertNull(banner().nativeBannerView);
        assertEquals(1, banner().currentAdType);
    }

    /** A native banner that fails to load hands on to the next unit of the waterfall. */
    @Test
    public void failedNativeBannerHandsOnToTheNextUnit() throws Exception {
        failing("native-a");
        startGame("WaterFallAdIdsBannerNew4", "4|300|native-a,5|200|banner-b");
        AdSdk.showBannerAd(true);
        assertTrue(until(() -> calls("onBannerAdShownNative") == 1, 2000));
        assertEquals("banner-b", banner().legacyBannerView.getAdUnitId());
    }
}
