// Stand-in for AdMob's com.google.android.gms.ads.rewarded.RewardItem: the reward a rewarded ad
// grants.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
