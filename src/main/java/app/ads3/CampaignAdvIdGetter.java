/*
 * Returns the advertiser id of the campaign held in the first list slot. Any other type there
 * fails the cast.
 */
package app.ads3;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class CampaignAdvIdGetter implements ListValueExtractor {

    @Override
    public final Object extract(ArrayList vls, AdsDelegate dgt) {
        return ((CampaignEx) vls.get(0)).getAdvId();
    }
}
