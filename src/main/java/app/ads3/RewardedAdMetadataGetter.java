/*
 * Function implementation returning the ad metadata of the RewardedAd taken as argument 0 through
 * AdUtils.getArgument, which is given the expected class.
 */
package app.ads3;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardedAdMetadataGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((RewardedAd) AdUtils.getArgument(parameters, 0, RewardedAd.class)).getAdMetadata();
    }
}
