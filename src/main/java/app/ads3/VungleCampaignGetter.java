/*
 * Extractor that returns the campaign of the Vungle Advertisement given as the first list
 * argument, cast without a type check.
 */
package app.ads3;

import com.vungle.warren.model.Advertisement;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class VungleCampaignGetter implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		Advertisement adsService = (Advertisement) args.get(0);
		return adsService.getCampaign();
	}
}
