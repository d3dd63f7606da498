// Stand-in for an obfuscated internal of the Unity Ads SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package com.unity3d.services.ads;

public class UnityAdsImplementation {

    public static void c(com.unity3d.ads.IUnityAdsLoadListener p0, String p1) {
    }
}
