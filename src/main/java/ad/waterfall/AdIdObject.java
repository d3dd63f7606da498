/*
 * Immutable record of one ad unit in a waterfall: its id, type codes, priority, position index and
 * profile. Instances sort by descending priority, while equality and hashing use only adId. Two
 * entries with the same id but different priorities are therefore equal, yet compareTo does not
 * return 0 for them.
 */
package ad.waterfall;

import java.util.Objects;

public final class AdIdObject implements Comparable {
    public final String adId;
    public final int adType;
    public final int adIdType;
    public final int priority;
    public final int adIndex;
    public final WaterfallProfile profile;

    public AdIdObject(int index, int adType, int adIdType, int priority, String adId, WaterfallProfile profile) {
        this.adIndex = index;
        this.adIdType = adIdType;
        this.adType = adType;
        this.priority = priority;
        this.adId = adId;
        this.profile = profile;
    }

    /**
     * The argument's priority is compared against this one, so higher priority sorts first: for
     * priorities 5 and 2 the 5 entry comes first. A non-AdIdObject argument throws
     * ClassCastException.
     */
    @Override public final int compareTo(final Object o) {
        return Integer.compare(((AdIdObject) o).priority, this.priority);
    }

    @Override public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || AdIdObject.class != o.getClass()) return false;
        AdIdObject that = (AdIdObject) o;
        return Objects.equals(this.adId, that.adId);
    }

    @Override public final int hashCode() {
        return Objects.hash(this.adId);
    }

    @Override public final String toString() {
        return "AdIdObject{"
                + "adId='"
                + this.adId
                + '\''
                + ", adType="
                + this.adType
                + ", adIdType="
                + this.adIdType
                + ", priority="
                + this.priority
                + ", index="
                + this.adIndex
                + ", waterfallProfile="
                + this.profile
                + '}';
    }
}
