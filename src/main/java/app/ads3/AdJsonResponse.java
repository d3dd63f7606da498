/*
 * Typed view over a JSONObject kept in the inherited field a. Each getter reads that field under
 * the instance lock, then looks up one fixed key with the org.json opt methods. A missing or
 * mistyped key therefore yields null for the array and object getters and an empty string for
 * getString, not an exception.
 */
package app.ads3;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdJsonResponse extends jy {
   public static final String KEY_ARRAY = StringFog.decrypt("", "");
   public static final String KEY_OBJECT = StringFog.decrypt("", "");
   public static final String KEY_STRING = StringFog.decrypt("", "");

   public final JSONArray getArray() {
      JSONObject json;
      // Only the field read is synchronized; the key lookup runs on the captured reference outside
      // the lock.
      synchronized(this) {
         json = (JSONObject)this.a;
      }

      return json.optJSONArray(KEY_ARRAY);
   }

   public final JSONObject getObject() {
      JSONObject json;
      synchronized(this) {
         json = (JSONObject)this.a;
      }

      return json.optJSONObject(KEY_OBJECT);
   }

   public final String getString() {
      JSONObject json;
      synchronized(this) {
         json = (JSONObject)this.a;
      }

      return json.optString(KEY_STRING);
   }

   public AdJsonResponse() {
      super(0);
   }
}
