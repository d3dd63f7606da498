/*
 * Returns the campaign of the AdPayload.AdUnit held as the first element of the argument list.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.vungle.ads.internal.model.AdPayload;

import java.util.ArrayList;

public final class CampaignExtractor implements ListValueExtractor {
    @Override
    public Object extract(ArrayList args, AdsDelegate ctx) {
        return ((AdPayload.AdUnit) args.get(0)).getCampaign();
    }
}
