/*
 * Builds an ad configuration entry from a JSON object, reading every field with the lenient opt
 * accessors so missing keys fall back to empty strings, false or null instead of throwing; the
 * no-argument constructor leaves every inherited field at its default.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdConfig2 extends BaseAdConfig {
    public String title;
    public String subtitle;
    public String description;

    public AdConfig2(JSONObject jSONObject) {
        JSONArray optJSONArray;
        this.title = jSONObject.optString(StringFog.decrypt("", ""));
        this.subtitle = jSONObject.optString(StringFog.decrypt("", ""));
        this.description = jSONObject.optString(StringFog.decrypt("", ""));
        this.name = jSONObject.optString(StringFog.decrypt("", ""));
        this.loaded = false;
        // required is true when one string key is non-empty or either of two boolean keys is true.
        this.required = !TextUtils.isEmpty(jSONObject.optString(StringFog.decrypt("", ""))) || jSONObject.optBoolean(StringFog.decrypt("", "")) || jSONObject.optBoolean(StringFog.decrypt("", ""));
        this.hidden = jSONObject.optBoolean(StringFog.decrypt("", ""));
        this.sticky = jSONObject.optBoolean(StringFog.decrypt("", ""));
        // tags stays null for an absent or empty string; otherwise it is a fixed-size list made by
        // splitting that string.
        this.tags = TextUtils.isEmpty(jSONObject.optString(StringFog.decrypt("", ""))) ? null : Arrays.asList(jSONObject.optString(StringFog.decrypt("", "")).split(StringFog.decrypt("", "")));
        // enabled defaults to true when its key is missing, unlike the other flags, which default
        // to false.
        this.enabled = jSONObject.optBoolean(StringFog.decrypt("", ""), true);
        this.consumed = false;
        this.optional = jSONObject.optBoolean(StringFog.decrypt("", ""));
        this.internal = jSONObject.optBoolean(StringFog.decrypt("", ""));
        optJSONArray = jSONObject.optJSONArray(StringFog.decrypt("", ""));
        // Without the array, entries keeps whatever value the base class gives it.
        if (optJSONArray == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < optJSONArray.length(); i++) {
            Object opt = optJSONArray.opt(i);
            if (opt != null) {
                arrayList.add(opt);
            }
        }
        if (arrayList != null) {
            this.entries = arrayList;
        }
    }

    public AdConfig2() {
    }
}
