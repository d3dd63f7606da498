// Stand-in for an obfuscated internal of the Mintegral (MBridge) ad SDK (not rebuilt) that an
// unused case of app.activity.SwitchRunnable names. It does nothing.
package com.mbridge.msdk.config.component.wei.model;

public class a_2 {
}
