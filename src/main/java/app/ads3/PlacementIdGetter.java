/*
 * Function implementation returning the placement id of the AdRequestParameters passed as argument
 * 0.
 */
package app.ads3;

import io.bidmachine.AdRequestParameters;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class PlacementIdGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((AdRequestParameters) parameters.get(0)).getPlacementId();
    }
}
