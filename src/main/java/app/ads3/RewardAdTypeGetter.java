/*
 * Reads the RewardVideoAD at index 0 of the argument list and returns its reward ad type.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;

public final class RewardAdTypeGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList list, AdsDelegate delegate) {
        RewardVideoAD rewardVideoAD = (RewardVideoAD) list.get(0);
        return rewardVideoAD.getRewardAdType();
    }

}
