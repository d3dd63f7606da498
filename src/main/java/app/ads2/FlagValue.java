/*
 * Holds one reusable object whose integer kind picks the behaviour of handle and value. It also
 * carries several callback roles that ignore kind. For kind 13, handle parses a remote config
 * reply, stores and applies it, then starts a background task. For other kinds, handle reads a
 * status field. value returns one measurement flag per kind, from 0 to 7, with the default branch
 * covering every other kind. The remaining methods are small adapters: a session lookup, a
 * field-type test, a preference summary, a binder converter and three ad-setting validators that
 * only log.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.text.TextUtils;
import android.webkit.WebViewClient;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.google.android.gms.internal.measurement.a5_2;
import com.google.android.gms.internal.measurement.b5_2;
import com.google.android.gms.internal.measurement.c5_2;
import com.google.android.gms.internal.measurement.q5_2;
import com.google.android.gms.internal.measurement.r5_2;
import com.google.android.gms.internal.measurement.s5_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.firebase.perf.session.SessionManager;

import app.adlog.AdErrorLogger;
import app.ads3.FieldHolder;
import app.ads3.FieldPredicate;
import app.ads3.ReflectiveProxy;
import app.binder.BinderConverter;
import app.check.Checks;
import app.dispatch.TaskRunner;
import app.events.UpdateListener;
import app.hsdp.RemoteService;
import app.hsdp.RemoteServiceProxy;
import app.hsdp.RemoteServiceStub;
import app.inject.InstanceProvider;
import app.menu.ClientCallbacks;
import app.menu.MenuModel;
import app.prefs.PreferenceSummary;
import app.remote.ConfigManager;
import app.remote.RemoteConfig;
import app.remote.RemoteLog;
import app.remote.Request;
import app.remote.ResponseHandler;
import app.remote.Strings;
import app.remote.UploadLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class FlagValue implements ValueSupplier, BinderConverter, PreferenceSummary, ClientCallbacks, FieldPredicate, ResponseHandler, UpdateListener, InstanceProvider {

    public static FlagValue current;

    /**
     * Shared instances for kinds 0 through 8; kind 8 has no case of its own, so it takes the
     * default branches of handle and value.
     */
    public static final FlagValue zeroVariant = new FlagValue(0);
    public static final FlagValue oneVariant = new FlagValue(1);
    public static final FlagValue twoVariant = new FlagValue(2);
    public static final FlagValue threeVariant = new FlagValue(3);
    public static final FlagValue fourVariant = new FlagValue(4);
    public static final FlagValue fiveVariant = new FlagValue(5);
    public static final FlagValue sixVariant = new FlagValue(6);
    public static final FlagValue sevenVariant = new FlagValue(7);
    public static final FlagValue eightVariant = new FlagValue(8);

    /**
     * Read only by the switches in handle and value; every other method behaves the same for any
     * kind.
     */
    public final int kind;

    public FlagValue(int kind) {
        this.kind = kind;
    }

    public void onClear() { /*NOOP*/}

    /**
     * Returns the SessionManager singleton after a non-null check and ignores kind.
     */
    public Object get() {
        SessionManager instance = SessionManager.getInstance();
        Checks.checkNotNull(instance);
        return instance;
    }

    public boolean matches(FieldHolder config) {
        // Uses equals rather than isAssignableFrom, so a field typed as a WebViewClient subclass
        // does not match; a FieldHolder that is not a ReflectiveProxy throws ClassCastException at
        // the cast.
        if (WebViewClient.class.equals(((ReflectiveProxy) config).field.getType())) {
            return true;
        }
        return false;
    }

    public boolean handle(Request controller, int response, String data) {
        switch (kind) {
            default: {
                // A payload-too-large reply counts as handled.
                if (response == HttpURLConnection.HTTP_ENTITY_TOO_LARGE) {
                    return true;
                } else if (response != 200) {
                    return false;
                }

                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing status becomes "", which fails the test; {"status":"OK"} passes
                    // because the comparison ignores case.
                    final String str = jsonObject.optString("status", "");
                    if (str.equalsIgnoreCase("ok")) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (JSONException e) {
                    // Malformed JSON is logged and falls through to the false return below.
                    UploadLog.logger.error("error in handle()", e);
                }
                return false;
            }
            case 13: {
                // Requires both a 200 and a non-blank body; a 200 with only whitespace goes to the
                // else branch.
                if (response == HttpURLConnection.HTTP_OK && !Strings.isBlank(data)) {
                    try {
                        final JSONObject jsonObject = new JSONObject(data);
                        // Only this and the JSONObject constructor can throw JSONException, so a
                        // parse failure leaves ConfigManager's stored config untouched.
                        final RemoteConfig config = new RemoteConfig(jsonObject);
                        final ConfigManager configQuery = ConfigManager.getInstance();
                        // The inner catch lets a failing apply or reschedule still return true and
                        // start the task; the new config is assigned before applyConfig runs, so
                        // it stays stored even if applying throws.
                        try {
                            configQuery.config = config;
                            ConfigManager.applyConfig(config, controller);
                            ConfigManager.scheduleRefresh(-1L);
                        } catch (Throwable e) {
                            ConfigManager.logger.error("failed to handle config on success: " + Strings.describe(e));
                        }
                        // A fresh single-thread executor per success; shutdown lets the queued
                        // TaskRunner finish but accepts nothing more.
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(new TaskRunner(controller, 4));
                        executor.shutdown();
                        return true;
                    } catch (JSONException e) {
                        // The parse error is logged to both the remote log and the config logger
                        // before reporting failure.
                        RemoteLog.logger.error(Strings.describe(e));
                        ConfigManager q = ConfigManager.getInstance();
                        String str = Strings.describe(e);
                        ConfigManager.logger.error(str);
                        return false;
                    }
                } else {
                    final ConfigManager configQuery = ConfigManager.getInstance();
                    ConfigManager.logger.error("invalid remote config response");
                    return false;
                }
            }
        }
    }

    /**
     * The preference must be a ListPreference; a null or empty entry shows the not_set string
     * instead of a blank summary.
     */
    public CharSequence summaryOf(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;

        if (TextUtils.isEmpty(listPreference.getEntry())) {
            return listPreference.a.getString(R.string.not_set);
        } else {
            return listPreference.getEntry();
        }
    }

    public Object value() {
        switch (kind) {
            case 0: {
                List flags = FlagRegistry.flags;
                com.google.android.gms.internal.measurement.f3_2.b.get();
                // Kind 0 reads the Long for max_trigger_uris_queried_at_once and narrows it to an
                // Integer; a value outside int range would wrap, since the cast keeps only the low
                // 32 bits.
                return (int) ((Long) com.google.android.gms.internal.measurement.h3_2.a.f(25, 0L,
                        "measurement.rb.attribution.max_trigger_uris_queried_at_once")
                        .get()).longValue();
            }
            case 1: {
                List flags = FlagRegistry.flags;
                com.google.android.gms.internal.measurement.f3_2.b.get();
                // Kind 1 works the same way for notify_app_delay_millis, returning an Integer.
                return (int) ((Long) com.google.android.gms.internal.measurement.h3_2.a.f(30, 3000L,
                        "measurement.rb.attribution.notify_app_delay_millis")
                        .get()).longValue();
            }
            case 2: {
                List flags = FlagRegistry.flags;
                com.google.android.gms.internal.measurement.c4_2 flag = (com.google.android.gms.internal.measurement.c4_2) com.google.android.gms.internal.measurement.b4_2.b.a.a;
                return (Boolean) com.google.android.gms.internal.measurement.d4_2.b.get();
            }
            case 3: {
                List flags = FlagRegistry.flags;
                r5_2 flag = (r5_2) q5_2.b.a.a;
                return (Boolean) s5_2.a.get();
            }
            case 4: {
                List flags = FlagRegistry.flags;
                com.google.android.gms.internal.measurement.z3_2 flag = (com.google.android.gms.internal.measurement.z3_2) com.google.android.gms.internal.measurement.y3_2.b.a.a;
                return (Boolean) com.google.android.gms.internal.measurement.a4_2.b.get();
            }
            case 5: {
                List flags = FlagRegistry.flags;
                u4_2.b.get();
                // Kinds 5 and 6 read boolean flags by the keys passed here, boxed as Boolean.
                return (Boolean) w4_2.a.b(6, "measurement.rb.attribution.service", true).get();
            }
            case 6: {
                List flags = FlagRegistry.flags;
                u4_2.b.get();
                return (Boolean) w4_2.a.b(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get();
            }
            case 7: {
                List flags = FlagRegistry.flags;
                b5_2 flag = (b5_2) a5_2.b.a.a;
                return (Boolean) c5_2.a.get();
            }
            // Reached by kind 8, by the 16 set in the no-argument constructor and by any other
            // unlisted kind.
            default: {
                com.google.android.gms.internal.measurement.i4_2 flag = (com.google.android.gms.internal.measurement.i4_2) com.google.android.gms.internal.measurement.h4_2.b.a.a;
                boolean booleanValue = (Boolean) com.google.android.gms.internal.measurement.j4.b.get();
                return new Boolean(booleanValue);
            }
        }
    }

    public boolean onOpen(MenuModel callback) {
        // Always declines to handle the open event; onClose and onUpdate below do nothing.
        return false;
    }

    public void onClose(MenuModel callback, boolean connected) { /*NOOP*/ }

    public void onUpdate(int code, Object time) { /*NOOP*/  }

    public Object convert(IBinder service){
        int c = RemoteServiceStub.id;

        // A null binder yields null rather than a proxy.
        if (service == null) {
            return null;
        }

        // Prefer the in-process implementation, otherwise wrap the binder in a proxy.
        IInterface iface = service.queryLocalInterface(
                "com.google.android.play.core.hsdp.protocol.IHpoaService"
        );

        // A binder from another process returns null here, which fails instanceof, so only an
        // in-process RemoteService is returned directly.
        if (iface instanceof RemoteService) {
            return (RemoteService) iface;
        } else {
            return new RemoteServiceProxy(service, "com.google.android.play.core.hsdp.protocol.IHpoaService", 5);
        }
    }


    public void checkMaxAdContentRating(String maxAdContentRating) {
        // Accepts null, "", "G", "PG", "T" and "MA" with exact case; "pg" is logged. Invalid
        // values are only logged, never rejected or thrown.
        if (maxAdContentRating != null &&
                !"".equals(maxAdContentRating) &&
                !"G".equals(maxAdContentRating) &&
                !"PG".equals(maxAdContentRating) &&
                !"T".equals(maxAdContentRating) &&
                !"MA".equals(maxAdContentRating)) {
            AdErrorLogger.error(
                    "Invalid value passed to setMaxAdContentRating: " + maxAdContentRating);
        }
    }

    public void checkTagForChildDirectedTreatment(int tagForChildDirectedTreatment) {
        // Only -1, 0 and 1 pass; 2 is logged and the call otherwise has no effect.
        if (tagForChildDirectedTreatment != -1 &&
                tagForChildDirectedTreatment != 0 &&
                tagForChildDirectedTreatment != 1) {
            AdErrorLogger.error("Invalid value passed to setTagForChildDirectedTreatment: " + tagForChildDirectedTreatment);
        }
    }

    public void checkTagForUnderAgeOfConsent(int tagForUnderAgeOfConsent) {
        // Same accepted set as the child-directed check: -1, 0 or 1.
        if (tagForUnderAgeOfConsent != -1 &&
                tagForUnderAgeOfConsent != 0 &&
                tagForUnderAgeOfConsent != 1) {
            AdErrorLogger.error("Invalid value passed to setTagForUnderAgeOfConsent: " + tagForUnderAgeOfConsent);
        }
    }

    public FlagValue(Object source, int kind) {
        // The source argument is ignored; only kind is kept.
        this.kind = kind;
    }

    public FlagValue() {
        // Kind 16 has no case, so both switches use their default branches.
        kind = 16;
        new ArrayList<>();
    }

}
