/*
 * Bundles several unrelated helpers in one class, where the int kind picked by a constructor
 * decides what the untyped fields primary and secondary hold and which methods apply. The roles
 * are a cross-process file lock, a WorkManager dependency query, a constraint-set XML parser, a
 * serial future chain and a bottom-sheet window-insets listener. Others are a task-completion
 * listener, a key=value text builder, and billing log methods that wrap an entry with the u4_2 in
 * primary and pass it to e on the xh0 in secondary. Methods cast the fields to their role's types,
 * so calling one on an instance built for another role fails.
 */
package app.support;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.View;

import androidx.work.impl.WorkDatabase_Impl;

import com.android.billingclient.api.BillingResult;
import com.applovin.impl.a9_2;
import com.google.android.gms.internal.ads.xh0;
import com.google.android.gms.internal.play_billing.a5_2;
import com.google.android.gms.internal.play_billing.b5_2;
import com.google.android.gms.internal.play_billing.c5_2;
import com.google.android.gms.internal.play_billing.g5_2;
import com.google.android.gms.internal.play_billing.h4_2;
import com.google.android.gms.internal.play_billing.i4_2;
import com.google.android.gms.internal.play_billing.i5_2;
import com.google.android.gms.internal.play_billing.j4;
import com.google.android.gms.internal.play_billing.j5_2;
import com.google.android.gms.internal.play_billing.k4_2;
import com.google.android.gms.internal.play_billing.l4_2;
import com.google.android.gms.internal.play_billing.n4_2;
import com.google.android.gms.internal.play_billing.o2_2;
import com.google.android.gms.internal.play_billing.o4_2;
import com.google.android.gms.internal.play_billing.p4_2;
import com.google.android.gms.internal.play_billing.s4_2;
import com.google.android.gms.internal.play_billing.t4_2;
import com.google.android.gms.internal.play_billing.u4_2;
import com.google.android.gms.internal.play_billing.x_2;
import com.google.android.gms.internal.play_billing.y1_2;
import com.google.android.gms.internal.play_billing.y4_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;

import transport.EventTransport;

import callbacks.Callback;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import viewsupport.WindowInsetsWrapper;
import viewsupport.PaidEventRecorder;
import viewsupport.InsetsListener;

import org.xmlpull.v1.XmlPullParserException;

import ads.ContextStore;
import app.ads3.DeviceIdProvider;
import app.ads3.LoadCallback;
import app.ads3.AdUtils;
import app.ads3.StringCipher;

import text.StringUtil;

import tasks.AdLogger;
import tasks.EmptyState;
import tasks.CancelListener;
import tasks.FutureHolder;
import tasks.QueuedAd;
import tasks.SettableFuture;
import tasks.TaskHolder;
import tasks.TaskState;
import tasks.PlacementType;

import constraint.ConstraintGroup;

import requests.AdRequestInfo;

import persistence.SqlQuery;

public final class TaggedHelper implements OnCompleteListener, handlers.SharedHandler, InsetsListener {

    /**
     * Selects the role. Only toString and the constructors branch on it, so every other method
     * relies on the caller having built the matching kind.
     */
    public final int kind;

    /**
     * Role-specific state, for example the FileChannel for kind 2, the WorkDatabase_Impl for the
     * database constructor, the tail-future AtomicReference for kind 13, the list of key=value
     * strings for kind 11, or the u4_2 given to the kind 14 constructor.
     */
    public Object primary;
    /**
     * Second role-specific slot, for example the FileLock for kind 2, the SparseArray that
     * parseConstraintSet fills, the owner whose simple class name starts the kind 11 toString, or
     * the xh0 that billing entries are handed to.
     */
    public Object secondary;

    /**
     * Acquires a cross-process file lock on a best-effort basis. On any error it returns null
     * instead of throwing.
     *
     */
    public static TaggedHelper acquireLock(Context context) {
        // Both start null so the cleanup below can tell how far setup got: a failure while opening
        // the file leaves both null, and a failure inside lock() leaves only the channel to close.
        FileChannel channel = null;
        FileLock lock = null;
        try {
            // The lock file sits in the app's private files directory, so every process of the app
            // that calls this shares the same file and therefore the same OS-level lock.
            channel =
                    new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw")
                            .getChannel();
            // lock() blocks until no other process holds the lock. A second acquisition from this
            // same JVM while one is held raises OverlappingFileLockException instead.
            lock = channel.lock();
            // On success the channel goes to primary and the lock to secondary, the layout
            // releaseLock expects. The holder must call releaseLock to free both.
            return new TaggedHelper(2, channel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        }
        // Reached only after a failure. It releases whatever was obtained so a half-built attempt
        // does not keep the file locked or the channel open.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException ignored) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        return null;
    }

    /**
     * The four-argument constructor stores its second argument in secondary and its third in
     * primary, so impressionType lands in secondary and creativeType in primary.
     */
    public static TaggedHelper forImpressionAndCreative(measurement.ImpressionType impressionType, measurement.CreativeType creativeType){
        if (impressionType == measurement.ImpressionType.DEFINED_BY_JAVASCRIPT){
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        return new TaggedHelper(15, impressionType, creativeType, false);
    }

    /**
     * Adds one entry to the list in primary for the kind 11 toString. The value goes through
     * String.valueOf, so a null value becomes the text null.
     */
    public void addKeyValue(Object value, String key) {
        int keyLength = key.length();
        String valueText = String.valueOf(value);
        int valueLength = valueText.length();
        // The capacity is the key length, plus one for the separator, plus the value length. Key
        // size and value 3 give 4 + 1 + 1 = 6, so the builder need not grow.
        StringBuilder builder = new StringBuilder(keyLength + 1 + valueLength);
        ((ArrayList)this.primary).add(StringUtil.join(key, "=", valueText, builder));
    }

    /**
     * Returns the work_spec_id of every dependency row whose prerequisite is workId, read from the
     * database in primary. The list is empty when no row matches.
     */
    public ArrayList getDependentWorkIds(String workId) {
        WorkDatabase_Impl db = (WorkDatabase_Impl) this.primary;
        String query = "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?";
        SqlQuery statement = SqlQuery.acquire(1, query);
        // A null id binds SQL NULL, and an equality test against NULL is never true, so such a
        // call returns an empty list.
        if (workId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workId);
        }
        db.beforeQuery();
        Cursor c = db.query(statement);
        try {
            // Sized from the row count so the list does not grow while rows are copied.
            ArrayList result = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                result.add(c.getString(0));
            }
            return result;
        } finally {
            c.close();
            statement.release();
        }
    }

    /**
     * Reads the first id attribute of the current tag, then pull-parses the following tags into a
     * ConstraintGroup and stores it under that id in the SparseArray in secondary. The method
     * returns once that attribute is handled, so later attributes are not read, and a tag with no
     * id attribute stores nothing.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintGroup constraintSet = new ConstraintGroup();
        int count = parser.getAttributeCount();

        for(int i = 0; i < count; ++i) {
            String attr = parser.getAttributeName(i);
            if ("id".equals(attr)) {
                String val = parser.getAttributeValue(i);
                int id = -1;
                // An id such as @+id/name is resolved by looking up the text after the first '/'
                // as an id resource in the app's package.
                if (val.contains("/")) {
                    String tmp = val.substring(val.indexOf(47) + 1);
                    id = context.getResources().getIdentifier(tmp, "id", context.getPackageName());
                }

                // Without a '/', the value after its first character is parsed as a decimal
                // number, so #12 gives 12. A one-character value is logged, and the id stays -1.
                if (id == -1) {
                    if (val.length() > 1) {
                        id = Integer.parseInt(val.substring(1));
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id");
                    }
                }

                try {
                    constraint.ConstraintEntry cons = null;

                    parsing:
                    for(int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                        switch (eventType) {
                            case 0:
                                parser.getName();
                                break;
                            case 2:
                                String tagName = parser.getName();
                                // Constraint, Guideline and Barrier open a new entry from the
                                // current tag's attributes, replacing any open one. Layout,
                                // Motion, PropertySet, Transform and CustomAttribute load into the
                                // open entry, and other names are ignored.
                                switch (tagName) {
                                    case "Barrier":
                                        cons = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser));
                                        cons.layout.helperType = 1;
                                        break;
                                    case "Constraint":
                                        cons = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser));
                                        break;
                                    case "CustomAttribute":
                                        // A child tag is only valid inside an open entry. The
                                        // exception carries the parser's line number to point at
                                        // the offending tag.
                                        if (cons == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        }

                                        constraint.CustomAttributes.parse(context, parser, cons.customAttributes);
                                        break;
                                    case "Guideline":
                                        cons = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser));
                                        cons.layout.isGuideline = true;
                                        break;
                                    case "Layout":
                                        if (cons == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        }

                                        cons.layout.load(context, Xml.asAttributeSet(parser));
                                        break;
                                    case "Motion":
                                        if (cons == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        }

                                        cons.motion.load(context, Xml.asAttributeSet(parser));
                                        break;
                                    case "PropertySet":
                                        if (cons == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        }

                                        cons.propertySet.load(context, Xml.asAttributeSet(parser));
                                        break;
                                    case "Transform":
                                        if (cons == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + parser.getLineNumber());
                                        }

                                        cons.transform.load(context, Xml.asAttributeSet(parser));
                                }
                                break;
                            case 3:
                                String endTag = parser.getName();
                                if ("ConstraintSet".equals(endTag)) {
                                    break parsing;
                                }
                                // A closing Constraint, Guideline or Barrier tag, in any letter
                                // case, stores the entry under its viewId and clears it. Any child
                                // tag after that must open a new entry first.
                                if (endTag.equalsIgnoreCase("Constraint") || endTag.equalsIgnoreCase("Guideline") || endTag.equalsIgnoreCase("Barrier")) {
                                    constraintSet.entries.put(cons.viewId, cons);
                                    cons = null;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((SparseArray) secondary).put(id, constraintSet);
                return;
            }
        }
    }

    /**
     * Releases the lock before closing its channel, the reverse of the order acquireLock obtained
     * them in. An IOException is logged, not thrown.
     */
    public void releaseLock() {
        try {
            ((FileLock) this.secondary).release();
            ((FileChannel) this.primary).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Primary holds the latest tail future. Each call swaps in a fresh SettableFuture as the new
     * tail and hands its FutureHolder and TaskHolder to the previous tail, so calls form a chain
     * in the order their swaps happen.
     */
    public ListenableFuture enqueueSerial(PlacementType placement, Executor preferredExecutor) {
        // getClass() throws NullPointerException for a null executor before any state changes.
        preferredExecutor.getClass();
        TaskHolder taskHolder = new TaskHolder(TaskState.NOT_RUN);
        taskHolder.executor = preferredExecutor;
        taskHolder.owner = this;
        Callback
                callback = new Callback(10, taskHolder, placement, false);
        SettableFuture nextFuture = new SettableFuture();
        // getAndSet is atomic, so two concurrent callers never get the same predecessor. On a
        // fresh kind 13 instance the first predecessor is EmptyState.DONE.
        ListenableFuture prevFuturePropagator = (ListenableFuture) ((AtomicReference) this.primary).getAndSet(nextFuture);
        FutureHolder fh = new FutureHolder();
        CancelListener l = null;
        // The listener is built around fh and then stored back into fh.task, so each refers to the
        // other.
        l = new CancelListener(fh, callback);
        fh.task = l;
        prevFuturePropagator.a(fh, taskHolder);
        ListenableFuture resFuture = QueuedAd.wrap(fh);
        a9_2 cleanup;
        cleanup = new a9_2(fh, nextFuture, prevFuturePropagator, resFuture, taskHolder, 4);
        AdLogger executor = AdLogger.INSTANCE;
        // The same cleanup object is registered on both the returned future and the holder, each
        // with AdLogger.INSTANCE as executor.
        resFuture.a(cleanup, executor);
        fh.a(cleanup, executor);
        return resFuture;
    }

    /**
     * Logs event with the u4_2 currently in primary and leaves primary unchanged. Any Throwable is
     * reported under the BillingLogger tag and is not rethrown.
     */
    public void logEvent(i4_2 event) {
        try {
            this.logInternal(event, (u4_2) this.primary);
        } catch (Throwable t) {
            String tag = "BillingLogger";
            String message = "Unable to log.";
            x_2.j(tag, message, t);
            return;
        }

    }

    /**
     * The status code is written back into primary, so every later entry from this instance
     * carries it until another code replaces it.
     */
    public void logWithCode(i4_2 logEvent, int statusCode) {
        try {
            t4_2 detailsBuilder = (t4_2) ((u4_2) this.primary).l();
            detailsBuilder.c();
            u4_2.E((u4_2) detailsBuilder.b, statusCode);
            this.primary = (u4_2) detailsBuilder.a();
            logEvent(logEvent);
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
        }
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {

        xh0 initialState = (xh0) this.primary;
        layout.PaddingSnapshot initialPadding = (layout.PaddingSnapshot) this.secondary;

        int initialPaddingLeft = initialPadding.start;
        int initialPaddingRight = initialPadding.end;
        int initialPaddingBottom = initialPadding.bottom;
        boolean isLayoutDirRtl;
        BottomSheetBehavior bottomSheet = (BottomSheetBehavior) initialState.b;

        bottomSheet.s = insets.getTop();
        WeakHashMap viewMap = PaidEventRecorder.viewMap;
        isLayoutDirRtl = view.getLayoutDirection() == 1;

        int bottomPadding = view.getPaddingBottom();
        int leftPadding = view.getPaddingLeft();
        int rightPadding = view.getPaddingRight();
        if (bottomSheet.n) {
            bottomSheet.r = insets.getBottom();
            bottomPadding = bottomSheet.r + initialPaddingBottom;
        }

        if (bottomSheet.o) {
            leftPadding = isLayoutDirRtl ? initialPaddingRight : initialPaddingLeft;
            leftPadding += insets.getLeft();
        }

        if (bottomSheet.p) {
            rightPadding = isLayoutDirRtl ? initialPaddingLeft : initialPaddingRight;
            rightPadding += insets.getRight();
        }

        view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);
        if (initialState.a) {
            bottomSheet.l = insets.impl.getGestureInsets().bottom;
        }
        if (bottomSheet.n || initialState.a) {
            bottomSheet.H();
        }

        return insets;
    }

    /**
     * The status code is saved in primary, but the duration goes only into a local copy. So code 3
     * with duration 120 logs both, while a following logEvent logs code 3 without 120. A duration
     * of 0 sets no duration.
     */
    public void logWithDuration(i4_2 event, int statusCode, long duration) {
        try {
            t4_2 detailsBuilder = (t4_2) ((u4_2) this.primary).l();
            detailsBuilder.c();
            u4_2.E((u4_2) detailsBuilder.b, statusCode);
            u4_2 details = (u4_2) detailsBuilder.a();
            this.primary = details;
            if (duration != 0L) {
                t4_2 timedBuilder = (t4_2) details.l();
                timedBuilder.h(duration);
                details = (u4_2) timedBuilder.a();
            }

            this.logInternal(event, details);
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
            return;
        }

    }

    /**
     * Leaves primary as is. It rebuilds event with notInQueryProductDetailsCache written into the
     * a5_2 from event.w(), then logs that copy with the duration added when it is nonzero.
     */
    public void logWithTimeAndFlag(i4_2 event, long duration, boolean notInQueryProductDetailsCache) {
        try {
            h4_2 myPrefBuilder = (h4_2) event.l();
            y4_2 myPrefBuilder2 = (y4_2) event.w().l();
            myPrefBuilder2.c();
            a5_2.s((a5_2) myPrefBuilder2.b, notInQueryProductDetailsCache);
            myPrefBuilder.c();
            i4_2.r((i4_2) myPrefBuilder.b, (a5_2) myPrefBuilder2.a());
            i4_2 finalUnifiedEvent = (i4_2) myPrefBuilder.a();

            u4_2 finalDetails = (u4_2) this.primary;
            if (duration != 0L) {
                t4_2 myDetailsBuilder = (t4_2) ((u4_2) this.primary).l();
                myDetailsBuilder.h(duration);
                finalDetails = (u4_2) myDetailsBuilder.a();
            }

            logInternal(finalUnifiedEvent, finalDetails);
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
            return;
        }

    }

    /**
     * Combines logWithCode and logWithTimeAndFlag: the code persists in primary, while the flag
     * and a nonzero duration affect only this entry.
     */
    public void logWithCodeTimeFlag(i4_2 event, int statusCode, long duration, boolean notInQueryProductDetailsCache) {
        try {
            t4_2 myDetailsBuilder = (t4_2) ((u4_2) this.primary).l();
            myDetailsBuilder.c();
            u4_2.E((u4_2) myDetailsBuilder.b, statusCode);
            this.primary = (u4_2) myDetailsBuilder.a();

            h4_2 myPrefBuilder = (h4_2) event.l();
            y4_2 cacheFlagBuilder = (y4_2) event.w().l();
            cacheFlagBuilder.c();
            a5_2.s((a5_2) cacheFlagBuilder.b, notInQueryProductDetailsCache);
            myPrefBuilder.c();
            i4_2.r((i4_2) myPrefBuilder.b, (a5_2) cacheFlagBuilder.a());
            i4_2 finalUnifiedEvent = (i4_2) myPrefBuilder.a();

            // Read after the store above, so this entry already carries the new code.
            u4_2 finalDetails = (u4_2) this.primary;
            if (duration != 0L) {
                t4_2 timedBuilder = (t4_2) ((u4_2) this.primary).l();
                timedBuilder.h(duration);
                finalDetails = (u4_2) timedBuilder.a();
            }

            this.logInternal(finalUnifiedEvent, finalDetails);
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
            return;
        }

    }

    /**
     * Follows the same steps as logWithTimeAndFlag for a k4_2, whose a5_2 comes from t(). The
     * rebuilt copy goes through logSubscriptionWith.
     */
    public void logSubscription(k4_2 subscription, long duration, boolean notInQueryProductDetailsCache) {
        try {
            j4 myPrefBuilder = (j4) subscription.l();
            y4_2 cacheFlagBuilder = (y4_2) subscription.t().l();
            cacheFlagBuilder.c();
            a5_2.s((a5_2) cacheFlagBuilder.b, notInQueryProductDetailsCache);
            myPrefBuilder.c();
            k4_2.w((k4_2) myPrefBuilder.b, (a5_2) cacheFlagBuilder.a());
            k4_2 finalUnifiedSubscription = (k4_2) myPrefBuilder.a();

            u4_2 finalDetails = (u4_2) this.primary;
            if (duration != 0L) {
                t4_2 timedBuilder = (t4_2) ((u4_2) this.primary).l();
                timedBuilder.h(duration);
                finalDetails = (u4_2) timedBuilder.a();
            }

            this.logSubscriptionWith(finalUnifiedSubscription, finalDetails);
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
            return;
        }

    }

    /**
     * Wraps message with the current primary in a c5_2 and hands it to e on the xh0 in secondary.
     * Primary is not changed.
     */
    public void logMessage(o4_2 message) {
        try {
            b5_2 entryBuilder = c5_2.t();
            entryBuilder.f((u4_2) this.primary);
            entryBuilder.c();
            c5_2.w((c5_2) entryBuilder.b, message);
            ((xh0) this.secondary).e((c5_2) entryBuilder.a());
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
        }

    }

    /**
     * Removes this instance's TaskCompletionSource from the binder's pendingTasks once its task
     * completes. It holds the binder's lock so the removal cannot interleave with other code that
     * changes pendingTasks under that lock.
     */
    @Override
    public void onComplete(Task task) {
        ServiceBinder serviceBinder = (ServiceBinder) this.primary;
        TaskCompletionSource completionSource = (TaskCompletionSource) this.secondary;
        synchronized (serviceBinder.lock) {
            serviceBinder.pendingTasks.remove(completionSource);
        }
    }

    /**
     * Builds an s4_2 with the value 4 and IN_APP_BILLING_RESULT_UPDATE_ACTION, adds the response
     * code and debug message when result is not null, and sends it with primary plus any nonzero
     * duration. A null result still produces an entry, just without the result part.
     */
    public void logBillingResult(BillingResult result, long duration) {
        try {
            o2_2 myPrefBuilder = s4_2.r();
            myPrefBuilder.c();
            s4_2.w((s4_2) myPrefBuilder.b, 4);
            p4_2 action = p4_2.IN_APP_BILLING_RESULT_UPDATE_ACTION;
            myPrefBuilder.c();
            s4_2.s((s4_2) myPrefBuilder.b, action);
            if (result != null){
                l4_2 resultBuilder = n4_2.s();
                resultBuilder.g(result.getResponseCode());
                String debugMessage = result.getDebugMessage();
                resultBuilder.c();
                n4_2.u((n4_2) resultBuilder.b, debugMessage);
                myPrefBuilder.c();
                s4_2.t((s4_2) myPrefBuilder.b, (n4_2) resultBuilder.a());
            }

            b5_2 entryBuilder = c5_2.t();
            u4_2 details = (u4_2) this.primary;
            if (duration != 0L) {
                t4_2 timedBuilder = (t4_2) ((u4_2) this.primary).l();
                timedBuilder.h(duration);
                details = (u4_2) timedBuilder.a();
            }

            entryBuilder.f(details);
            entryBuilder.c();
            c5_2.x((c5_2) entryBuilder.b, (s4_2)myPrefBuilder.a());
            ((xh0) this.secondary).e((c5_2) entryBuilder.a());
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
            return;
        }

    }

    /**
     * Builds an s4_2 with the value 2 and the given step, joins it with the current primary and
     * sends it. Primary is not changed.
     */
    public void logStep(g5_2 step) {
        try {
            b5_2 entryBuilder = c5_2.t();
            entryBuilder.f((u4_2) this.primary);
            o2_2 actionBuilder = s4_2.r();
            actionBuilder.c();
            s4_2.u((s4_2) actionBuilder.b);
            actionBuilder.c();
            s4_2.w((s4_2) actionBuilder.b, 2);
            actionBuilder.c();
            s4_2.v((s4_2) actionBuilder.b, step);
            entryBuilder.c();
            c5_2.x((c5_2) entryBuilder.b, (s4_2) actionBuilder.a());
            ((xh0) this.secondary).e((c5_2) entryBuilder.a());
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
        }

    }

    /**
     * Sends payload together with the current primary. Primary is not changed.
     */
    public void logPayload(i5_2 payload) {
        try {
            xh0 sink = (xh0) this.secondary;
            b5_2 entryBuilder = c5_2.t();
            entryBuilder.f((u4_2) this.primary);
            entryBuilder.c();
            c5_2.r((c5_2) entryBuilder.b, payload);
            sink.e((c5_2) entryBuilder.a());
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
        }

    }

    /**
     * A null details returns before anything is built, so nothing is logged.
     */
    public void logDetails(j5_2 details) {
        if (details == null) {
            return;
        }

        try {
            b5_2 entryBuilder = c5_2.t();
            entryBuilder.f((u4_2) this.primary);
            entryBuilder.c();
            c5_2.s((c5_2) entryBuilder.b, details);
            ((xh0) this.secondary).e((c5_2) entryBuilder.a());
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
        }

    }

    /**
     * Logs the given event with the given details. A null event is ignored.
     *
     * @param event the event to log
     */
    public void logInternal(i4_2 event, u4_2 details) {
        if (event == null) {
            return;
        }
        try {
            b5_2 myClientInfoBuilder = c5_2.t();
            // Uses details as given rather than reading primary, which lets callers pass a copy
            // with a duration added.
            myClientInfoBuilder.f(details);
            myClientInfoBuilder.c();
            c5_2.u((c5_2) myClientInfoBuilder.b, event);
            c5_2 finalLogEntry = (c5_2) myClientInfoBuilder.a();
            ((xh0) this.secondary).e(finalLogEntry);
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
        }
    }

    /**
     * The subscription counterpart of logInternal: a null subscription is ignored, and clientInfo
     * is used as passed.
     */
    public void logSubscriptionWith(k4_2 subscription, u4_2 clientInfo) {
        if (subscription == null) {
            return;
        }
        try {
            b5_2 entryBuilder = c5_2.t();
            entryBuilder.f(clientInfo);
            entryBuilder.c();
            c5_2.v((c5_2) entryBuilder.b, subscription);
            ((xh0) this.secondary).e((c5_2) entryBuilder.a());
        } catch (Throwable t) {
            x_2.j("BillingLogger", "Unable to log.", t);
        }

    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 10 prints the class name in primary and the adapter in secondary, for example
            // Factory[typeHierarchy=java.util.List,adapter=...].
            case 10:
                return "Factory[typeHierarchy=" + ((Class) this.primary).getName() + ",adapter=" + (json.JsonAdapter) secondary + "]";
            case 11:
                // Kind 11 prints the owner's simple class name and the list entries in insertion
                // order inside braces, separated by a comma and space. Entries a=1 and b=2 on an
                // owner of class Foo give Foo{a=1, b=2}.
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.secondary.getClass().getSimpleName());
                builder.append('{');
                int i = 0;
                ArrayList items = (ArrayList)this.primary;
                int size = items.size();
                for(i = 0; i < size; ++i) {
                    builder.append((String)items.get(i));
                    // Skips the separator after the last entry. An empty list gives just Foo{}.
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                builder.append('}');
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Stores the database in primary and a DaoAdapter over it in secondary. The adapter's int
     * argument is 3 for kind 4 and 0 for any other kind.
     */
    public TaggedHelper(WorkDatabase_Impl workDatabase_Impl, int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.primary = workDatabase_Impl;
                this.secondary = new workdb.DaoAdapter(workDatabase_Impl, 3);
                break;
            default:
                this.primary = workDatabase_Impl;
                this.secondary = new workdb.DaoAdapter(workDatabase_Impl, 0);
        }
    }

    public TaggedHelper(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Stores both slots in argument order, as acquireLock does with the channel and the lock.
     */
    public TaggedHelper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * The argument order is the reverse of the three-argument form: the second argument goes to
     * secondary and the third to primary. The flag only selects this overload.
     */
    public TaggedHelper(int kind, Object secondary, Object primary, boolean flag) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }

    public TaggedHelper(LoadCallback loadCallback) {
        this.kind = 1;
        this.secondary = loadCallback;
    }

    /**
     * Kind 13 starts the serial future chain at EmptyState.DONE for enqueueSerial. Any other kind
     * gets an empty SparseIntArray and AvailabilityChecker.DEFAULT.
     */
    public TaggedHelper(int kind) {
        this.kind = kind;
        switch (kind) {
            case 13:
                this.primary = new AtomicReference(EmptyState.DONE);
                this.secondary = new AdRequestInfo(27, false);
                break;
            default:
                availability.AvailabilityChecker checker = availability.AvailabilityChecker.DEFAULT;
                this.primary = new SparseIntArray();
                this.secondary = checker;
                break;
        }
    }

    /**
     * Sets up kind 11: owner names the toString output, and addKeyValue fills the empty list.
     */
    public TaggedHelper(Object owner) {
        this.kind = 11;
        this.secondary = owner;
        this.primary = new ArrayList();
    }

    public TaggedHelper(String typeName, json.JsonAdapter adapter, reflect.TypeInfo typeInfo) {
        this.kind = 9;
        this.secondary = typeName;
        this.primary = adapter;
    }

    /**
     * Builds the kind 14 billing logger. Primary holds the given u4_2, and secondary an xh0 whose
     * b receives a transport for PLAY_BILLING_LIBRARY with proto encoding.
     */
    public TaggedHelper(Context context, u4_2 clientInfo) {
        this.kind = 14;
        xh0 helpers = new xh0(0);

        // Any Throwable from transport setup is caught and recorded by setting a on the xh0, so
        // this step never makes the constructor throw.
        try {
            EventTransport.initialize(context);
            helpers.b = EventTransport.getInstance().newFactory(destinations.UploadDestination.INSTANCE).getTransport("PLAY_BILLING_LIBRARY", new encoding.PayloadEncoding("proto"), input -> ((y1_2) input).b());
        } catch (Throwable t) {
            helpers.a=true;
        }

        this.secondary = helpers;
        this.primary = clientInfo;
    }

    /**
     * Kind 6 keeps a ContextStore for label in secondary, and in primary a StringCipher built from
     * the package name, the device id, token and AdUtils.KEY.
     */
    public TaggedHelper(Context context, String label, String token) {
        this.kind = 6;
        // Only the application context is kept, so the stored objects do not hold the caller's
        // possibly short-lived context alive.
        Context appContext = context.getApplicationContext();
        this.secondary = new ContextStore(appContext, label);
        StringCipher cipher;
        Object charset = StringCipher.CHARSET;
        byte[] keyBytes = AdUtils.KEY;
        String packageName = appContext.getPackageName();
        String deviceId = DeviceIdProvider.getDeviceId(appContext);
        cipher = new StringCipher(packageName, deviceId, token, keyBytes);
        this.primary = cipher;
    }
}
