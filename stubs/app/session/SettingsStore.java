// Stand-in for the settings store of Firebase Sessions (not rebuilt), under the renamed package
// the first commit names. app/session/ExecuteContinuation re-enters its suspending writeValue; it
// does nothing.
package app.session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public class SettingsStore {

    public Object writeValue(Object key, Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}
