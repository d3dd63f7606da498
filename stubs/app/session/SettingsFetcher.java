// Stand-in for the remote settings fetcher of Firebase Sessions (not rebuilt), under the renamed
// package the first commit names. app/session/FetchContinuation re-enters its suspending fetch; it
// does nothing.
package app.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class SettingsFetcher {

    public Object fetch(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
