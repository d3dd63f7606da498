// Stand-in for cocos2d-x's org.cocos2dx.lib.Cocos2dxEditBoxHelper (the engine library is not in
// this project), with only the obfuscated edit-box callbacks that the unused modes of the
// app.engine tasks and ad.waterfall.DispatchTask name. No edit box exists here; the calls do
// nothing.
package org.cocos2dx.lib;

public class Cocos2dxEditBoxHelper {

    public static void b(int index, boolean flag) {
    }

    public static void c(int index) {
    }

    public static void d(int index) {
    }

    public static void i(int index) {
    }

    public static void f(int index, String text) {
    }

    public static void k(int index, String text) {
    }

    public static void l(Cocos2dxEditBox editBox, int index) {
    }

    public static void __editBoxEditingChanged(int index, String text) {
    }
}
