// Stand-in for UMeng's com.umeng.analytics.MobclickAgent: it sends nothing and keeps the events
// the app reports, in order, where the launch and the tests read them (getEvents). As in UMeng,
// an event reported with no context is dropped.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** One reported event: its id and a copy of its fields. */
    public static final class Event {
        public final String id;
        public final Map<String, Object> fields;

        Event(String id, Map<String, Object> fields) {
            this.id = id;
            this.fields = fields == null ? new LinkedHashMap<>() : new LinkedHashMap<>(fields);
        }

        @Override
        public String toString() {
            return id + fields;
        }
    }

    private static final List<Event> sEvents = new ArrayList<>();

    public static synchronized void onEventObject(Context context, String eventId, Map<String, Object> fields) {
        if (context == null) {
            Log.e("MobclickAgent", "onEventObject: context is null, event " + eventId + " dropped");
            return;
        }
        sEvents.add(new Event(eventId, fields));
    }

    public static synchronized List<Event> getEvents() {
        return new ArrayList<>(sEvents);
    }
}
