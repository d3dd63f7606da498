/*
 * Returns the response info of the RewardedAd at argument 0, fetched through getArg with that
 * class.
 */
package app.ads3;

import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardedResponseInfoFunction implements ListValueExtractor {
   @Override
   public final Object extract(ArrayList args, AdsDelegate adsDelegate) {
      return ((RewardedAd)AdUtils.getArg(args, 0, RewardedAd.class)).getResponseInfo();
   }
}
