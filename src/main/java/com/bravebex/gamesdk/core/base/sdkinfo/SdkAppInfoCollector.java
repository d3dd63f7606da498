/*
 * Builds the app info report request from the running app: the package name, its version name, the
 * SDK version and a map of ad source versions parsed from a JSON string. Each value is resolved in
 * its own step with its own fallback. A failure in one step logs an error and leaves "unknown" or
 * an empty map, and the other steps still run. The version lookup runs only after a real package
 * name was found, and the parsed map keeps the order of the JSON keys.
 */
package com.bravebex.gamesdk.core.base.sdkinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.common.GameLog;


import java.io.IOException;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonWriter;

public abstract class SdkAppInfoCollector {

    /**
     * Shared Gson instance, used here only to turn nested ad source values (objects and arrays)
     * back into JSON text.
     */
    public static final Gson jsonWriter = new Gson();

    public static SdkAppInfoRequest buildRequest(Context context, String adSourceVersionsJson) {
        // app
        String packageName = "unknown";
        try {
            String value = context.getPackageName();
            // A null or whitespace-only name keeps the "unknown" fallback.
            if (isNotBlank(value)) {
                packageName = value;
            }
        } catch (Exception ex) {
            GameLog.error("Failed to get package name", ex);
        }

        String appVersion = "unknown";
        try {
            // With the fallback name there is nothing to look up, so the version stays "unknown".
            if (isNotBlank(packageName) && !"unknown".equals(packageName)) {
                PackageManager pm = context.getPackageManager();
                // A package name that is not installed makes getPackageInfo throw, and the catch
                // below turns that into a logged error.
                PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                if (packageInfo != null && isNotBlank(packageInfo.versionName)) {
                    appVersion = packageInfo.versionName;
                }
            }
        } catch (Exception ex) {
            GameLog.error("Failed to get app version", ex);
        }

        // sdk
        String sdkVersion = "unknown";
        try {
            sdkVersion = "5.6.0-shortcut-beta.1";
        } catch (Throwable ignored) {
        }

        if (!isNotBlank(sdkVersion)) {
            sdkVersion = "unknown";
        }

        // an unknown version or a "<...>" placeholder counts as not configured
        boolean configured = false;
        if (!"unknown".equals(sdkVersion)) {
            String value = sdkVersion.trim();
            // Both ends must match to count as a placeholder: "<VERSION>" gives false, while
            // "<beta" or "1.0>" give true. The value is trimmed first, so " <X> " is also a
            // placeholder.
            configured = !value.startsWith("<") || !value.endsWith(">");
        }
        // Also reached when the version was already "unknown", so the warning shows for that case
        // too, but only when logging is enabled.
        if (!configured) {
            String message = "SDK_BOM_VERSION is not configured: " + sdkVersion;
            if (BaseSdk.isNeedShowLog()) {
                Log.w("SdkAppInfo", message);
            }
            sdkVersion = "unknown";
        }

        // ad source versions
        Map<String, String> adSourceVersions = new LinkedHashMap<>();

        // A null or blank string leaves the map empty, and so does a parsed root that is not a
        // JSON object.
        if (isNotBlank(adSourceVersionsJson)) {
            try {
                JsonElement rootElement = JsonParser.parseString(adSourceVersionsJson);
                if (rootElement instanceof JsonObject) {
                    JsonObject rootObject = rootElement.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : rootObject.entrySet()) {
                        JsonElement element = entry.getValue();
                        String data = null;
                        // Entries whose value is null or a JSON null are left out of the map.
                        if (element == null || element instanceof JsonNull) {
                            // null
                        } else if (element instanceof JsonPrimitive) {
                            // getAsString renders any primitive as text, so a number 3 is stored
                            // as "3" and true as "true".
                            data = element.getAsString();
                            adSourceVersions.put(entry.getKey(), data);
                        }else {
                            // Any other value is stored as its serialized text, produced through
                            // the shared Gson.
                            String jsonString;
                            Gson writer = jsonWriter;
                            writer.getClass();
                            StringWriter stringWriter = new StringWriter();
                            try {
                                // lets the compiler accept the IOException handler below
                                if (false) {
                                    throw (IOException) null;
                                }
                                JsonWriter jsonWriter = new JsonWriter(stringWriter);
                                jsonWriter.setHtmlSafe(false);
                                jsonWriter.setSerializeNulls(false);
                                writer.toJson(element, jsonWriter);
                            } catch (IOException e) {
                                // The unchecked JsonIOException is caught by the outer handler, so
                                // a write failure empties the whole map.
                                throw new JsonIOException(e);
                            }
                            jsonString = stringWriter.toString();
                            // Example: {"a":"1.2","b":3,"c":{"x":1},"d":null} yields a=1.2, b=3
                            // and c={"x":1}, with d left out.
                            adSourceVersions.put(entry.getKey(), jsonString);
                        }

                    }
                }
            } catch (Exception ex) {
                GameLog.error("Failed to parse ad source versions, use empty object", ex);
                // Clearing drops entries added before the failure, so the result is all or
                // nothing. Malformed input such as "{" ends here with an empty map.
                adSourceVersions.clear();
            }
        }

        return new SdkAppInfoRequest(packageName, sdkVersion, appVersion, adSourceVersions);
    }

    /**
     * trim removes leading and trailing characters up to the space character, so tabs and newlines
     * alone also count as blank.
     */
    public static boolean isNotBlank(String value) {
        return value != null && !value.trim().isEmpty();
    }

}
