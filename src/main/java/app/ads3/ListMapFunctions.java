/*
 * Maps a list through a Dispatcher: each element is prepended to a shared argument list,
 * dispatched, and the call's value collected in order into a new list.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

public final class ListMapFunctions extends LogUtil {
    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
    }

    /**
     * Arguments are the list, the dispatcher, an optional EventHandler and then extra arguments.
     * When argument 2 is an EventHandler it replaces the given handler and the extras start at 3;
     * otherwise they start at 2. Example: [[a, b], d, x] calls d with [a, x] and then [b, x] and
     * returns both values. An empty list returns an empty list.
     */
    public static ArrayList mapCallResults(EventHandler handler, ArrayList arrayList) {
        List list = (List) LogUtil.getArgument(arrayList, 0, List.class);
        Dispatcher dispatcher = (Dispatcher) LogUtil.getArgument(arrayList, 1, Dispatcher.class);
        List callArgs = new ArrayList();
        if (arrayList.size() > 2) {
            if (LogUtil.hasArgOfType(arrayList, 2, EventHandler.class)) {
                handler = (EventHandler) LogUtil.getArgument(arrayList, 2, EventHandler.class);
                if (arrayList.size() > 3) {
                    callArgs = LogUtil.sublistFrom(3, arrayList);
                }
            } else {
                callArgs = LogUtil.sublistFrom(2, arrayList);
            }
        }
        ArrayList results = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            // the current element is passed as the first argument of each call
            callArgs.add(0, list.get(i));
            // The context comes from the possibly replaced handler, so a handler passed as
            // argument 2 also changes where the call runs.
            AdContext context = handler.eventStore;
            results.add(dispatcher.dispatch(context, context.environment, handler, callArgs).value);
            // Removing the element restores callArgs, so the next iteration sees only the extras
            // plus its own element.
            callArgs.remove(0);
        }
        return results;
    }

    public ListMapFunctions(int i) {
        super(i);
    }
}
