// Stand-in for an obfuscated internal of the Unity Ads SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package com.unity3d.services.ads.operation.show;

public class ShowOperationState {

    public static void b(ShowOperationState p0, String p1) {
    }

    public static void d(ShowOperationState p0, com.unity3d.ads.UnityAds.UnityAdsShowCompletionState p1) {
    }
}
