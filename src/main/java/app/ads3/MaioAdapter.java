/*
 * Connects the Maio SDK to the bridge base through three steps. It registers a single call handler
 * under one key, reports the SDK version as its name, and maps lookup keys to SDK classes.
 * findClass first switches on the key's hashCode and then confirms the match with equals, so a
 * string that only shares a hash picks no class. A confirmed match sets an index c, which a second
 * switch turns into a class. Two different keys lead to the HTML activity and two others to the
 * fullscreen activity, while an unmatched key gives null.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

import jp.maio.sdk.android.AdFullscreenActivity;
import jp.maio.sdk.android.HtmlBasedAdActivity;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsInstance;
import jp.maio.sdk.android.MaioAdsListener;
import jp.maio.sdk.android.MaioAdsListenerInterface;

public final class MaioAdapter extends JsBridgeBase {
    /**
     * KEY_ADAPTER names the handler entry in buildHandlers. The other keys are the names findClass
     * accepts.
     */
    public static final String KEY_ADAPTER = StringFog.decrypt("", "");
    public static final String KEY_ADS_CLASS = StringFog.decrypt("", "");
    public static final String KEY_INSTANCE_CLASS = StringFog.decrypt("", "");
    public static final String KEY_LISTENER_CLASS = StringFog.decrypt("", "");
    public static final String KEY_LISTENER_IFACE = StringFog.decrypt("", "");
    public static final String KEY_FULLSCREEN_A = StringFog.decrypt("", "");
    public static final String KEY_FULLSCREEN_B = StringFog.decrypt("", "");
    public static final String KEY_HTML_A = StringFog.decrypt("", "");
    public static final String KEY_HTML_B = StringFog.decrypt("", "");

    @Override
    public final HashMap buildHandlers() {
        // A new map holding only the one handler entry is built on every call.
        HashMap handlers = new HashMap<>();
        handlers.put(KEY_ADAPTER, new MaioCallHandler());
        return handlers;
    }

    @Override
    public final String computeName() {
        // The reported name is the SDK's version string.
        return MaioAds.getSdkVersion();
    }

    @Override
    public final Class findClass(String className) {
        // c starts unset, and every path gives it either an index from 0 to 7 or 65535. The value
        // 65535, the largest char, marks no match and reaches the default of the second switch.
        char c;
        switch (className.hashCode()) {
            case -1799290762:
                // Each case confirms its candidate with equals. For example, a key whose hash is
                // -1799290762 but which differs from KEY_ADS_CLASS gets 65535 rather than 0.
                if (className.equals(KEY_ADS_CLASS)) {
                    c = 0;
                    break;
                }
                c = 65535;
                break;
            case -1455130644:
                if (className.equals(KEY_FULLSCREEN_B)) {
                    c = 6;
                    break;
                }
                c = 65535;
                break;
            case -1303622385:
                if (className.equals(KEY_LISTENER_IFACE)) {
                    c = 2;
                    break;
                }
                c = 65535;
                break;
            case -1069735125:
                if (className.equals(KEY_INSTANCE_CLASS)) {
                    c = 1;
                    break;
                }
                c = 65535;
                break;
            case -278703286:
                if (className.equals(KEY_LISTENER_CLASS)) {
                    c = 3;
                    break;
                }
                c = 65535;
                break;
            case 357386522:
                if (className.equals(KEY_HTML_A)) {
                    c = 4;
                    break;
                }
                c = 65535;
                break;
            case 1819361677:
                if (className.equals(KEY_FULLSCREEN_A)) {
                    c = 5;
                    break;
                }
                c = 65535;
                break;
            case 1914325723:
                if (className.equals(KEY_HTML_B)) {
                    c = 7;
                    break;
                }
                c = 65535;
                break;
            default:
                c = 65535;
                break;
        }
        // Indexes 4 and 7 both give HtmlBasedAdActivity, and 5 and 6 both give
        // AdFullscreenActivity, so either key of each pair finds the same class.
        switch (c) {
            case 0:
                return MaioAds.class;
            case 1:
                return MaioAdsInstance.class;
            case 2:
                return MaioAdsListenerInterface.class;
            case 3:
                return MaioAdsListener.class;
            case 4:
            case 7:
                return HtmlBasedAdActivity.class;
            case 5:
            case 6:
                return AdFullscreenActivity.class;
            default:
                return null;
        }
    }

    /**
     * The string is passed straight to JsBridgeBase; nothing else is set up here.
     */
    public MaioAdapter(String arg) {
        super(arg);
    }
}
