/*
 * Sets the listener of the InterstitialVideoAdPresenter at index 0 to the listener at index 1, so
 * the list must hold at least two items. The result is always null.
 */
package app.ads3;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.video.ad.InterstitialVideoAdPresenter;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class VideoAdListenerSetter implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        ((InterstitialVideoAdPresenter) arrayList.get(0)).setListener((InterstitialAdPresenter.Listener) arrayList.get(1));
        return null;
    }
}
