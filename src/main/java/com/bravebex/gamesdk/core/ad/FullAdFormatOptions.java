/*
 * Carries a preferred format for a full-screen ad and whether to force it. from() accepts only 1,
 * which prefersInterstitial matches, and 2, which prefersNative matches. Any other value returns
 * the shared DEFAULT.
 */
package com.bravebex.gamesdk.core.ad;

public final class FullAdFormatOptions {

    /**
     * Format 0 means no preference, so hasPreferredFormat is false and the force flag is off.
     */
    public static final FullAdFormatOptions DEFAULT = new FullAdFormatOptions(0, false);

    public final int primaryAdFormat;
    public final boolean forcePrimaryAdFormat;

    public FullAdFormatOptions(int primaryAdFormat, boolean forcePrimaryAdFormat) {
        this.primaryAdFormat = primaryAdFormat;
        this.forcePrimaryAdFormat = forcePrimaryAdFormat;
    }

    public static FullAdFormatOptions from(int primaryAdFormat, boolean forcePrimaryAdFormat) {
        if (primaryAdFormat == 1 || primaryAdFormat == 2) {
            return new FullAdFormatOptions(primaryAdFormat, forcePrimaryAdFormat);
        }
        // Unknown formats also drop the force flag: from(3, true) returns DEFAULT with
        // forcePrimaryAdFormat false.
        return DEFAULT;
    }

    public int getPrimaryAdFormat() {
        return primaryAdFormat;
    }

    public boolean isForcePrimaryAdFormat() {
        return forcePrimaryAdFormat;
    }

    public boolean prefersInterstitial() {
        return primaryAdFormat == 1;
    }

    public boolean prefersNative() {
        return primaryAdFormat == 2;
    }

    public boolean hasPreferredFormat() {
        return primaryAdFormat != 0;
    }
}
