/*
 * Builds, once at class load, a read-only ordered map from keys to lists of AbstractAdSource
 * descriptors, and offers a check of whether a descriptor's class can be loaded. The map is filled
 * through chained LogUtil.addAdapterEntry calls, each taking the key returned by the previous one,
 * and each of the three chains ends with an explicit put of a descriptor list. isClassAvailable
 * turns any Throwable from class lookup into false.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AdapterRegistry {
    public static final String NAME_KEY = StringFog.decrypt("", "");
    /**
     * Fixed-size list of three keys; Arrays.asList rejects add and remove.
     */
    public static final List PRIMARY_KEYS = Arrays.asList(new String[]{StringFog.decrypt("", ""), StringFog.decrypt("", ""), StringFog.decrypt("", "")});
    public static final Map ADAPTERS;

    static {
        // LinkedHashMap keeps insertion order, so iterating ADAPTERS follows the order of the
        // calls below.
        LinkedHashMap map = new LinkedHashMap();
        String key = StringFog.decrypt("", "");
        // Each call's return value becomes the key argument of the next call, so these lines must
        // keep their order.
        String key1 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key, "", "");
        String key2 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key1, "", "");
        String key3 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key2, "", "");
        String key4 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key3, "", "");
        String key5 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key4, "", "");
        String key6 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key5, "", "");
        String key7 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key6, "", "");
        String key8 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key7, "", "");
        // The last key of the first chain maps to a two-element list, PrimaryAdapterInfo before
        // FallbackAdapterInfo; list order is preserved.
        map.put(LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key8, "", ""),
                Arrays.asList(new AbstractAdSource[]{new PrimaryAdapterInfo(0), new FallbackAdapterInfo(0)}));
        String key9 = StringFog.decrypt("", "");
        String key10 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key9, "", "");
        String key11 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key10, "", "");
        String key12 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key11, "", "");
        String key13 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key12, "", "");
        String key14 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key13, "", "");
        String key15 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key14, "", "");
        String key16 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key15, "", "");
        String key17 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key16, "", "");
        String key18 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key17, "", "");
        String key19 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key18, "", "");
        // The second chain ends the same way, mapping its final key to MainAdapterInfo followed by
        // AlternateAdapterInfo.
        map.put(LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key19, "", ""),
                Arrays.asList(new AbstractAdSource[]{new MainAdapterInfo(), new AlternateAdapterInfo()}));
        String key20 = StringFog.decrypt("", "");
        String key21 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key20, "", "");
        String key22 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key21, "", "");
        String key23 = LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key22, "", "");
        // The third chain maps its final key to a single-element list.
        map.put(LogUtil.addAdapterEntry(new AbstractAdSource[]{}, map, key23, "", ""),
                Arrays.asList(new AbstractAdSource[]{new MobileAdsSdkInfo()}));
        // Callers get an unmodifiable view; put or remove on ADAPTERS throws
        // UnsupportedOperationException.
        ADAPTERS = Collections.unmodifiableMap(map);
    }

    /**
     * Returns true when class resolution succeeds. One branch calls getValueClass, whose class
     * literal makes the JVM resolve the referenced class, so a missing class throws there; the
     * other branch loads the class by the name from getId.
     */
    public static boolean isClassAvailable(AbstractAdSource source) {
        try {
            if (!LogUtil.class.getName().equals("")) {
                source.getValueClass();
            } else {
                String className = source.getId();
                RemoteConfig config = ConfigProvider.getConfig();
                JSONObject data;
                // config.data is read under the config object's monitor.
                synchronized (config) {
                    data = (JSONObject) config.data;
                }
                // the remote config may ask to check for the class without initializing it
                if (data != null && data.optBoolean(config.noInitKey, false)) {
                    // Uses this class's loader explicitly.
                    Class.forName(className, false, AdapterRegistry.class.getClassLoader());
                } else {
                    // The one-argument form initializes the class, running its static
                    // initializers, with the caller's loader.
                    Class.forName(className);
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
