/*
 * Holds the collected report fields, with the platform fixed to "Android", and turns them into a
 * JSON object with the keys platform, packageName, sdkVersion, appVersion and adSourceVersions.
 */
package com.bravebex.gamesdk.core.base.sdkinfo;

import java.util.Map;

import com.google.gson.JsonObject;

final class SdkAppInfoRequest {

    final String platform;

    final String packageName;

    final String sdkVersion;

    final String appVersion;

    final Map<String, String> adSourceVersions;

    public SdkAppInfoRequest(String packageName, String sdkVersion, String appVersion, Map<String, String> adSourceVersions) {
        this.platform = "Android";
        this.packageName = packageName;
        this.sdkVersion = sdkVersion;
        this.appVersion = appVersion;
        // The map is stored by reference, so changes made to it afterwards appear in the JSON
        // built by toJsonObject.
        this.adSourceVersions = adSourceVersions;
    }

    public JsonObject toJsonObject() {
        JsonObject root = new JsonObject();
        root.addProperty("platform", platform);
        // addProperty writes a JSON null for a null string, so a null field still appears as a
        // key.
        root.addProperty("packageName", packageName);
        root.addProperty("sdkVersion", sdkVersion);
        root.addProperty("appVersion", appVersion);

        // adSourceVersions is always written. A null map produces an empty object, and entries with
        // a null key are dropped.
        JsonObject adSourcesObject = new JsonObject();
        if (adSourceVersions != null) {
            for (Map.Entry<String, String> entry : adSourceVersions.entrySet()) {
                String key = entry.getKey();
                if (key == null) {
                    continue;
                }
                // A null version value is likewise written as a JSON null rather than skipped.
                adSourcesObject.addProperty(key, entry.getValue());
            }
        }
        root.add("adSourceVersions", adSourcesObject);
        return root;
    }

}
