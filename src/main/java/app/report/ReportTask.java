/*
 * Sends a JSON payload, as a string, to tracked entries whose ids were captured at construction.
 * In mode 0 the payload is always serialized; in other modes the background step first compares it
 * with the helper's primary value, returns null when they match, and otherwise stores it as the
 * new primary. On the main thread, finish walks the registry and, for each matching entry whose
 * publisher's lastUpdate is not later than this task's timestamp, updates its state and sends the
 * string. The base finish then hands control to the callback.
 */
package app.report;

import android.text.TextUtils;

import app.bridge2.TrackedEntry;

import app.registry.EntryRegistry;
import app.registry.HierarchySender;

import app.json.JsonCompare;

import app.viewstate.StatePublisher;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import app.support.TaggedHelper;

import org.json.JSONObject;

public final class ReportTask extends BaseFetchTask {
    public final int mode;
    /**
     * Copied in the constructor, so later changes to the caller's set do not change which entries
     * are reported.
     */
    public final HashSet ids;
    public final JSONObject payload;
    /**
     * An entry updated after this value is left untouched; an equal lastUpdate still matches.
     */
    public final long timestamp;

    public ReportTask(TaggedHelper taggedHelper, HashSet ids, JSONObject payload, long timestamp, int mode) {
        super(taggedHelper);
        this.mode = mode;
        this.ids = new HashSet(ids);
        this.payload = payload;
        this.timestamp = timestamp;
    }

    @Override // app.report.BaseFetchTask
    public final void finish(String str) {
        int mode = this.mode;
        HierarchySender sender = HierarchySender.INSTANCE;
        long timestamp = this.timestamp;
        HashSet ids = this.ids;
        switch (mode) {
            case 0:
                EntryRegistry registry = EntryRegistry.instance;
                // A null registry gives no iterator, so no entry is touched, but the base finish
                // still runs.
                Iterator iterator = registry != null ? Collections.unmodifiableCollection(registry.entries).iterator() : null;
                if (iterator != null) {
                    while (iterator.hasNext()) {
                        TrackedEntry entry = (TrackedEntry) iterator.next();
                        if (ids.contains(entry.id)) {
                            StatePublisher viewState = entry.publisher;
                            if (timestamp >= viewState.lastUpdate) {
                                int currentState = viewState.state;
                                // Entries already in state 3 are skipped, so repeated mode-0
                                // reports do not resend to them.
                                if (currentState != 3) {
                                    viewState.state = 3;
                                    sender.send(viewState.getView(), "setNativeViewHierarchy", str, viewState.tag);
                                }
                            }
                        }
                    }
                }
                super.finish(str);
                return;
            default:
                // A null or empty result, including the null returned when the payload matched the
                // stored one, sends nothing; here the state is set to 2 without checking its
                // current value.
                if (!TextUtils.isEmpty(str)) {
                    EntryRegistry registry2 = EntryRegistry.instance;
                    Iterator iterator2 = registry2 != null ? Collections.unmodifiableCollection(registry2.entries).iterator() : null;
                    if (iterator2 != null) {
                        while (iterator2.hasNext()) {
                            TrackedEntry entry2 = (TrackedEntry) iterator2.next();
                            if (ids.contains(entry2.id)) {
                                StatePublisher viewState2 = entry2.publisher;
                                if (timestamp >= viewState2.lastUpdate) {
                                    viewState2.state = 2;
                                    sender.send(viewState2.getView(), "setNativeViewHierarchy", str, viewState2.tag);
                                }
                            }
                        }
                    }
                }
                super.finish(str);
                return;
        }
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                return this.payload.toString();
            default:
                TaggedHelper taggedHelper = this.loader;
                // When JsonCompare.isSame finds the payload equal to the stored primary, null is
                // returned so finish sends nothing; otherwise the payload becomes primary before
                // it is serialized.
                if (JsonCompare.isSame(this.payload, (JSONObject) taggedHelper.primary)) {
                    return null;
                }
                taggedHelper.primary = this.payload;
                return this.payload.toString();
        }
    }

    @Override // app.report.BaseFetchTask, android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                finish(str);
                return;
            default:
                String str2 = (String) obj;
                finish(str2);
                return;
        }
    }
}
