// The C++ side's stand-in for GDPRManager's native: records each call in NativeCalls.
package org.cocos2dx.cpp.launch;

import org.cocos2dx.cpp.sdk.GDPRManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GDPRManager.class)
public class ShadowGDPRManager {

    @Implementation
    protected static void onCompleted(boolean isDefault) {
        NativeCalls.record(GDPRManager.class, "onCompleted", isDefault);
    }
}
