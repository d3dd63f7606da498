/*
 * Runnable that passes one int argument to a target picked by kind. Kind 0 calls
 * WaterfallHelper.loadAdInternal, kinds 1 to 3 call AppLovin helpers, kind 4 calls the target's i
 * method, and kind 5 and the Editable constructor's kind 6 go to the Cocos2dx edit box helper.
 * target must have the type its kind casts to, or run throws ClassCastException.
 */
package ad.waterfall;

import android.text.Editable;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

import org.cocos2dx.lib.Cocos2dxEditBox;
import org.cocos2dx.lib.Cocos2dxEditBoxHelper;

/**
 * 按 kind 将 int 参数分派给目标对象的任务
 */
public final class DispatchTask implements Runnable {
    public final int kind;

    public final Object target;
    public final int arg;

    public DispatchTask(int arg, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((WaterfallHelper) target).loadAdInternal(arg);
                return;
            case 1:
                com.applovin.impl.adview.a_2.q(
                        (com.applovin.impl.adview.a_2) target, arg);
                return;
            case 2:
                com.applovin.impl.sdk.j_2.b(
                        (com.applovin.impl.sdk.j_2.a_2) target, arg);
                return;
            case 3:
                MaxAdPlacer.a((MaxAdPlacer) target, arg);
                return;
            case 4:
                ((g0.b_2) target).i(arg);
                return;
            case 5:
                Cocos2dxEditBoxHelper
                        .l((Cocos2dxEditBox) target,
                                arg);
                return;
            default: {
                // The text is read when the task runs, not when it is created, so edits made in
                // between are included.
                String text = ((Editable) target).toString();
                Cocos2dxEditBoxHelper.__editBoxEditingChanged(arg, text);
                return;
            }
        }
    }

    public DispatchTask(int arg,
            Editable target) {
        this.kind = 6;
        this.arg = arg;
        this.target = target;
    }
}
