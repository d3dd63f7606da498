/*
 * Serves as one object behind many callback and provider interfaces, with an int kind fixed at
 * construction that picks which measurement flag readFlag returns. Preset static instances cover
 * kinds 0 through 9 and 25, and getInstance lazily creates a shared kind-20 instance under a lock.
 * Two static helpers do not depend on kind: buildAdRequest turns a MediationConfig into a
 * BuiltAdRequest, and openAdOverlay either handles an overlay parcel in place or starts AdActivity
 * with it. Apart from now, isSuccess, get, readFlag and isCustomSequence, the instance methods
 * have empty bodies.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.ads.api.AdEventListener;
import app.ads.api.BuiltAdRequest;
import app.ads.client.ClickHandler;
import app.ads.client.ClientSettings;
import app.ads.internal.DebugUtils;
import app.ads.mediation.MediationConfig;
import app.ads.overlay.LaunchInfo;
import app.ads.services.AdServices;
import app.ads3.ViewJsonHandler;
import app.ads3.ViewListener;
import app.ads3.WebViewListener;
import app.config.ConfigStore;
import app.di.NullChecks;
import app.http.FetchResult;
import app.http.ResponseCheck;
import app.inject.InstanceSource;
import app.setup.SetupOptions;
import app.text.CustomCharSequence;
import app.time.TimeSource;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest$Builder;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.me0;
import com.google.android.gms.internal.ads.mw;
import com.google.android.gms.internal.ads.q90;
import com.google.android.gms.internal.ads.ql;
import com.google.android.gms.internal.measurement.d5_2;
import com.google.android.gms.internal.measurement.e5_2;
import com.google.android.gms.internal.measurement.f5_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.List;

import org.json.JSONObject;

public class PlacementType implements SessionLookup, OnCompleteListener, TimeSource, ViewJsonHandler, ResponseCheck,
        AdEventListener, InstanceSource {

    /**
     * Kinds 0 through 8 each have their own readFlag case, while 9 and 25 fall through to the
     * default case.
     */
    public static final PlacementType TYPE_ADMANAGER = new PlacementType(0);
    public static final PlacementType TYPE_APS = new PlacementType(1);
    public static final PlacementType TYPE_AMAZON_APS = new PlacementType(2);
    public static final PlacementType TYPE_AMAZON_MEDIATION = new PlacementType(3);
    public static final PlacementType TYPE_ADMOB_APP_OPEN_OR_AD_MANAGER = new PlacementType(4);
    public static final PlacementType TYPE_ADMOB = new PlacementType(5);
    public static final PlacementType TYPE_APPLOVIN = new PlacementType(6);
    public static final PlacementType TYPE_APPLOVIN_REWARDED = new PlacementType(7);
    public static final PlacementType TYPE_APPLOVIN_REWARDED_VIDEO = new PlacementType(8);
    public static final PlacementType TYPE_ADMOB_REWARDED = new PlacementType(9);
    /**
     * Guards the lazy creation of instance in getInstance.
     */
    public static final Object lock = new Object();
    public static PlacementType instance;
    public static final PlacementType TYPE_IRONSOURCE = new PlacementType(25);
    /**
     * Fixed for the object's lifetime, and read only by readFlag's switch.
     */
    public final int kind;

    public PlacementType(int id) {
        this.kind = id;
    }

    /**
     * The options are ignored, and kind 22 has no case of its own, so readFlag takes the default
     * branch.
     */
    public PlacementType(SetupOptions options) {
        this.kind = 22;
    }

    /**
     * The first caller creates the instance inside the lock, so concurrent first calls build only
     * one; kind 20 also lands in readFlag's default branch.
     */
    public static PlacementType getInstance() {
        synchronized (lock) {
            if (instance == null) instance = new PlacementType(20);
        }
        return instance;
    }

    /**
     * attrs is not handed to the builder: the request is built from the constant 5 and cfg.extras
     * registered under AdMobAdapter, after the three FlagValue checks have run on the config
     * values.
     */
    public static BuiltAdRequest buildAdRequest(MediationConfig cfg) {
        FlagValue attrs = new FlagValue();
        attrs.checkTagForChildDirectedTreatment(cfg.childDirected);
        attrs.checkTagForUnderAgeOfConsent(cfg.underAge);
        attrs.checkMaxAdContentRating(cfg.maxRating);
        AdRequest$Builder b = new AdRequest$Builder(5);
        b.addNetworkExtrasBundle(AdMobAdapter.class, cfg.extras);
        return new BuiltAdRequest(b);
    }

    // Handles the click in place when possible, otherwise starts AdActivity with the parcel.
    public static final void openAdOverlay(Context ctx, AdOverlayInfoParcel params, boolean fromInApp, me0 listener) {
        // The in-place path needs params.k equal to 4 and params.c null; any other combination
        // goes to the AdActivity intent below.
        if (params.k == 4 && params.c == null) {
            ClickHandler cb = params.b;
            // The click and overlay callbacks are each skipped when null, and both run before the
            // launch.
            if (cb != null) cb.onAdClicked();
            q90 overlay = params.u;
            if (overlay != null) overlay.p();
            Activity host = params.d.B1();
            LaunchInfo ex = params.a;
            // The host activity replaces ctx only when launch info exists, asks for an activity
            // context and the host is non-null; otherwise the caller's context is kept.
            if (ex != null && ex.preferActivityContext && host != null) {
                ctx = host;
            }
            AdUnitConfig launcher = AdServices.instance.adUnitConfig;
            // A null ex is passed along as is, with null launch extras, since the extras come from
            // ex.
            AdUnitConfig.launchOverlayIntent(ctx, ex, params.i, ex != null ? ex.launchExtras : null, listener, params.q);
        } else {
            // The parcel travels inside a one-entry Bundle under the same key used for the extra;
            // both key strings must stay exactly as written for the receiving activity to find it.
            Intent intent = new Intent();
            intent.setClassName(ctx, "com.google.android.gms.ads.AdActivity");
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", params.m.d);
            intent.putExtra("shouldCallOnOverlayOpened", fromInApp);
            Bundle bundle = new Bundle(1);
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", params);
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
            // activity from a non-activity context such as an application context.
            if (!(ctx instanceof Activity)) intent.addFlags(268435456);
            ll prefs = ql.Te;
            ClientSettings settings = ClientSettings.instance;
            // A boolean client setting chooses launchActivity, which also receives the listener
            // and params.q, over the plain startActivity that gets only the context and intent.
            if (((Boolean) settings.flags.getValue(prefs)).booleanValue()) {
                DebugUtils debug = AdServices.instance.debugUtils;
                DebugUtils.launchActivity(ctx, intent, listener, params.q);
            } else {
                DebugUtils debug = AdServices.instance.debugUtils;
                DebugUtils.startActivity(ctx, intent);
            }
        }
    }

    @Override
    public void onEvent(mw snapshot) { }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    /**
     * Returns false for null, since instanceof never matches null.
     */
    public boolean isCustomSequence(CharSequence s) {
        return s instanceof CustomCharSequence;
    }

    /**
     * This handler and the next seven leave out unchanged and ignore all their arguments.
     */
    @Override
    public void handleView(JSONObject out, View target, Object extra) { }

    @Override
    public void handleWebViewWithListener(JSONObject out, WebView target, WebViewListener listener, Object extra) { }

    @Override
    public void describeView(JSONObject out, View target, Object extra) { }

    @Override
    public void handleWebView(JSONObject out, WebView target, Object extra) { }

    @Override
    public void handleViewWithListener(JSONObject out, View target, ViewListener l, Object extra) { }

    @Override
    public void handleViewWithWebListener(JSONObject out, View target, WebViewListener l, Object extra) { }

    @Override
    public void recordView(JSONObject out, View target, Object extra) { }

    @Override
    public void inspectView(JSONObject out, View target, Object extra) { }

    @Override
    public boolean isSuccess(FetchResult resp, int opt, String tag) {
        return opt == 200;
    }

    @Override
    public void onComplete(Task task) { }

    @Override
    public Object get() {
        // The singleton passes through NullChecks before it is returned as a plain Object.
        ConfigStore result = ConfigStore.getInstance();
        NullChecks.checkProvided(result);
        return result;
    }

    // Reads the measurement flag selected by kind.
    @Override
    public Object readFlag() {
        // The boxed type differs by case: 0, 4 and 5 give Integer, 2 and 8 give Long, and the
        // others give Boolean, so callers must cast according to kind.
        switch (kind) {
            case 0: {
                // Reading this static field initializes AdLogger if it has not been initialized
                // yet, before any flag lookup runs.
                List entries = AdLogger.entries;
                com.google.android.gms.internal.measurement.f3_2.b
                        .get();
                Object value = com.google.android.gms.internal.measurement.h3_2.a.f(54, 16L, "measurement.rb.attribution.max_retry_delay_seconds")
                        .get();
                // Narrowing to int wraps a stored value above Integer.MAX_VALUE into a wrong,
                // possibly negative number.
                return (int) ((Long) value).longValue();
            }
            case 1: {
                List entries = AdLogger.entries;
                com.google.android.gms.internal.measurement.f3_2.b
                        .get();
                Object value = com.google.android.gms.internal.measurement.h3_2.a.b(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true)
                        .get();
                // The cast throws ClassCastException if the holder yields something other than a
                // Boolean.
                return (Boolean) value;
            }
            case 2: {
                List entries = AdLogger.entries;
                com.google.android.gms.internal.measurement.f3_2.b
                        .get();
                Object value = com.google.android.gms.internal.measurement.h3_2.a.f(11, 3600000L, "45769094").get();
                return (Long) value;
            }
            case 3: {
                List entries = AdLogger.entries;
                // The cast runs even though the result comes from d4_2.c, so an object of another
                // type fails here with ClassCastException.
                com.google.android.gms.internal.measurement.c4_2 holder = (com.google.android.gms.internal.measurement.c4_2) com.google.android.gms.internal.measurement.b4_2.b.a.a;
                return (Boolean) com.google.android.gms.internal.measurement.d4_2.c.get();
            }
            case 4: {
                List entries = AdLogger.entries;
                com.google.android.gms.internal.measurement.j3_2 holder = (com.google.android.gms.internal.measurement.j3_2) com.google.android.gms.internal.measurement.i3_2.b.a.a;
                // Same narrowing as case 0: a Long outside int range wraps.
                return (int) ((Long) com.google.android.gms.internal.measurement.k3_2.a.get()).longValue();
            }
            case 5: {
                List entries = AdLogger.entries;
                com.google.android.gms.internal.measurement.f3_2.b
                        .get();
                Object value = com.google.android.gms.internal.measurement.h3_2.a.f(70, 1000L, "measurement.upload.max_events_per_bundle")
                        .get();
                // Narrowed to int like case 0, so callers receive an Integer here, not a Long.
                return (int) ((Long) value).longValue();
            }
            case 6: {
                List entries = AdLogger.entries;
                u4_2
                        .b.get();
                Object value = w4_2.a.b(8, "measurement.rb.attribution.uuid_generation", true)
                        .get();
                return (Boolean) value;
            }
            case 7: {
                List entries = AdLogger.entries;
                u4_2
                        .b.get();
                Object value = w4_2.a.b(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true)
                        .get();
                return (Boolean) value;
            }
            case 8: {
                List entries = AdLogger.entries;
                com.google.android.gms.internal.measurement.f3_2.b
                        .get();
                // Unlike cases 0 and 5, this Long is returned without narrowing.
                Object value = com.google.android.gms.internal.measurement.h3_2.a.f(0, 10000L, "measurement.ad_id_cache_time").get();
                return (Long) value;
            }
            default: {
                e5_2 holder = (e5_2) d5_2.b.a.a;
                // new Boolean creates a fresh object, so comparing the result to Boolean.TRUE with
                // == is false; callers must use equals or unbox.
                return new Boolean(((Boolean) f5_2.a.get()).booleanValue());
            }
        }
    }
}
