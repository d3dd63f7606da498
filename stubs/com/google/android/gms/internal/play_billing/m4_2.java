// Stand-in for an obfuscated internal of Google Play Billing (not rebuilt) that an unused case of
// app.ads.internal.ClickPreloadTask names. It does nothing.
package com.google.android.gms.internal.play_billing;

public enum m4_2 {

    BILLING_OVERRIDE_SERVICE_CALL_TIMEOUT,
    BILLING_OVERRIDE_SERVICE_CALL_EXCEPTION
}
