/*
 * Possible states of the app info status, with UNKNOWN as the store's starting value.
 */
package com.bravebex.gamesdk.core.base.sdkinfo;

public enum SdkAppInfoStatus {
    UNKNOWN,
    PENDING,
    ACTIVE,
    DISABLED,
    REJECTED
}
