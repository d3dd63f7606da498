/*
 * Extractor that returns the video listener registered on the TJPlacement given as the first list
 * argument.
 */
package app.ads3;

import com.tapjoy.TJPlacement;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class TapjoyVideoListenerGetter implements ListValueExtractor {
	@Override

	public final Object extract(ArrayList args, AdsDelegate service) {
		return ((TJPlacement) args.get(0)).getVideoListener();
	}
}
