/*
 * Replaces Chartboost's global delegate with a ChartboostDelegateWrapper around the current one
 * and returns null. Each call wraps whatever delegate is current, so repeated calls nest wrappers.
 */
package app.ads3;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ChartboostDelegateInstaller implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        ChartboostDelegate delegate = Chartboost.getDelegate();
        ChartboostDelegate wrapper = new ChartboostDelegateWrapper(delegate);
        Chartboost.setDelegate(wrapper);
        return null;
    }
}
