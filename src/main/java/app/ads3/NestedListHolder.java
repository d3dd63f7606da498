/*
 * Holds a counter starting at zero and a list of lists seeded with one empty list.
 */
package app.ads3;

import java.util.ArrayList;

public final class NestedListHolder {

    public int count;
    public final ArrayList lists;

    public NestedListHolder() {
        count = 0;
        lists = new ArrayList();
        lists.add(0, new ArrayList());
    }

}
