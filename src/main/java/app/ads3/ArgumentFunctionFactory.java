/*
 * Wraps the callback at argument 0 in a forwarding wrapper whose type is chosen by the kind fixed
 * at construction, passing the environment and the AdsDelegate along.
 */
package app.ads3;

import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

import app.adcallbacks.AdShowCallback;
import app.adlisteners.AdEventListener;
import app.ads4.AdsDelegate;

public final class ArgumentFunctionFactory implements ListValueExtractor {
    /**
     * Kind 0 wraps an AdShowCallback and kind 1 an AdEventListener; every other value, negatives
     * included, wraps an AdListener.
     */
    public final int kind;

    public final AdEnvironment env;

    public ArgumentFunctionFactory(AdEnvironment environment, int i) {
        this.kind = i;
        this.env = environment;
    }

    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        switch (this.kind) {
            case 0:
                return new ForwardingAdCallback(this.env, (AdShowCallback) LogUtil.getArgument(arrayList, 0, AdShowCallback.class), adsDelegate);
            case 1:
                return new ForwardingAdEventListener(this.env, (AdEventListener) LogUtil.getArgument(arrayList, 0, AdEventListener.class), adsDelegate);
            default:
                return new ForwardingAdListener(this.env, (AdListener) LogUtil.getArgument(arrayList, 0, AdListener.class), adsDelegate);
        }
    }
}
