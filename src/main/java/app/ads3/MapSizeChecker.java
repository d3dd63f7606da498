package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class MapSizeChecker {
    public static final Set RESERVED_KEYS;

    static {
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        RESERVED_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(new String[]{StringFog.decrypt("", ""), StringFog.decrypt("", "")})));
    }

    // True when the key is not yet present and the map already holds at least five entries besides the reserved ones.
    public static boolean canAddKey(AbstractMap extras, String key) {
        if (extras.containsKey(key)) {
            return false;
        }
        int existingKeys = extras.size();
        int reserved = 0;
        for (String reservedKey : (Set<String>) RESERVED_KEYS) {
            if (extras.containsKey(reservedKey)) {
                reserved++;
            }
        }
        return existingKeys >= reserved + 5;
    }
}
