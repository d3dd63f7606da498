/*
 * Builds a JSON string that maps mediation adapter names to their versions. It loads each listed
 * BuildConfig class by reflection and reads its static ADAPTER_VERSION field. Each KeyValueSetter
 * in versionSources supplies the JSON key and the class name to probe, and a class that cannot be
 * loaded leaves its key out of the result. Two small helpers map integer codes to names and log an
 * appended code.
 */
package ad.waterfall;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AdapterVersionScanner {

    /**
     * Changes the caller's builder by appending the code, then logs all the text the builder has
     * gathered at debug level under the given tag.
     */
    public static void appendAndLog(int errorCode, String tag, StringBuilder builder) {
        builder.append(errorCode);
        Log.d(tag, builder.toString());
    }

	private static final String TAG = "AdmobWFVersionScanner";

	/**
	 * The key is the JSON key that scanVersions writes, and the value is the fully qualified class
	 * name probed for that key.
	 */
	public static final KeyValueSetter[] versionSources = {
            new KeyValueSetter("applovin", "com.applovin.mediation.BuildConfig"),
            new KeyValueSetter("chartboost", "com.google.ads.mediation.chartboost.BuildConfig"),
            new KeyValueSetter("facebook", "com.google.ads.mediation.facebook.BuildConfig"),
            new KeyValueSetter("fyber", "com.google.ads.mediation.fyber.BuildConfig"),
            new KeyValueSetter("inmobi", "com.google.ads.mediation.inmobi.BuildConfig"),
            new KeyValueSetter("ironsource", "com.google.ads.mediation.ironsource.BuildConfig"),
            new KeyValueSetter("mintegral", "com.google.ads.mediation.mintegral.BuildConfig"),
            new KeyValueSetter("moloco", "com.google.ads.mediation.moloco.BuildConfig"),
            new KeyValueSetter("pangle", "com.google.ads.mediation.pangle.BuildConfig"),
            new KeyValueSetter("unity", "com.google.ads.mediation.unity.BuildConfig"),
            new KeyValueSetter("vungle", "com.vungle.mediation.BuildConfig")
    };

    public static volatile String cachedVersions;

    /**
     * Codes outside 1 to 5 return the four-letter string "null", not a null reference.
     */
    public static String errorCodeName(final int code) {
        switch (code) {
            case 1:
                return "NONE";
            case 2:
                return "SUCCESS";
            case 3:
                return "FAILURE";
            case 4:
                return "EXTERNAL";
            case 5:
                return "TIMEOUT";
            default:
                return "null";
        }
    }

    public static String scanVersions() {
        // Prefers the thread's context loader and falls back to this class's own loader; the scan
        // gives up with an empty object only when both are null.
        final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        final ClassLoader loader = classLoader != null
                ? classLoader
                : AdapterVersionScanner.class.getClassLoader();
        if (loader == null) {
            Log.w(TAG, "scanBuildConfigVersions: classLoader is null.");
            return "{}";
        }

        JSONObject versionJson = new JSONObject();
        for (KeyValueSetter source : versionSources) {
            String adapterVersion = null;
            final String buildConfigClassName = source.value;
            final String sourceKey = source.key;

            Class<?> buildConfigClass = null;
            try {
                // Passing false loads the class without running its static initializer.
                buildConfigClass = Class.forName(
                        buildConfigClassName,
                        false,
                        loader
                );
            } catch (ClassNotFoundException e) {
                // Adapter not bundled: skip it.
            } catch (Throwable t) {
                Log.w(TAG, "Failed to load BuildConfig class: " + buildConfigClassName, t);
            }

            if (buildConfigClass != null) {
                try {
                    // get(null) reads ADAPTER_VERSION as a static field; any reflection failure,
                    // such as a missing field, is logged and treated as blank, and a null field
                    // value also becomes blank.
                    final Object raw = buildConfigClass.getField("ADAPTER_VERSION").get(null);
                    adapterVersion = raw != null ? String.valueOf(raw).trim() : "";
                } catch (Throwable t) {
                    Log.w(TAG, "Failed to read ADAPTER_VERSION from: " + buildConfigClassName, t);
                    adapterVersion = "";
                }
            }

            // There are three outcomes. If the class was missing or failed to load, adapterVersion
            // stays null and the key is omitted. If the class was found but the field was blank or
            // unreadable, "unknown" is written. Otherwise the trimmed value is written, so " 1.2.3
            // " becomes "1.2.3".
            if (adapterVersion != null) {
                try {
                    versionJson.put(sourceKey, adapterVersion.isEmpty() ? "unknown" : adapterVersion);
                } catch (JSONException e) {
                    Log.w(TAG, "Failed to write version JSON for source: " + sourceKey, e);
                }
            }
        }

        return versionJson.length() != 0 ? versionJson.toString() : "{}";
    }
}
