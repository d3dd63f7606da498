// Stand-in for an obfuscated internal of the Unity Ads SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package com.unity3d.services.ads.gmascar.managers;

public class BiddingBaseManager {

    public static void a(BiddingBaseManager p0, com.unity3d.services.ads.gmascar.models.BiddingSignals p1) {
    }

    public static void b(BiddingBaseManager p0, String p1) {
    }
}
