/*
 * Describes the FiveAd SDK as an ad source: an id and a name from fixed strings, the SDK class as
 * its value class, and a new FiveAdAdapter as its options.
 */
package app.ads3;

import com.five_corp.ad.FiveAd;
import com.ironsource.adqualitysdk.sdk.StringFog;

public final class FiveAdAdapter2 extends AbstractAdSource {

    @Override
    public final String getId() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final Class getValueClass() {
        return FiveAd.class;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override
    public final JsBridgeBase getOptions() {
        // A fresh options object is built on every call, so callers never share one.
        return new FiveAdAdapter(StringFog.decrypt("", ""));
    }
}
