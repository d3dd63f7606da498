/*
 * Parses one ad description from JSON into interned string fields, an ISAdQualityAdType, an
 * optional payload object and an item list. Missing string keys become the empty string from
 * optString, and payload is null when absent.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdQualityAdData {
    public ISAdQualityAdType adType = ISAdQualityAdType.UNKNOWN;
    public final String key;
    public final JSONObject payload;
    public final ArrayList items;
    public final String adUnit;
    public final String name;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    public AdQualityAdData(JSONObject json) {
        this.key = StringInterner.intern(json.optString(StringFog.decrypt("", "")));
        String adTypeStr = StringInterner.intern(json.optString(StringFog.decrypt("", "")));
        // An empty type leaves adType as UNKNOWN. Otherwise the text must be a decimal integer,
        // which ISAdQualityAdType.fromInt maps.
        if (!TextUtils.isEmpty(adTypeStr)) {
            this.adType = ISAdQualityAdType.fromInt(Integer.parseInt(adTypeStr));
        }
        this.payload = json.optJSONObject(StringFog.decrypt("", ""));
        String itemsKey = StringFog.decrypt("", "");
        ArrayList arrayList = new ArrayList();
        String jsonTag = JsonUtils.TAG;
        JSONArray arr = json.optJSONArray(itemsKey);
        // A missing array yields a new empty list, so items is never null.
        this.items = arr != null ? JsonUtils.toList(arr) : arrayList;
        this.adUnit = StringInterner.intern(json.optString(StringFog.decrypt("", "")));
        this.name = StringInterner.intern(json.optString(StringFog.decrypt("", "")));
    }
}
