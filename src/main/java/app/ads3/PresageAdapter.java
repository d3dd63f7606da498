/*
 * Binds the Presage/Ogury ad SDK to JsBridgeBase by naming the SDK, mapping keys to handler
 * objects and resolving key strings to SDK classes. The version text comes from a reflective
 * static call, or from PresageSdk.getAdsSdkVersion() if that call fails. computeName keeps the
 * part of that text before a separator. buildHandlers returns a new map of three handlers on each
 * call. findClass switches on the key's hash and then confirms with equals, so a different string
 * with a colliding hash still returns null.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;
import com.ogury.sdk.Ogury;

import io.presage.Presage;
import io.presage.common.AdConfig;
import io.presage.common.PresageSdk;
import io.presage.common.network.models.RewardItem;
import io.presage.interstitial.InterstitialActivity;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.PresageInterstitialCallback;
import io.presage.interstitial.optinvideo.PresageOptinVideo;
import io.presage.interstitial.optinvideo.PresageOptinVideoCallback;

import java.util.HashMap;

public final class PresageAdapter extends JsBridgeBase {
    /**
     * Keys shared by buildHandlers and findClass, each computed once when the class loads.
     */
    public static final String sdkBinderKey = StringFog.decrypt("", "");
    public static final String callbackBinderKey = StringFog.decrypt("", "");
    public static final String optinSetterKey = StringFog.decrypt("", "");
    public static final String presageInterstitialActivityKey = StringFog.decrypt("", "");
    public static final String interstitialActivityKey = StringFog.decrypt("", "");
    public static final String uiInterstitialActivityKey = StringFog.decrypt("", "");
    public static final String uiInterstitialActivityKey2 = StringFog.decrypt("", "");
    public static final String oguryKey = StringFog.decrypt("", "");
    public static final String presageKey = StringFog.decrypt("", "");
    public static final String presageSdkKey = StringFog.decrypt("", "");
    public static final String presageInterstitialKey = StringFog.decrypt("", "");
    public static final String presageInterstitialCallbackKey = StringFog.decrypt("", "");
    public static final String presageOptinVideoKey = StringFog.decrypt("", "");
    public static final String presageOptinVideoCallbackKey = StringFog.decrypt("", "");
    public static final String rewardItemKey = StringFog.decrypt("", "");
    public static final String adConfigKey = StringFog.decrypt("", "");

    @Override
    public final String computeName() {
        String s;
        String displayName = this.getDisplayName();
        // A null version gives a null name instead of an exception.
        if (displayName != null) {
            // split treats the separator as a regular expression; when the separator does not
            // occur, element 0 is the whole version string.
            s = displayName.split(StringFog.decrypt("", ""))[0];
        }
        else {
            s = null;
        }
        return s;
    }

    @Override
    public final HashMap buildHandlers() {
        // A new map is built on every call, so separate callers never share handler instances.
        final HashMap hashMap = new HashMap();
        hashMap.put(PresageAdapter.sdkBinderKey, new PresageSdkBinder());
        hashMap.put(PresageAdapter.callbackBinderKey, new PresageCallbackBinder());
        hashMap.put(PresageAdapter.optinSetterKey, new OptinCallbackSetter());
        return hashMap;
    }
    
    @Override
    public final Class findClass(final String s) {
        // Dispatches on hashCode first and then checks with equals; a null key throws
        // NullPointerException here.
        switch (s.hashCode()) {
            case -2101347995: {
                if (s.equals(PresageAdapter.adConfigKey)) {
                    return AdConfig.class;
                }
                return null;
            }
            case -1907784110: {
                if (s.equals(PresageAdapter.presageOptinVideoKey)) {
                    return PresageOptinVideo.class;
                }
                return null;
            }
            // This key and the one at the next-but-one case both resolve to
            // io.presage.interstitial.InterstitialActivity.
            case -1704786309: {
                if (s.equals(PresageAdapter.interstitialActivityKey)) {
                    return InterstitialActivity.class;
                }
                return null;
            }
            case -938422005: {
                if (s.equals(PresageAdapter.presageSdkKey)) {
                    return PresageSdk.class;
                }
                return null;
            }
            case -610604286: {
                if (s.equals(PresageAdapter.rewardItemKey)) {
                    return RewardItem.class;
                }
                return null;
            }
            case -126768170: {
                if (s.equals(PresageAdapter.presageInterstitialActivityKey)) {
                    return InterstitialActivity.class;
                }
                return null;
            }
            case 76142724: {
                if (s.equals(PresageAdapter.oguryKey)) {
                    return Ogury.class;
                }
                return null;
            }
            case 698887547: {
                if (s.equals(PresageAdapter.presageInterstitialKey)) {
                    return PresageInterstitial.class;
                }
                return null;
            }
            case 1067648736: {
                if (s.equals(PresageAdapter.presageInterstitialCallbackKey)) {
                    return PresageInterstitialCallback.class;
                }
                return null;
            }
            case 1346371759: {
                if (s.equals(PresageAdapter.presageKey)) {
                    return Presage.class;
                }
                return null;
            }
            // A match on either UI key breaks out of the switch to the shared return after it.
            case 1871097647: {
                if (s.equals(PresageAdapter.uiInterstitialActivityKey2)) {
                    break;
                }
                return null;
            }
            case 2109755994: {
                if (s.equals(PresageAdapter.uiInterstitialActivityKey)) {
                    break;
                }
                return null;
            }
            case 2128976055: {
                if (s.equals(PresageAdapter.presageOptinVideoCallbackKey)) {
                    return PresageOptinVideoCallback.class;
                }
                return null;
            }
            default:
                return null;
        }
        // Only the two break statements reach this line, and it gives the ui-package
        // InterstitialActivity rather than the imported one.
        return io.presage.interstitial.ui.InterstitialActivity.class;
    }
    
    @Override
    public final String getDisplayName() {
        String adsSdkVersion;
        try {
            // Calls a static no-argument method by reflection; a missing class or method, an
            // invocation error or a non-String result all fall through to the fallback.
            adsSdkVersion = (String)Class.forName(StringFog.decrypt("", "")).getMethod(StringFog.decrypt("", ""), (Class<?>[])null).invoke(null, new Object[0]);
        }
        catch (Exception ex) {
            adsSdkVersion = null;
            try {
                // Asks the SDK directly; any Throwable here, such as a missing class, leaves the
                // result null.
                adsSdkVersion = PresageSdk.getAdsSdkVersion();
            }
            catch (Throwable t) {}
        }
        return adsSdkVersion;
    }
    
    public PresageAdapter(final String s) {
        super(s);
    }
}
