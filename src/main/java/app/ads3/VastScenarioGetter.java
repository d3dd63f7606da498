/*
 * Function implementation that reads the vastScenario field of the VastParsingResult passed as
 * argument 0.
 */
package app.ads3;

import com.smaato.sdk.video.ad.VastParsingResult;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class VastScenarioGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((VastParsingResult) parameters.get(0)).vastScenario;
    }
}
