/*
 * A JsBridgeBase variant whose answers depend on the integer type given at construction. Type 1
 * reports isKindA as true, and other types defer to the base class; isKindB is true for every
 * type. computeName picks one of two strings by whether type is 0, buildHandlers returns a new
 * empty map each time, and findClass returns null for every type.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.HashMap;

public final class FlaggedTask extends JsBridgeBase {
    public final int type;

    public FlaggedTask(String tag, int type) {
        super(tag);
        this.type = type;
    }

    @Override
    public boolean isKindA() {
        switch (this.type) {
            case 1:
                return true;
        }
        return super.isKindA();
    }

    @Override
    public final String computeName() {
        switch (this.type) {
            case 0:
                return StringFog.decrypt("", "");
            default:
                return StringFog.decrypt("", "");
        }
    }

    @Override
    public final boolean isKindB() {
        switch (this.type) {
            case 0:
                return true;
        }
        return true;
    }

    @Override
    public final HashMap buildHandlers() {
        switch (this.type) {
            case 0:
                return new HashMap();
            default:
                return new HashMap();
        }
    }

    @Override
    public final Class findClass(String className) {
        switch (this.type) {
            case 0:
                return null;
            default:
                return null;
        }
    }
}
