/*
 * Returns the video controller of the BannerAdHolder that AdUtils.getArgument takes from position
 * 0 of the list.
 */
package app.ads3;

import app.ads4.AdsDelegate;
import app.banner.BannerAdHolder;

import java.util.ArrayList;

public final class VideoControllerFunction implements ListValueExtractor
{
    @Override
    public final Object extract(final ArrayList list, final AdsDelegate AdsDelegate) {
        return ((BannerAdHolder)AdUtils.getArgument(list, 0, BannerAdHolder.class)).getVideoController();
    }
}
