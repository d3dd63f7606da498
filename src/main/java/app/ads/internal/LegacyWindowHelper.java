/*
 * getCutoutModeOverride returns 0 whenever flag Z9 is on, and otherwise the value inherited from
 * the parent helpers.
 */
package app.ads.internal;

import android.content.Context;

import com.google.android.gms.internal.ads.ql;

public final class LegacyWindowHelper extends CutoutWindowHelper
{
    public LegacyWindowHelper(int i) {
        super(i);
    }

    @Override
    public final int getCutoutModeOverride(final Context context) {
        if ((boolean)w4.FlagConfig.instance.flags.get(ql.Z9)) {
            return 0;
        }
        return super.getCutoutModeOverride(context);
    }
}
