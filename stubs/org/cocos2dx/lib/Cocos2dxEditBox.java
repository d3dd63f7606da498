// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxEditBox (the engine library is not in this
// project), the edit box that an unused case of ad.waterfall.DispatchTask names. It does nothing.
package org.cocos2dx.lib;

public class Cocos2dxEditBox {
}
