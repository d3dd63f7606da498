/*
 * Extractor that takes no input from its arguments and returns the result of
 * FairBid.assertStarted().
 */
package app.ads3;

import com.fyber.FairBid;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class FairBidStartCheck implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		return FairBid.assertStarted();
	}
}
