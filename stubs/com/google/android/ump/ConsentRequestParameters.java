// Stand-in for UMP's com.google.android.ump.ConsentRequestParameters: the settings of a consent
// information update (the app sets none).
package com.google.android.ump;

public final class ConsentRequestParameters {

    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }

    private ConsentRequestParameters() {
    }
}
