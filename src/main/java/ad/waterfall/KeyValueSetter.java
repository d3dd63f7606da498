/*
 * An immutable pair of strings; versionSources uses key as a JSON key and value as a class name,
 * and c passes both, in that order, to d on its argument cast to f90.
 */
package ad.waterfall;

import com.google.android.gms.internal.ads.f90;
import com.google.android.gms.internal.ads.z80;

public final class KeyValueSetter implements z80 {
    public final String key;
    public final String value;

    public KeyValueSetter(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void c(Object adManagerAdRequest) {
        ((f90) adManagerAdRequest).d(key, value);
    }
}
