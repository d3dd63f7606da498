/*
 * Runnable that either runs a click preload window on ClickPreloader (kind 0, where endIndex is
 * the exclusive bound triggerPreload computed) or passes target as a string, with both indices, to
 * Cocos2dxAdapter.logined.
 */
package ad.waterfall;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

/**
 * 预加载任务
 */
public final class PreloadTask implements Runnable {
    // 0=点击顺序预加载, 其他=Cocos2dxAdapter 调用
    public final int kind;

    public final Object target;
    public final int startIndex;
    public final int endIndex;

    public PreloadTask(int startIndex, int endIndex, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((ClickPreloader) target).runSequentialPreload(startIndex, endIndex);
                return;
            default:
                Cocos2dxAdapter.logined((String) target, startIndex, endIndex);
                return;
        }
    }
}
