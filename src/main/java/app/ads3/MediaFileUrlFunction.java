/*
 * Function implementation returning the URL of the MediaFile passed as argument 0.
 */
package app.ads3;

import com.yandex.mobile.ads.video.playback.model.MediaFile;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class MediaFileUrlFunction implements Function {
    @Override
    public Object call(ArrayList parameters, AdsDelegate ads_delegate) {
        return ((MediaFile) parameters.get(0)).getUrl();
    }
}
