/*
 * Turns a media player error callback into a dispatch: it combines the stored arguments through
 * ParentView.buildArgs with itself, the wrapper, the player and both error codes, then runs the
 * stored Dispatcher. The boolean it returns is the dispatch result converted with toBoolean.
 */
package app.ads3;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public final class MediaErrorHandler implements MediaInfoHandler {
    public final List arguments;
    public final Dispatcher invoker;
    public final AdContext request;
    public final AdQualityEventHandler session;
    public final ParentView owner;

    @Override // app.ads3.MediaInfoHandler
    public final boolean onError(InfoListenerWrapper infoListenerWrapper, MediaPlayer mediaPlayer, int i, int i2) {
        ArrayList args = ParentView.buildArgs(this.owner, this.arguments, new Object[]{this, infoListenerWrapper, mediaPlayer, Integer.valueOf(i), Integer.valueOf(i2)});
        Dispatcher dispatcher = this.invoker;
        AdContext adContext = this.request;
        // The AdContext is passed both whole and as its scope field, together with the stored
        // session.
        return dispatcher.dispatch(adContext, adContext.scope, this.session, args).toBoolean();
    }

    public MediaErrorHandler(ParentView parentView, Dispatcher dispatcher, AdContext adContext, AdQualityEventHandler adQualityEventHandler, List list) {
        super();
        this.owner = parentView;
        this.invoker = dispatcher;
        this.request = adContext;
        this.session = adQualityEventHandler;
        this.arguments = list;
    }
}
