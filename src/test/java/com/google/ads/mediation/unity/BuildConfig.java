// Test data: the build config of a bundled Unity mediation adapter that names no version.
package com.google.ads.mediation.unity;

public final class BuildConfig {
    public static final String ADAPTER_VERSION = null;
}
