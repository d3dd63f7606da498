/*
 * Returns the uri field of the StaticResource held as the first element of the argument list.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import com.smaato.sdk.video.vast.model.StaticResource;

import java.util.ArrayList;

public final class StaticResourceUriExtractor implements ListValueExtractor {
    @Override
    public Object extract(ArrayList args, AdsDelegate ctx) {
        return ((StaticResource) args.get(0)).uri;
    }
}
