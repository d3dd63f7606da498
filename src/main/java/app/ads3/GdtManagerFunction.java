/*
 * Returns the manager from a static GDTAdSdk call; it reads neither the list nor the delegate.
 */
package app.ads3;

import com.qq.e.comm.managers.GDTAdSdk;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class GdtManagerFunction implements ListValueExtractor
{
    @Override
    public final Object extract(final ArrayList list, final AdsDelegate AdsDelegate) {
        return GDTAdSdk.getGDTAdManger();
    }
}
