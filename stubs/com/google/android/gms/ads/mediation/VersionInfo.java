// Stand-in for AdMob's com.google.android.gms.ads.mediation.VersionInfo.
package com.google.android.gms.ads.mediation;

/**
 * Unlike AdMob's class, no getters expose these parts.
 */
public class VersionInfo {

    private final int mMajor;
    private final int mMinor;
    private final int mMicro;

    public VersionInfo(int major, int minor, int micro) {
        mMajor = major;
        mMinor = minor;
        mMicro = micro;
    }

    @Override
    public String toString() {
        return mMajor + "." + mMinor + "." + mMicro;
    }
}
