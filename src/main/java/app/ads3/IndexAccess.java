/*
 * Subscript node. It evaluates the index (right) first, then the container (left), and reads one
 * element according to the container's runtime type. Unsupported containers raise AdException.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IndexAccess extends BinaryAccessExpression {
    public IndexAccess(AdValueStep adValueStep, AdValueStep adValueStep2) {
        super(adValueStep, adValueStep2);
    }

    @Override
    public AdResult evaluate(AdContext adContext, AdQualityEventHandler adQualityEventHandler) {
        AdResult adResultA = right.execute(adContext, adQualityEventHandler);
        Object obj = this.left.execute(adContext, adQualityEventHandler).value;
        // JSON objects and Maps use the raw index value as the key. JSON arrays, Lists and object
        // arrays convert it with asNumber().intValue(), so 2.9 reads index 2.
        if (obj instanceof JSONObject) {
            // opt returns null for a missing key instead of throwing. In contrast, List.get and
            // array indexing below throw on an out-of-range index.
            return new AdResult(((JSONObject) obj).opt((String) adResultA.value));
        }
        if (obj instanceof JSONArray) {
            return new AdResult(((JSONArray) obj).opt(adResultA.asNumber().intValue()));
        }
        if (obj instanceof Map) {
            return new AdResult(((Map) obj).get(adResultA.value));
        }
        if (obj instanceof List) {
            return new AdResult(((List) obj).get(adResultA.asNumber().intValue()));
        }
        // A null container reaches this line and throws NullPointerException, not the AdException
        // below.
        if (obj.getClass().isArray()) {
            return new AdResult(((Object[]) obj)[adResultA.asNumber().intValue()]);
        }
        throw new AdException(adQualityEventHandler, adContext, StringFog.decrypt("", "") + this + StringFog.decrypt("", "") + obj, null);
    }
}
