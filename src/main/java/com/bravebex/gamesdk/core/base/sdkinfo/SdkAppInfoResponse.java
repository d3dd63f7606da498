package com.bravebex.gamesdk.core.base.sdkinfo;

import p9.d_2;
import p9.f_2;
import p9.g_2;

/**
 * Reply to the app-info report. Parsing never throws on a missing or mistyped field; each field
 * falls back to its own default instead.
 */
final class SdkAppInfoResponse {

    int code;

    String message;

    Data data;

    public static final class Data {

        boolean success;

        int status;

        String platform;

        String packageName;

        String appVersion;

        boolean isNew;
    }

    public SdkAppInfoResponse() {
    }

    public static SdkAppInfoResponse fromJsonObject(g_2 root) {
        SdkAppInfoResponse response = new SdkAppInfoResponse();
        // code is -1 when absent or unreadable, so a fallback cannot be told apart from a -1 the
        // server actually sent.
        response.code = getInt(root, "code", -1);
        response.message = getString(root, "message");

        // data stays null unless "data" is present and is a g_2. When data exists, each of its
        // fields falls back independently.
        g_2 dataObject = getObject(root, "data");
        if (dataObject != null) {
            Data data = new Data();
            data.success = getBoolean(dataObject, "success", false);
            data.status = getInt(dataObject, "status", -1);
            data.platform = getString(dataObject, "platform");
            data.packageName = getString(dataObject, "packageName");
            data.appVersion = getString(dataObject, "appVersion");
            data.isNew = getBoolean(dataObject, "isNew", false);
            response.data = data;
        }
        return response;
    }

    /**
     * The getters below share one rule: they return the default when the object is null, the key
     * is absent or maps to null, the value is an f_2, or the accessor throws.
     */
    private static boolean getBoolean(g_2 json, String fieldName, boolean defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        if (!json.a.containsKey(fieldName)) {
            return defaultValue;
        }
        d_2 value = (d_2) json.a.get(fieldName);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof f_2) {
            return defaultValue;
        }

        //noinspection CatchMayIgnoreException
        try {
            return value.a();
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    private static int getInt(g_2 json, String fieldName, int defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        if (!json.a.containsKey(fieldName)) {
            return defaultValue;
        }
        d_2 value = (d_2) json.a.get(fieldName);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof f_2) {
            return defaultValue;
        }

        //noinspection CatchMayIgnoreException
        try {
            return value.b();
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    private static String getString(g_2 json, String fieldName) {
        if (json == null) {
            return null;
        }
        if (!json.a.containsKey(fieldName)) {
            return null;
        }
        d_2 value = (d_2) json.a.get(fieldName);
        if (value == null) {
            return null;
        }
        if (value instanceof f_2) {
            return null;
        }

        //noinspection CatchMayIgnoreException
        try {
            return value.e();
        } catch (Exception ignore) {
            return null;
        }
    }

    private static g_2 getObject(g_2 json, String fieldName) {
        if (json == null) {
            return null;
        }
        if (!json.a.containsKey(fieldName)) {
            return null;
        }
        d_2 value = (d_2) json.a.get(fieldName);
        if (value == null) {
            return null;
        }
        if (value instanceof f_2) {
            return null;
        }
        // Any other value that is not a g_2 yields null rather than an exception.
        if (!(value instanceof g_2)) {
            return null;
        }
        return value.d();
    }
}
