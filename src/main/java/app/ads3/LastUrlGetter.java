/*
 * Function implementation returning the last URL of the TJSplitWebView passed as argument 0.
 */
package app.ads3;

import com.tapjoy.TJSplitWebView;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class LastUrlGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((TJSplitWebView) parameters.get(0)).getLastUrl();
    }
}
