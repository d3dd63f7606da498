// Stand-in for an obfuscated internal of the Pangle (ByteDance) ad SDK (not rebuilt) that an unused
// case of ads.WaterfallClickListener names. It does nothing.
package com.bytedance.sdk.openadsdk.activity.single;

public class TTWebsiteActivity {

    public static void a(TTWebsiteActivity p0, com.bytedance.sdk.openadsdk.core.ivm.ivm p1, com.bytedance.sdk.openadsdk.core.model.gzw p2, android.view.View p3) {
    }
}
