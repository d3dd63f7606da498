/*
 * Function implementation that registers argument 0 as a LevelPlay impression data listener and
 * returns null. A wrong type throws ClassCastException.
 */
package app.ads3;

import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.impression.LevelPlayImpressionDataListener;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ImpressionListenerRegistrar implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        LevelPlay.addImpressionDataListener((LevelPlayImpressionDataListener) parameters.get(0));
        return null;
    }
}
