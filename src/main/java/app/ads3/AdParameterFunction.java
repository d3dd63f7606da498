/*
 * Returns the ad parameter of the list's first element, cast to FiveAdInterface; an empty list
 * throws.
 */
package app.ads3;

import com.five_corp.ad.FiveAdInterface;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class AdParameterFunction implements ListValueExtractor
{
    @Override
    public final Object extract(final ArrayList list, final AdsDelegate AdsDelegate) {
        return ((FiveAdInterface)list.get(0)).getAdParameter();
    }
}
