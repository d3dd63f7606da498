/*
 * Returns the click URL of the CampaignEx that must sit at index 0 of the holder list; the
 * delegate is unused.
 */
package app.ads3;

import com.mintegral.msdk.base.entity.CampaignEx;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class ClickUrlExtractor implements ListValueExtractor {

    public ClickUrlExtractor() {
    }

    @Override
    public Object extract(ArrayList holder, AdsDelegate delegate) {
        return ((CampaignEx) holder.get(0)).getClickURL();
    }

}
