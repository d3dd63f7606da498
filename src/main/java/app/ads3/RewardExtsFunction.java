/*
 * Returns the exts of the RewardVideoAD at argument 0, cast straight from the list without getArg.
 */
package app.ads3;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardExtsFunction implements ListValueExtractor {
   @Override
   public final Object extract(ArrayList args, AdsDelegate adsDelegate) {
      return ((RewardVideoAD)args.get(0)).getExts();
   }
}
