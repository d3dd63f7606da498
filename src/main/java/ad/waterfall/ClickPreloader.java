/*
 * Turns a click count into a bounded background preload of full-screen ad slots from the shared
 * WaterfallHelper list. triggerPreload clamps the count, picks a window of up to 11 indices ending
 * just before it, and, if no run is active, queues runSequentialPreload on a single-thread
 * executor. That run loads one index at a time, waits up to 15 seconds on a latch for each index,
 * and stops on success, cancellation, timeout or interrupt. cancel may be called from any thread:
 * it clears isPreloading, records a reason and releases the pending latch so the worker wakes at
 * once.
 */
package ad.waterfall;

import android.util.Log;

import app.ads.internal.ClickPreloadTask;

import com.bravebex.gamesdk.core.base.BaseSdk;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/** 独立的模块：负责点击预加载逻辑，确保同一时间只有一个预加载任务在执行。 */
public final class ClickPreloader {
    private static final String CLICK_TAG = "AdSdk-ClickPreloader";
    public static final boolean DEBUG_LOG = BaseSdk.isNeedShowLog();

    public final WaterfallHelper adConfig;
    /**
     * Set by triggerPreload through compareAndSet and cleared by cancel or by the run's finally
     * block; the loop rechecks it before each index.
     */
    public final AtomicBoolean isPreloading = new AtomicBoolean(false);
    /**
     * Reset to false when a run is queued and read after each index completes; a true value ends
     * the run early.
     */
    public final AtomicBoolean succeeded = new AtomicBoolean(false);
    /** Incremented by every cancel(); a run releases isPreloading only if no cancel happened during it. */
    private final AtomicInteger cancelCount = new AtomicInteger(0);

    /** 后台预加载所用的独立单线程执行器，避免阻塞主线程或 UI 线程。 */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 点击预加载流程中，后台线程等待单个广告加载完成所用的同步锁。
     */
    public final java.util.concurrent.atomic.AtomicReference<java.util.concurrent.CountDownLatch>
            pendingLatch = new java.util.concurrent.atomic.AtomicReference<>(null);
    /** 预加载取消原因码，默认为 1。 */
    public volatile int cancelReason = 1;
    /** 当前正在预加载的索引，仅用于日志/冲突诊断。 */
    public volatile int currentLoadingIndex = -1;

    /**
     * 构造一个新的点击预加载器。
     */
    public ClickPreloader() {
        // Every ClickPreloader uses the one helper in PreloaderHolder, so they all share its
        // current profile and ad list.
        this.adConfig = PreloaderHolder.INSTANCE;
    }

    /**
     * 点击计数触发入口，仅负责判断是否进入预加载流程。
     *
     * @param clickCountSnapshot 点击位置，作为预加载范围的上限（不含）
     * @param adList 目标广告列表，为 null 时从 adConfig 获取
     */
    public final void triggerPreload(int clickCountSnapshot, List<?> adList) {
        if (adList == null) {
            // Without an explicit list, the helper's full ad id list for its current profile is
            // used.
            adList = adConfig.getFullAdIdList(adConfig.currentProfile);
        }
        if (adList == null || adList.isEmpty()) {
            if (DEBUG_LOG) {
                Log.d(CLICK_TAG, "triggerPreload: ad list is empty, skip.");
            }
            return;
        }

        // 仅用于点击预加载的边界控制：
        // 1) 将点击次数夹紧到 [0, adList.size()] 内；
        // 2) 其含义是“当次预加载的有效上限 (exclusive)”。
        final int clampedClickCount =
                Math.max(0, Math.min(clickCountSnapshot, adList.size()));
        if (clampedClickCount <= 0) {
            if (DEBUG_LOG) {
                String tag = String.format(
                        "triggerPreload: cappedIndexExclusive=%d <= 0, skip",
                        clampedClickCount);
                Log.d(CLICK_TAG, tag);
            }
            return;
        }

        // compareAndSet(false, true) 是原子操作，确保同一时刻只有一个任务能开始
        // 如果当前已经在预加载（isPreloading=true），则直接跳过
        if (isPreloading.compareAndSet(false, true)) {
            if (DEBUG_LOG) {
                Log.d(CLICK_TAG, String.format(
                        "triggerPreload: starting preload. clickedIndex=%d, cappedIndexExclusive=%d, targetList.size=%d",
                        clickCountSnapshot, clampedClickCount, adList.size()));
            }
            // 预加载范围取上限之前最近的 11 个位置，从前往后依次加载。
            int lookBackWindow = 11;
            // For example, clickCountSnapshot 20 on a list of 15 clamps to 15, so startIndex is 4
            // and indices 4 to 14 are tried; a count of 5 gives indices 0 to 4.
            int startIndex = Math.max(0, clampedClickCount - lookBackWindow);
            // Cleared before queuing, so a success left over from an earlier run cannot end the
            // new one at once.
            succeeded.set(false);
            // 重置cancelReason，确保每次新的预加载任务开始时都是干净的状态
            cancelReason = 1;
            currentLoadingIndex = -1;
            // Runs go through a single-thread executor, so if a cancelled run is still unwinding,
            // a run queued here starts only after it finishes.
            executor.execute(
                    new PreloadTask(startIndex, clampedClickCount, 0, this));
        } else {
            if (DEBUG_LOG) {
                String msg = String.format(
                        "triggerPreload: already preloading (isPreloading=%s), "
                                + "skip. clickedIndex=%d, currentLoadingIndex=%d",
                        isPreloading.get(), clickCountSnapshot,
                        currentLoadingIndex);
                Log.d(CLICK_TAG, msg);
            }
        }
    }

    /**
     * 顺序预加载：从 startIndex 到 endIndexExclusive-1，逐个尝试直到任一广告加载成功、被取消或全部失败。
     */
    void runSequentialPreload(int startIndex, int endIndexExclusive) {
        final int endIndex = endIndexExclusive - 1;
        // Clamps startIndex into [0, endIndexExclusive]; an empty or inverted range skips the loop
        // and goes straight to the finally block.
        final int finalStartIndex =
                Math.max(0, Math.min(startIndex, endIndexExclusive));
        final int startCancelCount = cancelCount.get();
        if (DEBUG_LOG) {
            Log.d(CLICK_TAG, String.format(
                    "runSequentialPreload: starting. "
                            + "startIndex=%d, endIndexExclusive=%d, lastIndex=%d",
                    finalStartIndex, endIndexExclusive, endIndex));
        }

        ClickPreloadTask callback;
        try {
            for (int currentIndex = finalStartIndex;
                 currentIndex < endIndexExclusive; currentIndex++) {
                if (!isPreloading.get()) {
                    if (DEBUG_LOG) {
                        Log.d(CLICK_TAG, String.format(
                                "runSequentialPreload: "
                                        + "isPreloading=false, breaking at index=%d",
                                currentIndex));
                    }
                    break; // 被外部 cancel() 停止
                }

                currentLoadingIndex = currentIndex;
                java.util.concurrent.CountDownLatch latch =
                        new java.util.concurrent.CountDownLatch(1);
                // Publishing the latch lets cancel find and release it. Each index gets a fresh
                // latch and a fresh handled flag, and both are handed to the callback.
                pendingLatch.set(latch);
                AtomicBoolean handled = new AtomicBoolean(false);

                if (DEBUG_LOG) {
                    Log.d(CLICK_TAG, String.format(
                            "runSequentialPreload: attempting to load ad at index=%d",
                            currentIndex));
                }

                callback = new ClickPreloadTask();
                callback.listener = this;
                callback.handled = handled;
                callback.completion = latch;
                callback.lastIndex = endIndex;
                if (!adConfig.loadFullAdByIndex(currentIndex, callback)) {
                    if (DEBUG_LOG) {
                        Log.d(CLICK_TAG, String.format(
                                "runSequentialPreload: loadFullAdByIndex "
                                        + "rejected for index=%d", currentIndex));
                    }
                    // A rejected request goes through the callback's onFailure, the same path a
                    // failed load takes.
                    callback.onFailure(currentIndex, "Rejected");
                }

                try {
                    if (DEBUG_LOG) {
                        Log.d(CLICK_TAG, String.format(
                                "runSequentialPreload: "
                                        + "waiting for load completion at index=%d, "
                                        + "timeout=%dms",
                                currentIndex, 15000L));
                    }
                    // Waits at most 15 seconds. If cancel releases the latch early, await returns
                    // true and the loop ends at the next isPreloading check.
                    boolean finished = latch.await(
                            15000L,
                            TimeUnit.MILLISECONDS);
                    // Clears pendingLatch only if it still holds this latch, because cancel may
                    // already have taken it.
                    pendingLatch.compareAndSet(latch, null);

                    if (!finished) {
                        if (DEBUG_LOG) {
                            Log.d(CLICK_TAG, String.format(
                                    "runSequentialPreload: "
                                            + "timeout at index=%d, canceling "
                                            + "preload",
                                    currentIndex));
                        }
                        // A timeout cancels with reason 5 and ends the run; an interrupt, below,
                        // restores the thread's interrupt flag and then cancels with reason 4.
                        cancel(5);
                        break;
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    if (DEBUG_LOG) {
                        Log.d(CLICK_TAG, String.format(
                                "runSequentialPreload: interrupted at index=%d, "
                                        + "canceling preload",
                                currentIndex));
                    }
                    cancel(4);
                    break;
                }

                if (succeeded.get()) {
                    if (DEBUG_LOG) {
                        Log.d(CLICK_TAG, String.format(
                                "runSequentialPreload: "
                                        + "preload succeeded at index=%d, breaking",
                                currentIndex));
                    }
                    break; // 成功后可提前结束整个预加载流程
                }
            }
        } finally {
            if (DEBUG_LOG) {
                String msg = "runSequentialPreload: "
                        + "finished. isPreloading=false, "
                        + "currentLoadingIndex=-1, cancelReason="
                        + AdapterVersionScanner.errorCodeName(cancelReason);
                Log.d(CLICK_TAG, msg);
            }
            // This runs on every exit path, including an exception, so isPreloading is always
            // released (here, or already by cancel()) and a later trigger can start. cancelReason
            // keeps its last value until the next run resets it to 1.
            pendingLatch.set(null);
            currentLoadingIndex = -1;
            // If cancel ran during this run, isPreloading is left alone: cancel already cleared
            // it, and a newer triggerPreload may have set it again for a queued run that this one
            // must not unlock.
            if (cancelCount.get() == startCancelCount) {
                isPreloading.set(false);
            }
        }
    }

    /**
     * 取消当前的预加载任务；reason 为 0 或 1 时不覆盖已记录的取消原因。
     */
    public final void cancel(int reason) {
        // Reasons 0 and 1 still cancel; they only leave the recorded cancelReason unchanged. For
        // example, cancel(5) followed by cancel(1) leaves 5.
        if (reason != 0
                && reason != 1) {
            cancelReason = reason;
        }
        if (DEBUG_LOG) {
            Log.d(CLICK_TAG, "cancel: called with reason="
                    + AdapterVersionScanner.errorCodeName(reason)
                    + ", setting isPreloading=false");
        }
        cancelCount.incrementAndGet();
        isPreloading.set(false);
        // Taking the latch lets a waiting worker wake at once instead of after the 15-second
        // timeout; when there is no pending latch, nothing is released.
        java.util.concurrent.CountDownLatch l = pendingLatch.getAndSet(null);
        if (l != null) {
            l.countDown();
        }
    }
}
