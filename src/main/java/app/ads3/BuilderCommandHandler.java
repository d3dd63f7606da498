/*
 * Applies named builder commands, received with their argument lists through invoke2, to one
 * QueuedTask held for the life of the handler. Setter commands write one field and return the
 * handler, so a caller can keep issuing commands against it. One command hands back the QueuedTask
 * itself, and another puts every field back to its starting value. Names that match no command are
 * reported through a QueryRequest and give null, and an exception while reading arguments is
 * logged and also gives null.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class BuilderCommandHandler extends BaseHandler implements BridgeInvoker {
    public static final String addClassKey = StringFog.decrypt("", "");
    public static final String flagsKey = StringFog.decrypt("", "");
    public static final String intFlagKey = StringFog.decrypt("", "");
    public static final String classKey = StringFog.decrypt("", "");
    /**
     * Every command on this instance reads or writes this one task, so values set by earlier
     * commands stay until the reset command runs.
     */
    public final QueuedTask state = new QueuedTask();

    @Override // app.ads3.BridgeInvoker
    public final Object invoke2(AdQualityEventHandler adQualityEventHandler, String str, ArrayList arrayList, AdsDelegate adsDelegate, AdContext adContext) {
        try {
            // The hash only narrows the choice; each case still checks equals, so a different name
            // with the same hash falls through to the report below.
            int hashCode = str.hashCode();
            QueuedTask queuedTask = this.state;
            switch (hashCode) {
                case -1347544616:
                    if (str.equals(flagsKey)) {
                        queuedTask.isRunnable = (Boolean) BridgeUtils.getArg(arrayList, 0, Boolean.class);
                        return this;
                    }
                    break;
                case -923635536:
                    if (str.equals(classKey)) {
                        queuedTask.itemClass = (Class) BridgeUtils.getArg(arrayList, 0, Class.class);
                        return this;
                    }
                    break;
                case -216533736:
                    if (str.equals(intFlagKey)) {
                        queuedTask.retryCount = (Integer) BridgeUtils.getArg(arrayList, 0, Integer.class);
                        return this;
                    }
                    break;
                case 94094958:
                    if (str.equals(StringFog.decrypt("", ""))) {
                        // Returns the live task, not a copy, so later commands on this handler
                        // keep changing the object the caller already holds.
                        return queuedTask;
                    }
                    break;
                case 108404047:
                    if (str.equals(StringFog.decrypt("", ""))) {
                        // After a reset isRunnable is the only field that is true; every other
                        // flag, counter and mask starts from zero or false.
                        queuedTask.flags = 0;
                        queuedTask.extraFlags = 0;
                        queuedTask.toggle = false;
                        queuedTask.toggleValue = 0;
                        queuedTask.itemClass = null;
                        queuedTask.retryCount = 0;
                        queuedTask.isRunnable = true;
                        queuedTask.pendingItems.clear();
                        return this;
                    }
                    break;
                case 387034026:
                    if (str.equals(StringFog.decrypt("", ""))) {
                        // Both arguments are read before any field is written, so if the second
                        // read throws, toggle and toggleValue keep their old values. With
                        // arguments [true] the value becomes -1; with [true, 5] it becomes 5.
                        boolean enabled = (Boolean) BridgeUtils.getArg(arrayList, 0, Boolean.class);
                        int value = arrayList.size() > 1 ? ((Integer) BridgeUtils.getArg(arrayList, 1, Integer.class)).intValue() : -1;
                        queuedTask.toggle = enabled;
                        queuedTask.toggleValue = value;
                        return this;
                    }
                    break;
                case 391966482:
                    if (str.equals(StringFog.decrypt("", ""))) {
                        // Bits are ORed in and are cleared only by the reset command: flags 2 then
                        // 4 give 6, and adding 2 again leaves 6.
                        queuedTask.flags = ((Integer) BridgeUtils.getArg(arrayList, 0, Integer.class)).intValue() | queuedTask.flags;
                        return this;
                    }
                    break;
                case 1067445448:
                    if (str.equals(addClassKey)) {
                        Class cls = (Class) BridgeUtils.getArg(arrayList, 0, Class.class);
                        // Each call appends one class; within this handler only the reset command
                        // empties the list.
                        queuedTask.pendingItems.add(cls);
                        return this;
                    }
                    break;
                case 1423210564:
                    if (str.equals(StringFog.decrypt("", ""))) {
                        queuedTask.extraFlags = ((Integer) BridgeUtils.getArg(arrayList, 0, Integer.class)).intValue() | queuedTask.extraFlags;
                        return this;
                    }
                    break;
                default:
                    break;
            }
            new QueryRequest(adQualityEventHandler, adContext, StringFog.decrypt("", ""), str, 0).report(adQualityEventHandler.getPackageKey());
            return null;
        } catch (Exception e) {
            String packageKey = adQualityEventHandler.getPackageKey();
            StringBuilder sb = new StringBuilder();
            BridgeUtils.appendAll("", "", str, sb);
            ErrorReporter.logException(packageKey, BridgeUtils.appendAndBuild(sb, "", ""), e, null);
            return null;
        }
    }

    public BuilderCommandHandler() {
        super(8);
    }
}
