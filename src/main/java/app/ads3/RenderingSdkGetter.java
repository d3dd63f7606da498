/*
 * Function implementation returning the rendering SDK reported by the ImpressionData passed as
 * argument 0.
 */
package app.ads3;

import com.fyber.fairbid.ads.ImpressionData;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RenderingSdkGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((ImpressionData) parameters.get(0)).getRenderingSdk();
    }
}
