/*
 * Function implementation that ignores its arguments and returns the delegate currently set on
 * Chartboost.
 */
package app.ads3;

import com.chartboost.sdk.Chartboost;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ChartboostDelegateGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return Chartboost.getDelegate();
    }
}
