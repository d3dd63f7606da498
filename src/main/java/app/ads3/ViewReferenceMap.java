/*
 * WeakHashMap from View to WeakReference, filled from a given map, whose put first reports each
 * entry to the CallInterceptor, passing this map, the delegate, a name and the view with its
 * reference, before storing it. unwrap returns the map itself.
 */
package app.ads3;

import android.view.View;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

import app.ads4.AdsDelegate;

public final class ViewReferenceMap extends WeakHashMap implements Unwrappable {

    public final CallInterceptor owner;
    public final AdsDelegate key;

    public ViewReferenceMap(CallInterceptor context, WeakHashMap map, AdsDelegate delegate) {
        super(map);
        owner = context;
        key = delegate;
    }

    @Override
    public Object unwrap() {
        return ViewReferenceMap.this;
    }

    @Override
    public Object put(Object key1, Object value) {
        View view = (View)key1;
        WeakReference viewRef = (WeakReference)value;
        String name = StringFog.decrypt("", "");
        Object[] lockArgs = new Object[] {
                view, viewRef
        };
        owner.onCall(this, key, name, lockArgs);
        return (WeakReference)super.put(view, viewRef);
    }

}
