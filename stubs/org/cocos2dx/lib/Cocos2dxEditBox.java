// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.DispatchTask names. It does nothing.
package org.cocos2dx.lib;

public class Cocos2dxEditBox {
}
