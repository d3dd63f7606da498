/*
 * Carries a preferred format for a rewarded ad and whether to force it. from() accepts 1, 2 and 3,
 * matched by prefersInterstitial, prefersNative and prefersRewarded. Any other value returns the
 * shared DEFAULT with no preference.
 */
package com.bravebex.gamesdk.core.ad;

public final class RewardedAdFormatOptions {

    /**
     * Format 0 with force off; hasPreferredFormat is false.
     */
    public static final RewardedAdFormatOptions DEFAULT = new RewardedAdFormatOptions(0, false);

    public final int primaryAdFormat;
    public final boolean forcePrimaryAdFormat;

    public RewardedAdFormatOptions(int primaryAdFormat, boolean forcePrimaryAdFormat) {
        this.primaryAdFormat = primaryAdFormat;
        this.forcePrimaryAdFormat = forcePrimaryAdFormat;
    }

    public static RewardedAdFormatOptions from(int primaryAdFormat, boolean forcePrimaryAdFormat) {
        // Unlike FullAdFormatOptions, 3 is valid here, so from(3, true) keeps both the format and
        // the force flag, while from(4, true) returns DEFAULT and the flag is lost.
        if (primaryAdFormat == 1 || primaryAdFormat == 2 || primaryAdFormat == 3) {
            return new RewardedAdFormatOptions(primaryAdFormat, forcePrimaryAdFormat);
        }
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

    public boolean prefersRewarded() {
        return primaryAdFormat == 3;
    }

    public boolean hasPreferredFormat() {
        return primaryAdFormat != 0;
    }
}
