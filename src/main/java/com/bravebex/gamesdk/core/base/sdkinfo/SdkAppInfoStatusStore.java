/*
 * Keeps one process-wide status, starting at UNKNOWN, in a public atomic reference that writers
 * set directly and getStatus reads.
 */
package com.bravebex.gamesdk.core.base.sdkinfo;

import java.util.concurrent.atomic.AtomicReference;

public final class SdkAppInfoStatusStore {

    public static final AtomicReference<SdkAppInfoStatus> status =
            new AtomicReference<>(SdkAppInfoStatus.UNKNOWN);

    public static SdkAppInfoStatus getStatus() {
        return status.get();
    }
}
