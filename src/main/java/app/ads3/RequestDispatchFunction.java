/*
 * Function running one of three operations on a single BaseAdapter, selected by a mode fixed at
 * construction. Mode 0 loads a class named by the first argument, mode 1 reports whether
 * overrideName is set, and any other mode stores the first argument as overrideName and returns
 * it. The last two share that field, so a store followed by a mode-1 call returns true unless null
 * was stored.
 */
package app.ads3;

import app.ads4.AdsDelegate;

import java.util.ArrayList;

public final class RequestDispatchFunction
implements
Function {
    public final BaseAdapter owner;
    public final int mode;

    public RequestDispatchFunction(BaseAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object call(ArrayList list, AdsDelegate delegate) {
        switch (this.mode) {
            case 0: {
                String name = (String)list.get(0);
                return this.owner.loadClass(name, false);
            }
            case 1: {
                return this.owner.overrideName != null;
            }
            default: {
                // Fetched through castArg with String.class, whereas mode 0 uses a plain cast.
                String name = (String)AdUtils.castArg(list, 0, String.class);
                this.owner.overrideName = name;
                return name;
            }
        }
    }
}
