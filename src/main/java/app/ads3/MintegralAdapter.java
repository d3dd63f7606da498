/*
 * Describes the Mintegral SDK as an ad source: an id and a name from fixed strings, the SDK class
 * as its value class, and NetworkOptions as its options.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.mintegral.msdk.MIntegralSDK;

public final class MintegralAdapter extends AbstractAdSource {

    @Override
    public final String getId() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getValueClass() {
        return MIntegralSDK.class;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final JsBridgeBase getOptions() {
        // Each call builds a new NetworkOptions rather than returning a shared instance.
        return new NetworkOptions(StringFog.decrypt("", ""));
    }
}
