/*
 * Returns the creative type of the FiveAdInterface that must sit at index 0 of the holder list;
 * the delegate is unused.
 */
package app.ads3;

import com.five_corp.ad.FiveAdInterface;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class CreativeTypeExtractor implements ListValueExtractor {

    public CreativeTypeExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((FiveAdInterface) holder.get(0)).getCreativeType();
    }

}
