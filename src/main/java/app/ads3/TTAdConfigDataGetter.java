/*
 * Extractor that returns getData() of the TTAdConfig given as the first list argument; a first
 * element of another type makes the cast throw.
 */
package app.ads3;

import com.bytedance.sdk.openadsdk.TTAdConfig;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class TTAdConfigDataGetter implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		TTAdConfig adsService = (TTAdConfig) args.get(0);
		return adsService.getData();
	}
}
