/*
 * Function implementation that removes argument 0 from the UnityAds listeners and returns null.
 */
package app.ads3;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class UnityListenerRemover implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        UnityAds.removeListener((IUnityAdsListener) parameters.get(0));
        return null;
    }
}
