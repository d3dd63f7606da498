/*
 * Typed accessors over a JSON settings object held in the inherited field a, with ConfigData kept
 * in b. Each getter reads a under this object's lock, then queries the JSON outside the lock. A
 * missing key yields a fixed default: 0 for times, 40 retries, 1000000 for max size and 9850 for
 * the timeout. getMergedList concatenates the array found in ConfigData's JSON under its key with
 * a second array from the settings.
 */
package app.ads3;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfig2 extends jy {
      public static final String keyEnabledFlag = StringFog.decrypt("", "");
      public static final String keyLastFetchTime = StringFog.decrypt("", "");
      public static final String keyCacheExpiry = StringFog.decrypt("", "");
      /**
       * 120 seconds in milliseconds, 120000; DelayedRetryTask uses it as its fallback delay.
       */
      public final int timeoutMs = (int) TimeUnit.SECONDS.toMillis(120);
      public final String keyNestedObject = StringFog.decrypt("", "");
      public final String fallbackString = StringFog.decrypt("", "");

      public RemoteConfig2(ConfigData configData) {
            super(0);
            this.b = configData;
      }

      public final String getNestedString() {
            JSONObject json;
            // Only the read of the reference is locked; the JSON object itself is queried after
            // the lock is released.
            synchronized (this) {
                  json = (JSONObject) this.a;
            }
            json = json.optJSONObject(StringFog.decrypt("", ""));
            // Falls back to fallbackString both when the nested object is absent and when its key
            // is missing.
            return json != null ? json.optString(StringFog.decrypt("", ""), this.fallbackString) : this.fallbackString;
      }

      public final long getCacheExpiry() {
            long expiry;
            JSONObject json;
            synchronized (this) {
                  json = (JSONObject) this.a;
            }
            expiry = json.optLong(keyCacheExpiry, 0);
            return expiry;
      }

      public final long getLastFetchTime() {
            long fetchTime;
            JSONObject json;
            synchronized (this) {
                  json = (JSONObject) this.a;
            }
            fetchTime = json.optLong(keyLastFetchTime, 0);
            return fetchTime;
      }

      public final int getTimeout() {
            SharedInstanceBase instance = SharedInstanceBase.getInstance();
            // In fast mode, a true flag in the settings makes the timeout equal getMaxSize.
            // Otherwise the value comes from the object returned by p(), with a default of 9850.
            if (instance.fastMode) {
                  JSONObject json;
                  synchronized (this) {
                        json = (JSONObject) this.a;
                  }
                  if (json.optBoolean(StringFog.decrypt("", ""), false)) {
                        return getMaxSize();
                  }
            }
            JSONObject json = p();
            return json.optInt(StringFog.decrypt("", ""), 9850);
      }

      public final int getRetryCount() {
            JSONObject json;
            synchronized (this) {
                  json = (JSONObject) this.a;
            }
            return json.optInt(StringFog.decrypt("", ""), 40);
      }

      public final ArrayList getMergedList() {
            ConfigData configData = (ConfigData) this.b;
            JSONObject json1 = configData.json;
            String key = configData.key;
            // Either array may be missing, and a missing one adds nothing, so the result is never
            // null but may be empty. ConfigData's entries come first.
            ArrayList list = new ArrayList();
            String str = JsonArrays.TAG;
            JSONArray firstArray = json1.optJSONArray(key);
            if (firstArray != null) {
                  list = JsonArrays.toList(firstArray);
            }
            JSONObject json2;
            synchronized (this) {
                  json2 = (JSONObject) this.a;
            }
            String extraKey = StringFog.decrypt("", "");
            ArrayList extraList = new ArrayList();
            JSONArray secondArray = json2.optJSONArray(extraKey);
            if (secondArray != null) {
                  extraList = JsonArrays.toList(secondArray);
            }
            list.addAll(extraList);
            return list;
      }

      public final int getMaxSize() {
            JSONObject json;
            synchronized (this) {
                  json = (JSONObject) this.a;
            }
            return json.optInt(StringFog.decrypt("", ""), 1000000);
      }
}
