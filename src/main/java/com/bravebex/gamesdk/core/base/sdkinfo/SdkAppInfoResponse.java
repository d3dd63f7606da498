package com.bravebex.gamesdk.core.base.sdkinfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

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

    public static SdkAppInfoResponse fromJsonObject(JsonObject root) {
        SdkAppInfoResponse response = new SdkAppInfoResponse();
        // code is -1 when absent or unreadable, so a fallback cannot be told apart from a -1 the
        // server actually sent.
        response.code = getInt(root, "code", -1);
        response.message = getString(root, "message");

        // data stays null unless "data" is present and is a JSON object. When data exists, each of
        // its fields falls back independently.
        JsonObject dataObject = getObject(root, "data");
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
     * is absent or maps to null, the value is a JSON null, or the accessor throws.
     */
    private static boolean getBoolean(JsonObject json, String fieldName, boolean defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        if (!json.has(fieldName)) {
            return defaultValue;
        }
        JsonElement value = json.get(fieldName);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof JsonNull) {
            return defaultValue;
        }

        //noinspection CatchMayIgnoreException
        try {
            return value.getAsBoolean();
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    private static int getInt(JsonObject json, String fieldName, int defaultValue) {
        if (json == null) {
            return defaultValue;
        }
        if (!json.has(fieldName)) {
            return defaultValue;
        }
        JsonElement value = json.get(fieldName);
        if (value == null) {
            return defaultValue;
        }
        if (value instanceof JsonNull) {
            return defaultValue;
        }

        //noinspection CatchMayIgnoreException
        try {
            return value.getAsInt();
        } catch (Exception ignore) {
            return defaultValue;
        }
    }

    private static String getString(JsonObject json, String fieldName) {
        if (json == null) {
            return null;
        }
        if (!json.has(fieldName)) {
            return null;
        }
        JsonElement value = json.get(fieldName);
        if (value == null) {
            return null;
        }
        if (value instanceof JsonNull) {
            return null;
        }

        //noinspection CatchMayIgnoreException
        try {
            return value.getAsString();
        } catch (Exception ignore) {
            return null;
        }
    }

    private static JsonObject getObject(JsonObject json, String fieldName) {
        if (json == null) {
            return null;
        }
        if (!json.has(fieldName)) {
            return null;
        }
        JsonElement value = json.get(fieldName);
        if (value == null) {
            return null;
        }
        if (value instanceof JsonNull) {
            return null;
        }
        // Any other value that is not a JsonObject yields null rather than an exception.
        if (!(value instanceof JsonObject)) {
            return null;
        }
        return value.getAsJsonObject();
    }
}
