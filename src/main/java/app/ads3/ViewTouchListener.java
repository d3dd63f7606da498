/*
 * Forwards each touch to an interceptor. The listener, touch context, view and event are packed
 * into arguments, combined with the stored references by ListenerHolder.collect, and evaluated in
 * the context's scope. The result is returned as a boolean.
 */
package app.ads3;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewTouchListener implements TouchListener {

    public final ListenerHolder holder;
    public final TouchInterceptor interceptor;
    public final AdContext context;
    public final AdQualityEventHandler handler;
    public final List refs;

    public ViewTouchListener(ListenerHolder holder, TouchInterceptor interceptor, AdContext context, AdQualityEventHandler handler, List refs) {
        this.holder = holder;
        this.interceptor = interceptor;
        this.context = context;
        this.handler = handler;
        this.refs = refs;
    }

    @Override
    public final boolean onTouch(TouchContext touchContext, View view, MotionEvent event) {
        Object[] args = {this, touchContext, view, event};
        ArrayList list = ListenerHolder.collect(this.holder, this.refs, args);
        return this.interceptor.evaluate(this.context, this.context.scope, this.handler, list).asBoolean();
    }
}
