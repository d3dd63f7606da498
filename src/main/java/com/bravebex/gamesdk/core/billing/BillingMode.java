/*
 * Two billing modes with fixed int codes, LOCAL 0 and REMOTE 1, which travel through
 * IBillingManager as plain ints.
 */
package com.bravebex.gamesdk.core.billing;

/**
 * 计费模式枚举
 * 定义本地计费和远程计费两种模式
 */
public enum BillingMode {
    /**
     * 本地模式
     */
    LOCAL(0),

    /**
     * 远程模式
     */
    REMOTE(1);

    public final int value;

    BillingMode(int value) {
        this.value = value;
    }

    public static BillingMode fromValue(int value) {
        for (BillingMode m : values()) {
            if (m.value == value) return m;
        }
        // Any other code, such as 2 or -1, falls back to LOCAL.
        return LOCAL;
    }
}
