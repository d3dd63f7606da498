package com.bravebex.gamesdk.core.base.sdkinfo;

import java.util.Map;

import p9.g_2;

/**
 * Payload for the startup app-info report. platform is always "Android"; the other fields are
 * stored exactly as the caller passes them.
 */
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
        this.adSourceVersions = adSourceVersions;
    }

    public g_2 toJsonObject() {
        g_2 root = new g_2();
        root.f("platform", platform);
        root.f("packageName", packageName);
        root.f("sdkVersion", sdkVersion);
        root.f("appVersion", appVersion);

        // adSourceVersions is always written. A null map produces an empty g_2, and entries with a
        // null key are dropped.
        g_2 adSourcesObject = new g_2();
        if (adSourceVersions != null) {
            for (Map.Entry<String, String> entry : adSourceVersions.entrySet()) {
                String key = entry.getKey();
                if (key == null) {
                    continue;
                }
                adSourcesObject.f(key, entry.getValue());
            }
        }
        root.a.put("adSourceVersions", adSourcesObject);
        return root;
    }

}
