/*
 * Returns the WebViewClient and WebChromeClient currently set on a WebView. On API 26 and later, a
 * config flag (default true) allows a one-time self-test. The test sets a client on a fresh
 * WebView and checks that the getter returns that same object; when it does, the getter is used.
 * Otherwise probeWebViews runs once to learn whether a known test client sits on the WebView
 * itself or one object deeper, using field-chain lookups whose method lists and depths come from
 * the shared settings. resolveWorkingClient then repeats that path on the real WebView. The static
 * flags, which are not locked, make each check run at most once per process.
 */
package app.ads3;

import android.content.Context;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.internal.ads.jy;
import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads2.FlagOther;
import app.ads2.FlagValue;

public abstract class WebViewClientFactory {
    public static final String TAG = StringFog.decrypt("", "");

    /**
     * One-shot guards: each is cleared before its check runs, so a check that throws is never
     * retried and its result keeps the default.
     */
    public static boolean clientProbePending = true;
    public static boolean clientCheckPending = true;
    public static boolean chromeCheckPending = true;
    /**
     * Results of the API 26 getter self-tests; each stays false until its test passes.
     */
    public static boolean clientSupported = false;
    public static boolean chromeSupported = false;
    /**
     * Probe outcomes, which probeWebViews replaces and resolveWorkingClient reads.
     */
    public static ProbeResult clientCheck = new ProbeResult();
    public static ProbeResult chromeCheck = new ProbeResult();

    public static WebViewClient getSafeWebViewClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= 26) {
            jy settings = getSettings();
            JSONObject config;
            synchronized (settings) {
                config = (JSONObject) settings.a;
            }
            // The self-test result is cached in clientSupported; when the test fails, every call
            // falls through to the probe path below.
            if (config.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                if (clientCheckPending) {
                    try {
                        clientCheckPending = false;
                        // Check whether the getter returns the client that was set
                        WebView test = new WebView(context);
                        DelegatingWebViewClient testClient = new DelegatingWebViewClient(null, new DefaultWebViewClient());
                        test.setWebViewClient(testClient);
                        // A reference comparison, so the test passes only if the getter hands back
                        // the exact object that was set, not a wrapper.
                        clientSupported = testClient == test.getWebViewClient();
                    } catch (Throwable e) {
                        AdUtils.logException(e, TAG, false, StringFog.decrypt("", ""));
                    }
                }
                if (clientSupported) {
                    return webView.getWebViewClient();
                }
            }
        }

        // Fallback path, also taken below API 26 or when the flag is off: the probe runs once,
        // then the lookup runs on the caller's WebView with the same filter the client probe used.
        probeWebViews(webView.getContext());
        ProxyResult proxy = resolveWorkingClient(webView, new FlagValue(12), clientCheck);
        if (proxy == null) {
            // A null result, whether from an unsuccessful probe or a failed lookup, becomes an
            // unchecked exception, so this method never returns null.
            throw new RuntimeException(StringFog.decrypt("", ""));
        } else {
            return (WebViewClient) ((FieldProxy) proxy).getFieldValue();
        }
    }

    public static WebChromeClient getSafeWebChromeClient(WebView webView) {
        if (Build.VERSION.SDK_INT >= 26) {
            jy settings = getSettings();
            JSONObject config;
            synchronized (settings) {
                config = (JSONObject) settings.a;
            }
            if (config.optBoolean(StringFog.decrypt("", ""), true)) {
                Context context = webView.getContext();
                if (chromeCheckPending) {
                    // The pending flag is cleared before the test, so the test runs at most once
                    // even if it throws.
                    chromeCheckPending = false;
                    WebView test = new WebView(context);
                    ChromeClientWrapper testClient = new ChromeClientWrapper(new DefaultWebChromeClient());
                    test.setWebChromeClient(testClient);
                    chromeSupported = testClient == test.getWebChromeClient();
                }
                if (chromeSupported) {
                    return webView.getWebChromeClient();
                }
            }
        }

        probeWebViews(webView.getContext());
        ProxyResult proxy = resolveWorkingClient(webView, new FlagOther(13), chromeCheck);
        if (proxy == null) {
            throw new RuntimeException(StringFog.decrypt("", ""));
        } else {
            return (WebChromeClient) ((FieldProxy) proxy).getFieldValue();
        }
    }

    /**
     * Static synchronized accessor; its data field supplies the ConfigData that the probe and
     * lookup methods read.
     */
    public static synchronized EventHelper getSettings() {
        return SharedInstanceBase.getInstance().settings;
    }

    // Finds where the test handler is stored: directly on the WebView or one level deeper
    public static ProbeResult probeClient(WebView webView, BridgeInvoker testHandler, Flag clientFilter) {
        // Each setting is read again from getSettings().data before use; a JSON array under a
        // chain key overrides the default method list, and the depth defaults to 7 for the first
        // lookup and 2 for the second.
        ProbeResult result = new ProbeResult();
        ConfigData cfg = (ConfigData) getSettings().data;
        JSONArray firstArray = cfg.json.optJSONArray(cfg.primaryChainKey);
        List firstChainMethods = firstArray != null ? JsonUtils.toList(firstArray) : cfg.primaryChainDefault;

        cfg = (ConfigData) getSettings().data;
        ProxyResult firstResult = invokeMethod(webView, clientFilter, firstChainMethods, cfg.json.optInt(cfg.primaryDepthKey, 7));

        if (firstResult != null) {
            Object resultValue = ((FieldProxy) firstResult).getFieldValue();
            // An identity match with the test handler means the handler is reachable in one lookup
            // from the WebView.
            if (resultValue == testHandler) {
                result.directMatch = true;
            } else {
                // Otherwise the object found is searched one level deeper, and a match there sets
                // nestedMatch; if neither flag is set, no path was found.
                cfg = (ConfigData) getSettings().data;
                JSONArray secondArray = cfg.json.optJSONArray(cfg.secondaryChainKey);
                List secondChainMethods = secondArray != null ? JsonUtils.toList(secondArray) : cfg.secondaryChainDefault;

                cfg = (ConfigData) getSettings().data;
                ProxyResult secondResult = invokeMethod(resultValue, clientFilter, secondChainMethods, cfg.json.optInt(cfg.secondaryDepthKey, 2));

                if (secondResult != null) {
                    Object finalValue = ((FieldProxy) secondResult).getFieldValue();
                    if (finalValue == testHandler) {
                        result.nestedMatch = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Replays the probed path on a real WebView, returning null when the probe found no path or
     * when anything throws.
     */
    public static ProxyResult resolveWorkingClient(WebView webView, Flag clientFilter, ProbeResult probeResult) {
        try {
            if (probeResult.directMatch || probeResult.nestedMatch) {
                ConfigData cfg = (ConfigData) getSettings().data;
                JSONArray firstArray = cfg.json.optJSONArray(cfg.primaryChainKey);
                List firstChainMethods = firstArray != null ? JsonUtils.toList(firstArray) : cfg.primaryChainDefault;

                cfg = (ConfigData) getSettings().data;
                ProxyResult firstResult = invokeMethod(webView, clientFilter, firstChainMethods, cfg.json.optInt(cfg.primaryDepthKey, 7));

                if (probeResult.nestedMatch && firstResult != null) {
                    Object resultValue = ((FieldProxy) firstResult).getFieldValue();
                    // On a nested path, the second lookup runs only when the first value exists
                    // and its runtime class differs from the declared type of the field holding
                    // it; when the classes match exactly, the first result is kept.
                    if (resultValue != null && !resultValue.getClass().equals(((FieldProxy) firstResult).field.getType())) {
                        cfg = (ConfigData) getSettings().data;
                        JSONArray secondArray = cfg.json.optJSONArray(cfg.secondaryChainKey);
                        List secondChainMethods = secondArray != null ? JsonUtils.toList(secondArray) : cfg.secondaryChainDefault;
                        cfg = (ConfigData) getSettings().data;
                        int comp = cfg.json.optInt(cfg.secondaryDepthKey, 2);

                        ProxyResult secondResult = invokeMethod(resultValue, clientFilter, secondChainMethods, comp);
                        firstResult = secondResult;
                    }
                }

                return firstResult;
            }
        } catch (Throwable e) {
            AdUtils.logException(e, TAG, false, StringFog.decrypt("", ""));
            return null;
        }

        return null;
    }

    public static ProxyResult invokeMethod(Object target, Flag predicate, List methodNames, int maxDepth) {
        // Builds a LoadCallback seed that carries the filter predicate, the method-name filter and
        // the depth, then asks the shared ProxyFactory to resolve from target.
        ProxyFactory instance = (ProxyFactory) NativeAdHolder.getInstance().factory;
        FilterImpl filter = new FilterImpl(methodNames);

        LoadCallback seed = new LoadCallback(20);

        AdSettings3 data = (AdSettings3) seed.settings;
        // The depth is stored in minWidth, and timeoutMs is set to -1 for every lookup.
        data.timeoutMs = -1;
        seed.predicate = predicate;
        seed.filter = filter;
        data.entries = methodNames;
        data.minWidth = maxDepth;
        data.secondaryClass = predicate.getClass();
        data.tertiaryClass = FilterImpl.class;

        return instance.resolve(target, seed);
    }

    public static void probeWebViews(Context context) {
        // Runs once per process on a fresh WebView that carries a known client and chrome client;
        // any failure is logged and leaves both probe results as they were.
        if (clientProbePending) {
            clientProbePending = false;
            try {
                WebView testView = new WebView(context);
                DelegatingWebViewClient testClient = new DelegatingWebViewClient(null, new DefaultWebViewClient());
                testView.setWebViewClient(testClient);
                ChromeClientWrapper testChromeClient = new ChromeClientWrapper(new DefaultWebChromeClient());
                testView.setWebChromeClient(testChromeClient);
                // Each probe uses the same filter type that the matching getter later passes to
                // resolveWorkingClient, so the replayed lookup follows the probed path.
                clientCheck = probeClient(testView, testClient, new FlagValue(12));
                chromeCheck = probeClient(testView, testChromeClient, new FlagOther(13));
            } catch (Throwable e) {
                AdUtils.logException(e, TAG, false, StringFog.decrypt("", ""));
            }
        }
    }
}
