package app.ads3;

import java.util.HashMap;

public abstract class StringInterner {
    public static final HashMap cache = new HashMap();

    public static String intern(String str) {
        HashMap map = cache;
        String str2 = (String) map.get(str);
        if (str2 == null) {
            map.put(str, str);
            return str;
        }
        return str2;
    }
}
