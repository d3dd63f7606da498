/*
 * Holds fourteen public settings fields as a value object: equals compares all of them, and
 * hashCode folds the same fields with the usual multiply-by-31 scheme, so instances with equal
 * fields hash alike and can serve as map or set keys.
 */
package app.ads3;

import app.ads4.Dispatcher;

import java.util.List;

public final class AdSettings3 {
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public int timeoutMs;
    public int retryCount;
    public int priority;
    public int flags;
    public boolean enabled;
    public Class primaryClass;
    public Class secondaryClass;
    public Class tertiaryClass;
    /**
     * entries and extras take part in equality and hashing, so changing them, or any other field,
     * while an instance sits in a hashed collection breaks lookups.
     */
    public List entries;
    public Dispatcher extras;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class check, rather than instanceof, means only another AdSettings3 can be
        // equal.
        if (obj == null || AdSettings3.class != obj.getClass()) {
            return false;
        }
        AdSettings3 adSettings = (AdSettings3) obj;
        if (this.minWidth != adSettings.minWidth) {
            return false;
        }
        if (this.minHeight != adSettings.minHeight) {
            return false;
        }
        if (this.maxWidth != adSettings.maxWidth) {
            return false;
        }
        if (this.maxHeight != adSettings.maxHeight) {
            return false;
        }
        if (this.timeoutMs != adSettings.timeoutMs) {
            return false;
        }
        if (this.retryCount != adSettings.retryCount) {
            return false;
        }
        if (this.priority != adSettings.priority) {
            return false;
        }
        if (this.flags != adSettings.flags) {
            return false;
        }
        if (this.enabled != adSettings.enabled) {
            return false;
        }
        Class cls = this.primaryClass;
        // Each reference field counts as equal when both sides are null or its own equals agrees.
        if (cls != null ? !cls.equals(adSettings.primaryClass) : adSettings.primaryClass != null) {
            return false;
        }
        Class cls2 = this.secondaryClass;
        if (cls2 != null ? !cls2.equals(adSettings.secondaryClass) : adSettings.secondaryClass != null) {
            return false;
        }
        Class cls3 = this.tertiaryClass;
        if (cls3 != null ? !cls3.equals(adSettings.tertiaryClass) : adSettings.tertiaryClass != null) {
            return false;
        }
        List list = this.entries;
        if (list != null ? !list.equals(adSettings.entries) : adSettings.entries != null) {
            return false;
        }
        Dispatcher dispatcher = this.extras;
        Dispatcher dispatcher2 = adSettings.extras;
        return dispatcher != null ? dispatcher.equals(dispatcher2) : dispatcher2 == null;
    }

    @Override
    public final int hashCode() {
        // Hashes the class fields first, then entries, the nine primitive fields and extras; this
        // order differs from equals, which does not affect consistency.
        int i = 0;
        Class cls = this.primaryClass;
        int hashCode = (cls != null ? cls.hashCode() : 0) * 31;
        Class cls2 = this.secondaryClass;
        int hashCode2 = (hashCode + (cls2 != null ? cls2.hashCode() : 0)) * 31;
        Class cls3 = this.tertiaryClass;
        int hashCode3 = (hashCode2 + (cls3 != null ? cls3.hashCode() : 0)) * 31;
        List list = this.entries;
        // Each step multiplies by 31 with silent int overflow; enabled adds 1 or 0, so an instance
        // with only enabled set to true hashes to 31 and an all-default one hashes to 0.
        int hashCode4 = (((((((((((((((((((hashCode3 + (list != null ? list.hashCode() : 0)) * 31) + this.minWidth) * 31) + this.minHeight) * 31) + this.maxWidth) * 31) + this.maxHeight) * 31) + this.timeoutMs) * 31) + this.retryCount) * 31) + this.priority) * 31) + this.flags) * 31) + (this.enabled ? 1 : 0)) * 31;
        Dispatcher dispatcher = this.extras;
        if (dispatcher != null) {
            i = dispatcher.hashCode();
        }
        return hashCode4 + i;
    }
}
