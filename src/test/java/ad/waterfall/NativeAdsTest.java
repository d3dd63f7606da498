/*
 * Robolectric tests of native ads drawn from the interstitial waterfall and shown as full-screen,
 * rewarded and app-open ads. Each test starts the game with a native unit ranked above an
 * interstitial, waits until a native ad is cached, shows it, and finds the view placed under
 * R.id.template_view in the window. It then checks the close controls, the reward or close calls,
 * the paid event, and that the NativeAd is destroyed. Remote keys such as native_ad_style,
 * open_ad_style and native_ad_mask_time choose the view class and the mask delay.
 */
package ad.waterfall;

import static ad.waterfall.WaterfallTestSupport.calls;
import static ad.waterfall.WaterfallTestSupport.helper;
import static ad.waterfall.WaterfallTestSupport.startGame;
import static ad.waterfall.WaterfallTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeFullView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeNewStyleView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenNewStyleView;
import com.bravebex.gamesdk.admanager.admobwaterfalladapter.NativeOpenView;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.google.android.gms.ads.nativead.NativeAd;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.launch.NativeCalls;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeAdsTest {

    /**
     * Type 2 is the native unit. Its rank of 500 puts it ahead of full-a at 300, so a native ad is
     * cached.
     */
    private static final String NATIVE_FIRST = "2|500|native-a,1|300|full-a";

    private static View adOnScreen(AppActivity game) {
        // Returns null while no ad view is in the window.
        return game.getWindow().getDecorView().findViewById(R.id.template_view);
    }

    private static NativeAd cachedNativeAd(AppActivity game) {
        // Waits up to 3 s for a type-2 entry in the full queue, then returns its NativeAd.
        assertTrue(until(() -> helper().fullQueue.stream().anyMatch(e -> e.adType == 2), 3000));
        return helper().fullQueue.stream().filter(e -> e.adType == 2).findFirst().get().nativeAd;
    }

    /**
     * Jobs 6 and 9: a native ad shown full screen in the remote "new" style pays its revenue to
     * the game; its close mask shows after the remote mask time, and closing it tells the game the
     * full ad closed. Another style value shows the classic view.
     */
    @Test
    public void nativeFullScreenAdWithDelayedCloseMask() throws Exception {
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", NATIVE_FIRST, "native_ad_mask_time", "2");
        NativeAd ad = cachedNativeAd(game);

        AdSdk.showFullAd("level_end", "next", "{}", 2, true);
        assertTrue(until(() -> adOnScreen(game) instanceof NativeNewStyleView, 2000));
        assertTrue(until(() -> calls("onPaidEventNative") == 1, 2000));
        assertEquals(Arrays.asList("native-a", "interstitial", "admob", "AdMob Network", "USD", 0.001, "level_end"),
                NativeCalls.named("onPaidEventNative").get(0).args);
        View mask = game.getWindow().getDecorView().findViewById(R.id.btn_close_mask);
        // At 1 s the mask is still GONE, and at 2 s it is VISIBLE, matching native_ad_mask_time
        // "2".
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, mask.getVisibility());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, mask.getVisibility());

        mask.performClick();
        assertTrue(until(() -> calls("onFullAdClosedNative") == 1, 2000));
        assertEquals(List.of(0), NativeCalls.named("onFullAdClosedNative").get(0).args);
        assertNull(adOnScreen(game));
        // Closing the ad also destroys the shown NativeAd and takes its view out of the window.
        assertTrue(ad.isDestroyed());

        // A second game started with native_ad_style "classic" gets NativeFullView instead.
        AppActivity classic = startGame("WaterFallAdIdsInterstitial4", NATIVE_FIRST, "native_ad_style", "classic");
        cachedNativeAd(classic);
        AdSdk.showFullAd("level_end", "next", "{}", 2, true);
        assertTrue(until(() -> adOnScreen(classic) instanceof NativeFullView, 2000));
    }

    /** A native ad shown as the rewarded ad grants the reward when it is closed. */
    @Test
    public void nativeAdShownAsRewardedGrantsTheReward() throws Exception {
        // A mask time of "0" shows the close mask almost at once, which the 1 s wait below relies
        // on.
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", NATIVE_FIRST, "native_ad_mask_time", "0");
        cachedNativeAd(game);
        AdSdk.showRewardAd("shop", "coins", 3, "coins", 50, "{}", 2, true);
        assertTrue(until(() -> adOnScreen(game) instanceof NativeNewStyleView, 2000));
        View mask = game.getWindow().getDecorView().findViewById(R.id.btn_close_mask);
        assertTrue(until(() -> mask.getVisibility() == View.VISIBLE, 1000));
        mask.performClick();
        assertTrue(until(() -> calls("onRewardAdViewedNative") == 1, 2000));
        // The native ad shown as rewarded reports only the reward and no full-ad close.
        assertEquals(0, calls("onFullAdClosedNative"));
    }

    /** The call to action pulses again after each pulse; the ad's backdrop swallows touches. */
    @Test
    public void callToActionPulsesAndBackdropSwallowsTouches() throws Exception {
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", NATIVE_FIRST);
        cachedNativeAd(game);
        AdSdk.showFullAd("level_end", "next", "{}", 2, true);
        assertTrue(until(() -> adOnScreen(game) instanceof NativeNewStyleView, 2000));
        NativeNewStyleView view = (NativeNewStyleView) adOnScreen(game);

        // Reflection reads Animation's private listener so the end of a pulse can be fired by
        // hand. After clearAnimation, the listener sets the same Animation on the view again,
        // which assertSame checks.
        Animation pulse = view.callToActionView.getAnimation();
        Field listenerField = Animation.class.getDeclaredField("mListener");
        listenerField.setAccessible(true);
        Animation.AnimationListener listener = (Animation.AnimationListener) listenerField.get(pulse);
        view.callToActionView.clearAnimation();
        listener.onAnimationEnd(pulse);
        assertSame(pulse, view.callToActionView.getAnimation());

        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0);
        // The outer view consumes the down event while nativeAdView does not, so touches on the
        // backdrop never reach the ad.
        assertTrue(view.dispatchTouchEvent(down));
        assertFalse(view.nativeAdView.dispatchTouchEvent(down));
    }

    /**
     * The app-open ad is a cached native ad, shown in the remote open-ad style, and pays its
     * revenue to the game; back to the game closes it. With no native ad cached, the game hears the
     * close at once.
     */
    @Test
    public void openAdFromNativeAdClosesBackToTheGame() throws Exception {
        AppActivity game = startGame("WaterFallAdIdsInterstitial4", NATIVE_FIRST);
        NativeAd ad = cachedNativeAd(game);
        // A cached native ad is enough for the open ad to count as loaded.
        assertTrue(AdSdk.isOpenAdLoaded());

        AdSdk.showOpenAd();
        assertTrue(until(() -> adOnScreen(game) instanceof NativeOpenNewStyleView, 2000));
        // what it pays reaches the game as an open ad's revenue, with its response's mediation
        assertTrue(until(() -> calls("onPaidEventNative") == 1, 2000));
        // subList(1, 7) skips the unit id and checks format, network, mediation adapter class,
        // currency, value and a null placement.
        assertEquals(Arrays.asList("open", "admob", "com.google.ads.mediation.admob.AdMobAdapter", "USD", 0.001, null),
                NativeCalls.named("onPaidEventNative").get(0).args.subList(1, 7));
        game.getWindow().getDecorView().findViewById(R.id.btn_back).performClick();
        assertTrue(until(() -> calls("onOpenAdClosedNative") == 1, 2000));
        assertNull(adOnScreen(game));
        assertTrue(ad.isDestroyed());

        AppActivity classic = startGame("WaterFallAdIdsInterstitial4", NATIVE_FIRST, "open_ad_style", "classic");
        cachedNativeAd(classic);
        AdSdk.showOpenAd();
        assertTrue(until(() -> adOnScreen(classic) instanceof NativeOpenView, 2000));

        startGame("WaterFallAdIdsInterstitial4", "1|300|full-a");
        assertTrue(until(() -> helper().fullQueue.size() >= 2, 3000));
        // A waterfall with only an interstitial caches no native ad, so no open ad is loaded, yet
        // showOpenAd still reports a close.
        assertFalse(AdSdk.isOpenAdLoaded());
        AdSdk.showOpenAd();
        assertTrue(until(() -> calls("onOpenAdClosedNative") == 1, 2000));
    }
}
