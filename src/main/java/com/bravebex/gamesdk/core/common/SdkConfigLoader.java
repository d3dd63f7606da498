package com.bravebex.gamesdk.core.common;

/**
 * Fills an SdkConfig from the settings. The app-info URL is the system property
 * "gamesdk.appinfo.url"; unset, the config stays unavailable and nothing is reported.
 */
public class SdkConfigLoader {

    public static final String APP_INFO_URL_PROPERTY = "gamesdk.appinfo.url";

    public static SdkConfig load(SdkConfig config) {
        config.appInfoUrl = System.getProperty(APP_INFO_URL_PROPERTY, "");
        return config;
    }
}
