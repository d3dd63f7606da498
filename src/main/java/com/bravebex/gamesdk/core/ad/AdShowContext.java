/*
 * Holds one ad-show request as an immutable value: ad kind, scene, action, level, a JSON params
 * string and optional reward type and amount, stamped with the time it was built. The constructor
 * passes the text fields through sanitizeValue, each with its own length cap, and the static
 * factories fill in adType with level 0 and no reward unless given. appendTo copies scene, action
 * and each top-level params entry into an Android Bundle, the entries as numbered custom_param_N
 * strings. hasReportableParams tells whether any of those three source fields holds text.
 */
package com.bravebex.gamesdk.core.ad;

import android.os.Bundle;
import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdShowContext {
    public static final String AD_TYPE_FULL = "Full";
    public static final String AD_TYPE_REWARDED = "Rewarded";
    public final String adType;
    public final String scene;
    public final String action;
    public final String params;
    public final String rewardType;
    public final int rewardAmount;
    public final int level;
    public final long requestTimeMs;

    public AdShowContext(String adType, String scene, String action, int level,
                          String params, String rewardType, int rewardAmount) {
        // Caps are 32 for adType, 64 for scene and action and 2048 for params, and blank input is
        // stored as null; rewardType skips sanitizing and is kept exactly as passed.
        this.adType = sanitizeValue(adType, 32, "adType");
        this.scene = sanitizeValue(scene, 64, "scene");
        this.action = sanitizeValue(action, 64, "action");
        this.params = sanitizeValue(params, 2048, "params");
        this.rewardType = rewardType;
        this.rewardAmount = rewardAmount;
        this.level = level;
        // Wall-clock milliseconds taken when the object is constructed.
        this.requestTimeMs = System.currentTimeMillis();
    }

    // Trims, replaces control characters and truncates to maxLength; blank input becomes null.
    public static String sanitizeValue(String input, int maxLength, String fieldName) {
        if (input == null) return null;
        // The first trim strips surrounding whitespace, interior control characters become spaces
        // (e.g. "a\nb" becomes "a b"), and the second trim drops spaces left at the ends by that
        // replacement, such as from a trailing DEL character.
        String cleaned = input.trim().replaceAll("\\p{Cntrl}", " ").trim();
        if (cleaned.length() == 0) return null;
        if (cleaned.length() > maxLength) {
            String truncateLog = fieldName + " exceeded " + maxLength + " chars and was truncated.";
            if (BaseSdk.isNeedShowLog()) {
                Log.d("AdShowContext", truncateLog);
            }
            // Keeps only the leading maxLength characters, e.g. a 70-character scene keeps its
            // first 64.
            cleaned = cleaned.substring(0, maxLength);
        }
        return cleaned;
    }

    /**
     * All text fields are null and level is 0, so hasReportableParams returns false and appendTo
     * adds nothing.
     */
    public static AdShowContext emptyFull() {
        return full(null, null, null);
    }

    public static AdShowContext emptyRewarded() {
        return rewarded(null, null, null);
    }

    public static AdShowContext full(String scene, String action, String params) {
        return full(scene, action, 0, params);
    }

    public static AdShowContext full(String scene, String action, int level, String params) {
        return new AdShowContext(AD_TYPE_FULL, scene, action, level, params, null, 0);
    }

    public static AdShowContext rewarded(String scene, String action, String params) {
        return rewarded(scene, action, 0, params);
    }

    public static AdShowContext rewarded(String scene, String action, int level, String params) {
        return new AdShowContext(AD_TYPE_REWARDED, scene, action, level, params, null, 0);
    }

    public static AdShowContext rewarded(String scene, String action, String rewardType, int rewardAmount, String params) {
        return rewarded(scene, action, 0, rewardType, rewardAmount, params);
    }

    public static AdShowContext rewarded(String scene, String action, int level, String rewardType, int rewardAmount, String params) {
        return new AdShowContext(AD_TYPE_REWARDED, scene, action, level, params, rewardType, rewardAmount);
    }

    public String getAdType() {
        return adType;
    }

    public String getRewardType() {
        return rewardType;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getLevel() {
        return level;
    }

    public String getParams() {
        return params;
    }

    public long getRequestTimeMs() {
        return requestTimeMs;
    }

    public String getScene() {
        return scene;
    }

    public String getAction() {
        return action;
    }

    public void appendTo(Bundle bundle) {
        if (bundle == null) return;
        if (!isEmptyText(scene)) {
            bundle.putString("scene", scene);
        }
        if (!isEmptyText(action)) {
            bundle.putString("action", action);
        }
        // scene and action are already in the bundle at this point, so params that are missing or
        // are not a JSON object (for example a JSON array) only log and leave out the custom
        // params.
        if (isEmptyText(params)) return;
        JSONObject object;
        try {
            object = new JSONObject(params);
        } catch (JSONException e) {
            String invalidParamsLog = "Invalid params JSON Object: " + e.getMessage();
            if (BaseSdk.isNeedShowLog()) {
                Log.d("AdShowContext", invalidParamsLog);
            }
            return;
        }
        JSONArray keys = object.names();
        if (keys == null || keys.length() == 0) return;
        // index counts only entries actually written, so numbering has no gaps:
        // {"a":1,"b":null,"c":"x"} gives custom_param_1="1" and custom_param_2="x".
        int index = 1;
        for (int i = 0; i < keys.length(); i++) {
            String key = keys.optString(i, null);
            // isNull is true for JSON null values, so such keys never take a number.
            if (isEmptyText(key) || object.isNull(key)) continue;

            Object value = object.opt(key);
            String stringValue = null;
            if (value != null && value != JSONObject.NULL) {
                // Nested objects and arrays go in as their JSON text; other values use
                // String.valueOf, e.g. true gives "true" and 2.5 gives "2.5".
                if (value instanceof JSONObject || value instanceof JSONArray) {
                    stringValue = value.toString();
                } else {
                    stringValue = String.valueOf(value);
                }
            }
            // Each value is capped at 512 characters, and one that sanitizes to null, such as "
            // ", is skipped without using up an index.
            stringValue = sanitizeValue(stringValue, 512, "custom_param_" + index);
            if (!isEmptyText(stringValue)) {
                bundle.putString("custom_param_" + index, stringValue);
                index++;
            }
        }
    }

    /**
     * Checks the stored fields, not whether they parse, so params that are not valid JSON still
     * count as reportable even though appendTo writes no custom params from them.
     */
    public boolean hasReportableParams() {
        return !isEmptyText(scene)
                || !isEmptyText(action)
                || !isEmptyText(params);
    }

    /**
     * Only null or zero length counts as empty; whitespace-only text counts as present, though
     * sanitized fields never hold it because sanitizeValue turns blanks into null.
     */
    public static boolean isEmptyText(String value) {
        return value == null || value.length() == 0;
    }
}
