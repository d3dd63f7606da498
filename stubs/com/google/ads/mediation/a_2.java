// Stand-in for an obfuscated internal of Google Mobile Ads' mediation adapters (not rebuilt) that
// an unused case of ad.waterfall.AdListenerAdapter names. It does nothing.
package com.google.ads.mediation;

public class a_2 extends d5.b0_2 {
}
