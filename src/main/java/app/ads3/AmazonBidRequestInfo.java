/*
 * Describes an ad source whose values are Amazon DTBAdRequest objects. It exposes a fixed id and
 * name, and each call for options creates a new AmazonAdapter bridge.
 */
package app.ads3;

import com.amazon.device.ads.DTBAdRequest;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class AmazonBidRequestInfo extends AbstractAdSource {
    @Override
    public final String getId() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getValueClass() {
        return DTBAdRequest.class;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final JsBridgeBase getOptions() {
        return new AmazonAdapter(StringFog.decrypt("", ""));
    }
}
