/*
 * Returns the reward item of the rewarded ad that argAt fetches from slot 0, checked against the
 * rewarded ad class.
 */
package app.ads3;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardedItemGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((RewardedAd) AdUtils.<Object>argAt(vls, 0, RewardedAd.class)).getRewardItem();
    }
}
