// Stand-in for AdMob's com.google.android.gms.ads.mediation.MediationConfiguration: one ad format
// an adapter is set up for, with the server parameters from the mediation group.
package com.google.android.gms.ads.mediation;

import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;

public class MediationConfiguration {

    private final AdFormat mFormat;
    private final Bundle mServerParameters;

    public MediationConfiguration(AdFormat format, Bundle serverParameters) {
        mFormat = format;
        mServerParameters = serverParameters;
    }

    public AdFormat getFormat() {
        return mFormat;
    }

    public Bundle getServerParameters() {
        return mServerParameters;
    }
}
