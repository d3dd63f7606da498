/*
 * Extractor that returns the default video-ad custom request parameters of the DTBAdResponse given
 * as the first list argument.
 */
package app.ads3;

import com.amazon.device.ads.DTBAdResponse;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class AmazonVideoParamsGetter implements ListValueExtractor {
	@Override
	public final Object extract(ArrayList args, AdsDelegate service) {
		return ((DTBAdResponse) args.get(0)).getDefaultVideoAdsRequestCustomParams();
	}
}
