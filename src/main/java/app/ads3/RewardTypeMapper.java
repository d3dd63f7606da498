/*
 * Returns the type field of the Reward held as the first element of the argument list.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.my.target.ads.Reward;

import java.util.ArrayList;

public final class RewardTypeMapper implements ListValueExtractor {
    @Override
    public Object extract(ArrayList args, AdsDelegate ctx) {
        return ((Reward) args.get(0)).type;
    }
}
