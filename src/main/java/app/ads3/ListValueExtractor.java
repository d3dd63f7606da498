/*
 * Pulls one value out of an event's argument list, given the delegate.
 */
package app.ads3;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public interface ListValueExtractor {
    Object extract(ArrayList arrayList, AdsDelegate adsDelegate);
}
