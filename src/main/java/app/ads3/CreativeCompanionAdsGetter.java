/*
 * Extractor that returns the companion ads of the VAST Creative given as the first list argument.
 */
package app.ads3;

import java.util.ArrayList;

import net.pubnative.lite.sdk.vpaid.models.vast.Creative;

import app.ads4.AdsDelegate;

public final class CreativeCompanionAdsGetter implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		Creative adsService = (Creative) args.get(0);
		return adsService.getCompanionAds();
	}
}
