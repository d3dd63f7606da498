/*
 * Returns the media file of the VideoAd at argument 0, cast directly without a type check.
 */
package app.ads3;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class MediaFileFunction implements ListValueExtractor {
    @Override // app.ads3.ListValueExtractor
    public final Object extract(ArrayList arrayList, AdsDelegate adsDelegate) {
        return ((VideoAd) arrayList.get(0)).getMediaFile();
    }
}
