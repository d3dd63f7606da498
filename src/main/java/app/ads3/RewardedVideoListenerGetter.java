/*
 * Extractor that returns the listener currently set on a Google RewardedVideoAd.
 */
package app.ads3;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardedVideoListenerGetter implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		// The ad is fetched through LogUtil.argAt, passing index 0 and the expected class, instead
		// of a plain cast.
		RewardedVideoAd adsService = (RewardedVideoAd) LogUtil.argAt(args, 0, RewardedVideoAd.class);
		return adsService.getRewardedVideoAdListener();
	}
}
