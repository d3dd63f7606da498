// Stand-in for an obfuscated internal of the Pangle (ByteDance) ad SDK (not rebuilt) that an unused
// case of ads.WaterfallClickListener names. It does nothing.
package com.bytedance.sdk.openadsdk.core.model;

public class gzw {
}
