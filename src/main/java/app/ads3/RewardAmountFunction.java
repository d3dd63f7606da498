/*
 * Returns the amount of the RewardItem at argument 0, fetched through getArg and returned boxed.
 */
package app.ads3;

import com.google.android.gms.ads.reward.RewardItem;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardAmountFunction implements ListValueExtractor {
   @Override
   public final Object extract(ArrayList args, AdsDelegate adsDelegate) {
      return ((RewardItem)AdUtils.getArg(args, 0, RewardItem.class)).getAmount();
   }
}
