/*
 * Returns the id of the Mintegral CampaignEx found at index 0 of the argument list.
 */
package app.ads3;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class CampaignIdProvider implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((CampaignEx) arrayList.get(0)).getId();
    }
}
