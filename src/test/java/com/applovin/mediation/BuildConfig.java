// Test data: the build config of a bundled AppLovin mediation adapter.
package com.applovin.mediation;

public final class BuildConfig {
    public static final String ADAPTER_VERSION = " 13.3.1.0 ";
}
