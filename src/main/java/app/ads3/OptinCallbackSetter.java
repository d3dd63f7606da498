/*
 * Function implementation that sets argument 1 as the opt-in video callback of the
 * PresageOptinVideo in argument 0, then returns null.
 */
package app.ads3;

import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class OptinCallbackSetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        ((PresageOptinVideo) parameters.get(0)).setOptinVideoCallback((PresageOptinVideoCallback) parameters.get(1));
        return null;
    }
}
