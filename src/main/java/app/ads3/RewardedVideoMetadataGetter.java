/*
 * Function implementation returning the ad metadata of the RewardedVideoAd taken as argument 0
 * through AdUtils.getArgument, which is given the expected class.
 */
package app.ads3;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardedVideoMetadataGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((RewardedVideoAd) AdUtils.getArgument(parameters, 0, RewardedVideoAd.class)).getAdMetadata();
    }
}
