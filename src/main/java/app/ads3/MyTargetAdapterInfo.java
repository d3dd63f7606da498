/*
 * Describes one ad source: fixed id and name strings, the SDK's manager class as its value class,
 * and a SimpleJsBridge built from a fixed string as its options.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.my.target.common.MyTargetManager;

public final class MyTargetAdapterInfo extends AbstractAdSource {
    @Override // app.ads3.AbstractAdSource
    public final String getId() {
        return StringFog.decrypt("", "");
    }

    @Override // app.ads3.AbstractAdSource
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    @Override // app.ads3.AbstractAdSource
    public final Class getValueClass() {
        return MyTargetManager.class;
    }

    @Override // app.ads3.AbstractAdSource
    public final JsBridgeBase getOptions() {
        return new SimpleJsBridge(StringFog.decrypt("", ""));
    }
}
