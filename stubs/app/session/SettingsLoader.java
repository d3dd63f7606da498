// Stand-in for the settings loader of Firebase Sessions (not rebuilt), under the renamed package
// the first commit names. app/session/LoadContinuation re-enters its suspending load; it does
// nothing.
package app.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class SettingsLoader {

    public Object load(Continuation continuation) {
        return Unit.INSTANCE;
    }
}
