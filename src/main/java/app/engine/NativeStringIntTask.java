/*
 * Defers one call taking a string and an int code: modes 0 to 2 report purchase, restore and
 * consume failures to the engine adapter, and other modes go to the edit-box helper.
 */
package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

import org.cocos2dx.lib.Cocos2dxEditBoxHelper;

public final class NativeStringIntTask implements Runnable {
    public final int code;
    public final String text;
    public final int mode;

    /**
     * The two constructors differ only in argument order, code first here and text first below;
     * both fill the same fields.
     */
    public NativeStringIntTask(int code, String text, int mode) {
        this.mode = mode;
        this.code = code;
        this.text = text;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Cocos2dxAdapter.handlePurchaseFailed(this.text, this.code);
                return;
            case 1:
                Cocos2dxAdapter.handleRestoreFailed(this.text, this.code);
                return;
            case 2:
                Cocos2dxAdapter.handleConsumePurchaseFailed(this.text, this.code);
                return;
            // Helper calls take the code before the text, while the adapter calls above take the
            // text first.
            case 3:
                Cocos2dxEditBoxHelper.f(this.code, this.text);
                return;
            default:
                Cocos2dxEditBoxHelper.k(this.code, this.text);
                return;
        }
    }

    public NativeStringIntTask(String text, int code, int mode) {
        this.mode = mode;
        this.text = text;
        this.code = code;
    }
}
