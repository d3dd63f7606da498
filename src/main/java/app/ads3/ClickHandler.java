/*
 * Turns view clicks into dispatcher calls. On each click it builds an argument list from the
 * stored params through ParentView.collectArgs. The candidates offered are this handler, the
 * wrapped listener and the clicked view. The list is then dispatched together with the session,
 * the session's scope and the stored request.
 */
package app.ads3;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ClickHandler implements ClickListener {
    public final ParentView parent;
    public final List params;
    public final AdQualityEventHandler request;
    public final Dispatcher dispatcher;
    public final AdContext session;

    public ClickHandler(ParentView parent, Dispatcher dispatcher, AdContext session, AdQualityEventHandler request, List params) {
        this.parent = parent;
        this.dispatcher = dispatcher;
        this.session = session;
        this.request = request;
        this.params = params;
    }

    @Override
    public final void onClick(ClickListenerWrapper listener, View view) {
        ArrayList values = ParentView.collectArgs(this.parent, this.params, new Object[]{this, listener, view});
        dispatcher.dispatch(this.session, this.session.scope, this.request, values);
    }
}
