/*
 * Extractor that serialises the SAAd given as the first list argument with writeToJson and returns
 * the result.
 */
package app.ads3;

import java.util.ArrayList;

import tv.superawesome.lib.samodelspace.saad.SAAd;

import app.ads4.AdsDelegate;

public final class SaAdJsonWriter implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		SAAd adsService = (SAAd) args.get(0);
		return adsService.writeToJson();
	}
}
