// Stand-in for an obfuscated internal of the Unity Ads SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package com.unity3d.ads;

public class UnityAds {

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }
}
