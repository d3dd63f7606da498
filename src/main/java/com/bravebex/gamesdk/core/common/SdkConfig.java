package com.bravebex.gamesdk.core.common;

/**
 * Where the SDK reports to: the URL of the app-info (startup) report. It is available once
 * SdkConfigLoader has found a URL.
 */
public class SdkConfig {

    public String appInfoUrl = "";

    public boolean isAvailable() {
        return appInfoUrl != null && !appInfoUrl.trim().isEmpty();
    }
}
