/*
 * Supplies a device identifier, taken from secure settings when present and otherwise from a
 * random UUID stored in shared preferences.
 */
package app.ads3;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.UUID;

public abstract class DeviceIdProvider {
    public static final String PREF_KEY = StringFog.decrypt("", "");

    // Falls back to a random id kept in shared preferences when the system id is unavailable.
    public static String getDeviceId(Context context) {
        // Secure settings are read through the application context's content resolver.
        Context appContext = context.getApplicationContext();
        String androidId = Settings.Secure.getString(appContext.getContentResolver(), StringFog.decrypt("", ""));
        if (androidId == null) {
            ErrorReporter.log(StringFog.decrypt("", ""), StringFog.decrypt("", ""));
            // Mode 0 opens the preferences privately, and they are opened from the caller's
            // context rather than appContext.
            SharedPreferences prefs = context.getSharedPreferences(StringFog.decrypt("", ""), 0);
            androidId = prefs.getString(PREF_KEY, null);
            // An absent and an empty stored value both count as missing. A new UUID is then
            // created and saved with commit, which writes synchronously, so later calls return the
            // same id.
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
                prefs.edit().putString(PREF_KEY, androidId).commit();
            }
        }
        return androidId;
    }
}
