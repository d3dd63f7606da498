// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.DispatchTask names. It does nothing.
package org.cocos2dx.lib;

public class Cocos2dxEditBox {
}
