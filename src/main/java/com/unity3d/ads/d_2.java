/*
 * Packs one deferred operation into a Runnable: an integer kind picks which branch run() executes,
 * and three untyped slots carry the arguments, each cast back to the type that branch expects.
 * Some branches forward to static helpers of listener, load-state, web view or binding classes.
 * Three send a JSON request to a URL and post the parsed result or the error through one shared
 * Handler. Others report a personalization assignment once per choice, schedule a transport event,
 * start an adapter init, or begin loading an emoji font.
 */
package com.unity3d.ads;

import app.ads.internal.d0_2;
import app.ads.internal.k0_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.ValueCallback;

import b8.r_2;

import com.applovin.impl.x9;
import com.google.ads.mediation.mintegral.MintegralMediationAdapter;
import com.google.android.gms.common.api.internal.i0_2;
import com.google.android.gms.internal.ads.ci0;
import com.google.android.gms.internal.ads.dx1;
import com.unity3d.services.ads.operation.load.LoadOperationState;
import com.unity3d.services.core.properties.SdkProperties;
import com.unity3d.services.core.webview.WebView;

import f4.j_2;

import g9.h;

import app.iap.e_2;
import app.iap.g_2;
import app.iap.i_2;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import n7.f_2;

import org.json.JSONObject;

import z0.l_2;
import z0.o_2;
import z0.p_2;

public final class d_2 implements Runnable {
    /**
     * Kinds 0 to 11 each have their own case in run(); any other value runs the emoji font loader
     * branch.
     */
    public final int kind;
    public final Object payload;
    public final Object target;
    public final Object extra;

    /**
     * Slots are stored as given, so callers must pass objects matching the casts the chosen kind
     * performs in run(), or run() throws ClassCastException.
     */
    public d_2(int kind, Object target, Object payload, Object extra) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Runs for kind 8: target holds the shared state whose map deduplicates reports, payload is
     * the arm key and extra holds the choice and value JSON objects. It returns silently when the
     * object fetched from state.b is null or any lookup comes back empty.
     */
    private final void reportPersonalization() {
        h holder = (h) this.target;
        String armKey = (String) this.payload;
        h9.c_2 configs = (h9.c_2) this.extra;
        ci0 state = holder.a;
        y7.b_2 connector = (y7.b_2) ((m8.a_2) state.b).get();
        if (connector == null) {
            return;
        }
        JSONObject choices = configs.e;
        // An empty JSONObject has length 0, so an empty choice map or value map ends the method
        // before anything is logged.
        if (choices.length() < 1) {
            return;
        }
        JSONObject values = configs.b;
        if (values.length() < 1) {
            return;
        }
        JSONObject choice = choices.optJSONObject(armKey);
        if (choice == null) {
            return;
        }
        String choiceId = choice.optString("choiceId");
        // optString yields an empty string when the key is missing, so a choice without an id is
        // caught here.
        if (choiceId.isEmpty()) {
            return;
        }
        // Only report an arm once per distinct choice
        synchronized ((Map) state.c) {
            if (choiceId.equals(((Map) state.c).get(armKey))) {
                return;
            }
            ((Map) state.c).put(armKey, choiceId);
        }
        Bundle bundle = new Bundle();
        bundle.putString("arm_key", armKey);
        bundle.putString("arm_value", values.optString(armKey));
        bundle.putString("personalization_id", choice.optString("personalizationId"));
        // Uses -1 when the choice has no armIndex.
        bundle.putInt("arm_index", choice.optInt("armIndex", -1));
        bundle.putString("group", choice.optString("group"));
        y7.c_2 logger = (y7.c_2) connector;
        logger.a("personalization_assignment", bundle);
        // A second event carries only the choice id, under the key _fpid.
        Bundle choiceBundle = new Bundle();
        choiceBundle.putString("_fpid", choiceId);
        logger.a("_fpc", choiceBundle);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                UnityAds.a((IUnityAdsShowListener) this.target, (String) this.payload, (Throwable) this.extra);
                return;
            case 1:
                UnityAds.c((IUnityAdsLoadListener) this.target, (String) this.payload, (Throwable) this.extra);
                return;
            case 2:
                LoadOperationState.b((LoadOperationState) this.target, (UnityAds.UnityAdsLoadError) this.extra, (String) this.payload);
                return;
            case 3:
                SdkProperties.a((IUnityAdsInitializationListener) this.target, (UnityAds.UnityAdsInitializationError) this.extra, (String) this.payload);
                return;
            case 4:
                WebView.b((WebView) this.target, (String) this.payload, (ValueCallback) this.extra);
                return;
            case 5:
                // The body sent to verifyUrl through e_2.g carries the credential, product id and
                // type, and e_2.h parses the reply. Either the result or the exception is posted
                // on e_2.e as an a_2 of kind 3 or 4, so the callback runs on that handler's
                // thread.
                final i0_2 verifyOrderRequest = (i0_2) this.target;
                final String verifyUrl = (String) this.payload;
                final dx1 callback = (dx1) this.extra;

                Handler handler = e_2.e;
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("platform", 1);
                    json.put("platformCredential", (String) verifyOrderRequest.c);
                    json.put("productId", (String) verifyOrderRequest.d);
                    json.put("productType", verifyOrderRequest.b);
                    i0_2 detail = e_2.h(e_2.g(verifyUrl, json.toString()));
                    handler.post(new com.unity3d.services.core.properties.a_2(3, detail, callback));
                } catch (Exception e) {
                    be.d_2.g("IapApiClient", "verifyPurchase failed", e);
                    handler.post(new com.unity3d.services.core.properties.a_2(4, callback, e));
                }
                return;
            case 6:
                // Same flow as kind 5 but without a product id; e_2.b parses the reply, and
                // success or failure is posted as a_2 kind 5 or 6.
                final g_2 finApiStatus = (g_2) this.target;
                final String finalizeUrl = (String) this.payload;
                final k0_2 finalizeCb = (k0_2) this.extra;

                Handler handler2 = e_2.e;
                try {
                    org.json.JSONObject json = new org.json.JSONObject();
                    json.put("platform", 1);
                    json.put("platformCredential", finApiStatus.b);
                    json.put("productType", finApiStatus.a);
                    i0_2 result = e_2.b(e_2.g(finalizeUrl, json.toString()));
                    handler2.post(new com.unity3d.services.core.properties.a_2(5, result, finalizeCb));
                } catch (Exception e) {
                    be.d_2.g("IapApiClient", "finalizePurchase failed", e);
                    handler2.post(new com.unity3d.services.core.properties.a_2(6, finalizeCb, e));
                }
                return;
            case 7:
                // The request body is built by e_2.d from the request object rather than by hand;
                // results are posted as a_2 kind 7 or 8.
                final i_2 syncReq = (i_2) this.target;
                final String syncUrl = (String) this.payload;
                final d0_2 syncCb = (d0_2) this.extra;

                Handler handler3 = e_2.e;
                try {
                    i0_2 syncRes = e_2.f(e_2.g(syncUrl, e_2.d(syncReq)));
                    handler3.post(new com.unity3d.services.core.properties.a_2(7, syncRes, syncCb));
                } catch (Exception e) {
                    be.d_2.g("IapApiClient", "syncEntitlementsByCredential failed", e);
                    handler3.post(new com.unity3d.services.core.properties.a_2(8, syncCb, e));
                }
                return;
            case 8:
                reportPersonalization();
                return;
            case 9:
                // Looks up the backend registered under the context's name; an unknown name only
                // logs a warning and drops the event. Otherwise the backend transforms the event,
                // and an x9 task of kind 8 holding the scheduler, context and result goes to the
                // store's l method. Any exception is logged, not thrown, so the calling thread
                // carries on.
                k4.a_2 scheduler = (k4.a_2) this.target;
                f4.i_2 transportContext = (f4.i_2) this.payload;
                String backendName = transportContext.a;
                f4.h event = (f4.h) this.extra;
                Logger logger = k4.a_2.f;
                try {
                    g4.e_2 backend = scheduler.c.a(backendName);
                    if (backend == null) {
                        String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                        return;
                    }
                    f4.h decorated = ((d4.b_2) backend).a(event);
                    n4.c_2 store = scheduler.e;
                    x9 task = new x9(8, scheduler, transportContext, decorated);
                    ((m4.i_2) store).l(task);
                    return;
                } catch (Exception ex) {
                    logger.warning("Error scheduling event " + ex.getMessage());
                    return;
                }
            case 10:
                // Starts the shared adapter init with the settings map and context; completion
                // reaches the listener through an f_2 of kind 6 that also holds the context.
                Map map = (Map) this.target;
                Context context = (Context) this.payload;
                d5.b_2 listener = (d5.b_2) this.extra;
                MintegralMediationAdapter.d.init(map, context, new f_2(6, context, listener));
                return;
            case 11:
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c((com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2) this.target,
                        (String) this.payload, this.extra);
                return;
            default:
                // Gets a font provider from the config; a null provider is thrown so it joins the
                // catch path. The executor is set on the loader under its lock before loading
                // starts, and the l_2 callback gets the same executor. On any Throwable the
                // callback is told and the executor is shut down, so it takes no further tasks.
                j_2 emojiConfig = (j_2) this.target;
                v2.i_2 loaderCallback = (v2.i_2) this.payload;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.extra;
                try {
                    p_2 provider = u7.b_2.h(emojiConfig.a);
                    if (provider == null) {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                    o_2 loader = (o_2) provider.a;
                    synchronized (loader.d) {
                        loader.f = executor;
                    }
                    provider.a.a(new l_2(loaderCallback, executor));
                    return;
                } catch (Throwable t) {
                    loaderCallback.s(t);
                    executor.shutdown();
                    return;
                }
        }
    }

    /**
     * Builds the kind 10 adapter-init task from the settings map, context and listener.
     */
    public d_2(MintegralMediationAdapter mintegralMediationAdapter, Map map, Context context, d5.b_2 listener) {
        this.kind = 10;
        this.target = map;
        this.payload = context;
        this.extra = listener;
    }

    /**
     * Error-callback form: the enum goes to extra and the message to payload, matching the casts
     * in kinds 2 and 3.
     */
    public d_2(Object target, Enum error, String message, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = error;
        this.payload = message;
    }

    /**
     * Fixes kind 9, with the transport context in payload and the event in extra.
     */
    public d_2(k4.a_2 scheduler, f4.i_2 transportContext, r_2 callback, f4.h event) {
        this.kind = 9;
        this.target = scheduler;
        this.payload = transportContext;
        this.extra = event;
    }
}
