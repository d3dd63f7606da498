/*
 * Function implementation returning the type of the Reward passed as argument 0.
 */
package app.ads3;

import com.yandex.mobile.ads.rewarded.Reward;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class RewardTypeGetter implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((Reward) parameters.get(0)).getType();
    }
}
