/*
 * Returns the parameters of the list's first element, cast to PreloadedVastData; an empty list
 * throws.
 */
package app.ads3;

import com.hyprmx.android.sdk.model.PreloadedVastData;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class VastParametersFunction implements ListValueExtractor
{
    @Override
    public final Object extract(final ArrayList list, final AdsDelegate AdsDelegate) {
        return ((PreloadedVastData)list.get(0)).getParameters();
    }
}
