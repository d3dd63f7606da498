/*
 * Returns the campaign id of the list's first element, cast to ImpressionData; an empty list
 * throws.
 */
package app.ads3;

import com.fyber.fairbid.ads.ImpressionData;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class CampaignIdFunction implements ListValueExtractor
{
    @Override
    public final Object extract(final ArrayList list, final AdsDelegate AdsDelegate) {
        return ((ImpressionData)list.get(0)).getCampaignId();
    }
}
