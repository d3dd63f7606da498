/*
 * Touch listener whose result depends only on kind: 0 and 1 return true and consume every touch on
 * the view, while any other kind lets the touch through.
 */
package ad.waterfall;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer implements View.OnTouchListener {
    // 0、1 消费触摸事件，其他不消费
    public final int kind;

    public TouchConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return false;
        }
    }
}
