/*
 * Extractor used for its side effect: it sets the second list argument as the interstitial
 * callback of the PresageInterstitial in the first, then returns null.
 */
package app.ads3;

import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class PresageCallbackBinder implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		PresageInterstitial adsService = (PresageInterstitial) args.get(0);
		// The list must hold at least two elements, and the second must be a
		// PresageInterstitialCallback, or this line throws.
		PresageInterstitialCallback callback = (PresageInterstitialCallback) args.get(1);
		adsService.setInterstitialCallback(callback);
		return null;
	}
}
