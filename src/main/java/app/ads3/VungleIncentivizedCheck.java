/*
 * Returns the incentivized flag of the Vungle `Placement` that must be the list's first element;
 * the delegate is unused.
 */
package app.ads3;

import com.vungle.warren.model.Placement;

import java.util.ArrayList;

import app.ads4.AdsDelegate;

public final class VungleIncentivizedCheck implements ListValueExtractor {
    @Override
    public final Object extract(ArrayList list, AdsDelegate delegate) {
        // An empty list throws `IndexOutOfBoundsException`, and a non-`Placement` first element
        // throws `ClassCastException`.
        return ((Placement) list.get(0)).isIncentivized();
    }
}
