/*
 * A JsBridgeBase with no behaviour of its own. It builds an empty handler map, resolves no class
 * (findClass always returns null), reports isKindB as true and computes a fixed name.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class DefaultBridgeHandler extends JsBridgeBase {
    public DefaultBridgeHandler(String str) {
        super(str);
    }

    @Override
    public final HashMap buildHandlers() {
        return new HashMap();
    }

    @Override
    public final Class findClass(String str) {
        return null;
    }

    @Override
    public final boolean isKindB() {
        return true;
    }

    @Override
    public final String computeName() {
        return StringFog.decrypt("", "");
    }
}
