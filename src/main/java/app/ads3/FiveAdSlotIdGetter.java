/*
 * Function implementation returning the slot id of the FiveAdInterface in argument 0. A wrong
 * argument type throws ClassCastException.
 */
package app.ads3;

import com.five_corp.ad.FiveAdInterface;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class FiveAdSlotIdGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((FiveAdInterface) parameters.get(0)).getSlotId();
    }
}
