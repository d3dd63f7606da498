/*
 * Runs a waterfall of full-screen (interstitial), native, rewarded and banner ad units.
 * Comma-separated config strings are parsed into sorted per-profile lists, the next entry comes
 * from a rotating index, loads go to per-format loader objects, loaded full and rewarded entries
 * are cached in two priority queues, and show calls pick an entry from those queues. Full and
 * rewarded state lives in one WaterfallIndexTracker per profile (pending list, currentIndex,
 * nextIndex, maxIndex, loading); banner state lives in plain fields. processWaterFallAdIds must
 * fill a list and its maxIndex before startLoadAdRound or loadAdInternal can return an entry.
 * addFullAdWrapper records a full success, and handleRoundFailure records a failed round and posts
 * a delayed retry on the main thread. Each round first calls onSwitchRuleStateUpdated, which can
 * switch profile, clear the fallback flags and cancel pending retries.
 */
package ad.waterfall;

import app.ads.internal.ClickPreloadTask;
import app.ads.task.AdActionTask;
import app.activity.SwitchRunnable;

import ads.AdLoadTask;
import ads.AdShowTask;
import ads.NativeAdLoadState;
import ads.WaterfallBannerAdManager;
import ads.WaterfallNativeAdLoader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.ad.AdShowContext;
import com.bravebex.gamesdk.core.ad.FullAdFormatOptions;
import com.bravebex.gamesdk.core.ad.RewardedAdFormatOptions;
import com.bravebex.gamesdk.core.base.BaseSdk;
import com.bravebex.gamesdk.core.firebase.FirebaseManager;
import com.bravebex.gamesdk.core.firebase.FirebaseSdk;
import com.bravebex.gamesdk.core.util.UtilSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 瀑布流广告管理器。
 * 负责管理多种类型广告（Full, Native, Rewarded, Banner）的加载、展示、缓存和队列管理。
 * 使用优先级队列缓存已加载的全屏和激励广告。
 */
public final class WaterfallHelper {
    
    private static final String TAG = "AdSdk-WaterFall-Helper";
    /**
     * Read once when the class loads; because the field is static final, changing the log switch
     * later has no effect on this class.
     */
    public static final boolean debugLog = BaseSdk.isNeedShowLog(); // 获取日志开关状态
    /**
     * Also read once per process; it drives both the low-memory flag below and the memory value
     * attached to round traces.
     */
    public static final int totalMemoryMb = UtilSdk.getTotalMemory(); // 获取设备总内存 (MB)
    /**
     * The comparison is inclusive: 2048 MB counts as low memory and 2049 does not. Low-memory
     * devices get the low-memory built-in unit ids, and their full waterfall starts at the middle
     * index (see updateAdIndexes).
     */
    public static final boolean lowMemoryDevice = totalMemoryMb <= 2048; // 是否为低内存设备

    /**
     * Replaced by createExecutor. While it is null, full dispatch tasks and index preloads run on
     * the calling thread. It is volatile so that readers on any thread see a newly created pool.
     */
    public volatile ExecutorService executor; // 用于处理广告加载的线程池

    /**
     * startLoadAdRound, showFullAd and processWaterFallAdIds use this without a null check, so it
     * must be assigned before any of them runs.
     */
    public AdmobWaterfallAdManager adManager; // 广告管理器实例
    public boolean ready = false;
    /**
     * While this is null, resolveActiveProfile always returns DEFAULT. Its own monitor guards
     * reads of its currentProfile and of the persisted show count.
     */
    public WaterfallSwitchManager switchController;
    public Activity activity = null;

    // 分类常量
    private static final int ADIDTYPE_FULL = 1;     // 全屏广告（Interstitial）
    private static final int ADIDTYPE_NATIVE = 2;   // 原生广告（Native）
    private static final int ADIDTYPE_REWARDED = 3; // 激励广告（Rewarded）
    /**
     * Banner entries whose parsed adType is 4 load as native banners; loadAdInternal also accepts
     * adType 5 and loads it as a standard banner.
     */
    private static final int ADIDTYPE_BANNER = 4;   // 横幅广告（Banner）

    // 横幅广告相关索引状态（不使用优先级队列）
    public int bannerIndex = 0; // 当前加载的横幅广告索引
    /**
     * Restored from preferences at construction, so it can hold a value saved before the current
     * banner list was parsed. updateAdIndexes sets it to -1 when no banner ids are configured.
     */
    public int bannerMaxIndex = BaseSdk.getIntegerForKey("banner_ad_max_index", 0); // 横幅广告最大索引

    // 失败跟踪
    public final AtomicInteger fullFailureCount = new AtomicInteger(BaseSdk.getIntegerForKey("consecutive_full_ad_failures", 0)); // 全屏广告连续失败次数
    public final AtomicInteger rewardedFailureCount = new AtomicInteger(BaseSdk.getIntegerForKey("consecutive_rewarded_ad_failures", 0)); // 激励广告连续失败次数
    /**
     * Unlike the full and rewarded counters above, which reload their persisted values, the banner
     * failure count is kept only in memory and starts at 0 for each instance.
     */
    public final AtomicInteger bannerFailureCount = new AtomicInteger(0); // 横幅广告连续失败次数

    // 重试任务引用，便于取消
    public ActionTask retryFullTask;
    /**
     * Both retry fields hold the exact Runnable posted to mainHandler, because removeCallbacks
     * matches by instance. null means no retry of that kind is pending.
     */
    public ActionTask retryRewardedTask;

    /**
     * The n-th consecutive failure (1-based) waits retryDelays[n-1]; any later failure waits 60 s.
     * For example, failures 1, 2, 3 and 4 wait 10 s, 20 s, 40 s and 60 s.
     */
    public static final long[] retryDelays = {10_000L, 20_000L, 40_000L}; // 重试延迟时间（毫秒）
    
    public final AtomicBoolean roundActive = new AtomicBoolean(false);
    /**
     * Set only through setRewardedLoadingState. It becomes true when a rewarded round starts or a
     * rewarded retry is scheduled, and false when the config is empty, the cache is full, no id
     * can be taken, or the profile switches.
     */
    public final AtomicBoolean rewardedAdLoading = new AtomicBoolean(false);

    /**
     * A raw list that holds AdIdObject entries, which are cast when read. Its positions are
     * addressed by bannerIndex and bounded by bannerMaxIndex.
     */
    public final ArrayList bannerAds = new ArrayList<>(); // 横幅广告的 Ad ID 列表

    /**
     * The constructor fills DEFAULT and SECONDARY in both maps, so getAdState for full or rewarded
     * with either profile never returns null.
     */
    public final EnumMap<WaterfallProfile, WaterfallIndexTracker> fullAdLists = new EnumMap<>(WaterfallProfile.class);
    public final EnumMap<WaterfallProfile, WaterfallIndexTracker> rewardedAdLists = new EnumMap<>(WaterfallProfile.class);

    // 运行时生效档位，切档时刷新
    public WaterfallProfile currentProfile = WaterfallProfile.DEFAULT;
    /**
     * Both profiles change only in onSwitchRuleStateUpdated; getActiveProfile reads them to choose
     * which tracker the full and rewarded paths use.
     */
    public WaterfallProfile rewardedProfile = WaterfallProfile.DEFAULT;
    // 全屏预加载优先级队列
    public final PriorityBlockingQueue<AdEntry> fullQueue = new PriorityBlockingQueue<>();
    // 激励广告缓存队列
    public final PriorityBlockingQueue<AdEntry> rewardedQueue = new PriorityBlockingQueue<>();
    /**
     * When this is already true, startLoadAdRound does not start another full round trace.
     */
    public final AtomicBoolean fullTraceStarted = new AtomicBoolean(false); // 标识全屏广告加载追踪是否已启动
    /**
     * The fallback entry is the one whose adIndex equals maxIndex of the active full list. This
     * flag lets it be tried at most once per round; startLoadAdRound and a profile switch clear
     * it.
     */
    public final AtomicBoolean fallbackAttempted = new AtomicBoolean(false); // 防止同一轮全屏广告兜底重试
    /**
     * While this is true, loadAdInternal drops every full load. It is cleared by a success at
     * maxIndex, a failed round, a new full round or a profile switch.
     */
    public final AtomicBoolean fallbackLoading = new AtomicBoolean(false); // 标记兜底广告是否正在加载

    /**
     * Retry tasks are posted here with postDelayed, so they always run on the main looper whatever
     * thread reported the failure.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()); // 主线程 Handler，用于调度延迟任务
    // 激励广告展示时选择广告包裹所用的同步锁
    public final Object lock = new Object();
    /**
     * Each loader field may be null: the load paths then skip the load, and the show paths skip
     * the show.
     */
    public WaterfallNativeAdLoader nativeAdLib; // 原生广告加载器实例
    public WaterfallFullAdLib fullAdLib; // 全屏广告加载器实例
    public RewardState rewardedAdLib; // 激励广告加载实例
    public NativeAdLoadState openAdLib;
    public WaterfallBannerAdManager bannerAdLib; // 横幅广告加载实例

    /**
     * 根据当前索引计算回退索引：向前回退固定步长，且不超过总数的一半。
     *
     * @param currentIndex 当前索引
     * @param totalCount 广告总数
     * @return 计算后的回退索引
     */
    public static int computeFallbackIndex(int currentIndex, int totalCount) {
        // An empty or unconfigured list (totalCount 0 or less) always restarts at index 0.
        if (totalCount <= 0) {
            return 0;
        }
        // A negative current index is treated as 0 before the step is subtracted.
        int safeBase = Math.max(0, currentIndex);
        final int OFFSET = 5; // 回退步长
        // Integer division rounds down, so a total of 7 gives a cap of 3.
        int fallbackCap = totalCount / 2; // 回退位置不应超过总数的一半
        int candidate = safeBase - OFFSET; // 简单减去固定步长

        // The result is min(current-5, total/2), floored at 0. Example with total 20: current 12
        // gives min(7, 10) = 7, current 18 gives min(13, 10) = 10, and current 3 gives -2, floored
        // to 0.
        return Math.max(0, Math.min(candidate, fallbackCap));
    }

    /**
     * 构造函数，初始化各档位的广告列表状态。
     */
    public WaterfallHelper() {
        // 初始化广告数据存储列表
        fullAdLists.put(WaterfallProfile.DEFAULT, new WaterfallIndexTracker("waterfall_full_default"));
        // Each prefix is the start of persisted keys: setCurrentIndex adds "_current_index" and
        // updateAdIndexes adds "_max_index".
        fullAdLists.put(WaterfallProfile.SECONDARY, new WaterfallIndexTracker("waterfall_full_secondary"));
        rewardedAdLists.put(WaterfallProfile.DEFAULT, new WaterfallIndexTracker("waterfall_rewarded_default"));
        rewardedAdLists.put(WaterfallProfile.SECONDARY, new WaterfallIndexTracker("waterfall_rewarded_secondary"));

        if (debugLog) Log.d(TAG, "WaterfallHelper: Instance created.");
    }

    /**
     * 创建或重新创建用于广告加载的线程池。
     *
     * @param count 线程池中线程的数量
     */
    public final synchronized void createExecutor(int count) {
        // shutdown lets tasks already queued on the old pool finish but refuses new ones. The
        // method is synchronized so that two callers cannot both replace the pool at the same
        // time.
        if (executor != null) {
            executor.shutdown(); // 关闭旧的线程池
        }
        // Executors.newFixedThreadPool throws IllegalArgumentException when count is zero or
        // negative.
        executor = Executors.newFixedThreadPool(count);
        if (debugLog) Log.d(TAG, "createExecutor: Created executor with pool size " + count);
    }

    /**
     * 根据广告类型获取下一个待加载的广告信息对象（AdIdObject）。
     * 使用同步确保在多线程环境下 index 的获取和更新是原子操作。
     *
     * @param AdIdsType 广告类型（如 ADIDTYPE_FULL, ADIDTYPE_NATIVE 等）
     * @return 下一个要加载的广告信息对象，如果没有则返回 null
     */
    private synchronized AdIdObject getNextAdIdToLoad(int AdIdsType) {
        // The method is synchronized on the helper, so concurrent full loads (two per round) each
        // get a distinct index and each advance nextIndex exactly once.
        int originalIndex;
        int nextIndexToWrite = -1;

        if (debugLog) Log.d(TAG, String.format("getNextAdIdToLoad: Entry - Thread ID: %d, adIdsType: %d", Thread.currentThread().getId(), AdIdsType));

        WaterfallIndexTracker waterfallIndexTracker = null;
        // Banner has no tracker; its rotation uses the bannerIndex field instead.
        if (AdIdsType != ADIDTYPE_BANNER) {
            WaterfallProfile activeProfile = getActiveProfile(AdIdsType);
            waterfallIndexTracker = getAdState(AdIdsType, activeProfile);
        }

        switch (AdIdsType) {
            case ADIDTYPE_FULL: {
                if (waterfallIndexTracker == null) {
                    return null;
                }
                // Rotation starts from nextIndex, which startLoadAdRound resets to currentIndex at
                // the start of each round.
                originalIndex = waterfallIndexTracker.nextIndex.get();
                int maxIndex = getMaxIndex(AdIdsType, getActiveProfile(AdIdsType));

                if (maxIndex >= 0) {
                    // The stored index is clamped into [0, maxIndex] and used, then index+1 is
                    // written, wrapping to 0 past the end. Example with maxIndex 3: nextIndex 3
                    // uses 3 and writes 0; nextIndex 7 is clamped to 3, uses 3 and writes 0.
                    int indexToUse = Math.min(Math.max(originalIndex, 0), maxIndex);
                    int incrementedIndex = indexToUse + 1;
                    nextIndexToWrite = incrementedIndex > maxIndex ? 0 : incrementedIndex;

                    waterfallIndexTracker.nextIndex.set(nextIndexToWrite);

                    if (debugLog) {
                        Log.d(TAG, String.format("getNextAdIdToLoad: FULL, index=%d, nextIndex=%d, maxIndex=%d",
                                indexToUse, nextIndexToWrite, maxIndex));
                    }
                } else {
                    // maxIndex below 0 means the list was parsed empty or has no valid entries.
                    if (debugLog) Log.d(TAG, "getNextAdIdToLoad: FULL, no configured ads (maxIndex < 0)");
                    return null;
                }
                break;
            }
            case ADIDTYPE_REWARDED: {
                if (waterfallIndexTracker == null) {
                    return null;
                }
                originalIndex = waterfallIndexTracker.nextIndex.get();
                int maxIndex = getMaxIndex(AdIdsType, getActiveProfile(AdIdsType));

                // Rewarded does not wrap. The stored index is used as it is, and min(index+1,
                // maxIndex) is written, so the rotation stops on the last entry. Example with
                // maxIndex 2: nextIndex 1 uses 1 and writes 2; nextIndex 2 uses 2 and writes 2
                // again.
                int incrementedIndex = originalIndex + 1;
                nextIndexToWrite = maxIndex >= 0 ? Math.min(incrementedIndex, maxIndex) : maxIndex;

                waterfallIndexTracker.nextIndex.set(nextIndexToWrite);

                if (debugLog) {
                    Log.d(TAG, String.format("getNextAdIdToLoad: REWARDED, index=%d, nextIndex=%d",
                            originalIndex, incrementedIndex));
                }
                break;
            }
            case ADIDTYPE_BANNER: {
                // Same wrap-around rule as full, applied to bannerIndex. Example with
                // bannerMaxIndex 1: bannerIndex 1 uses 1 and sets bannerIndex to 0.
                int maxIndex = getMaxIndex(AdIdsType, getActiveProfile(AdIdsType));
                if (maxIndex >= 0) {
                    int indexToUse = Math.min(Math.max(bannerIndex, 0), maxIndex);
                    int incrementedIndex = indexToUse + 1;
                    nextIndexToWrite = incrementedIndex > maxIndex ? 0 : incrementedIndex;
                    bannerIndex = nextIndexToWrite;
                    originalIndex = indexToUse;
                    if (debugLog) {
                        Log.d(TAG, String.format("getNextAdIdToLoad: BANNER, index=%d, nextIndex=%d, maxIndex=%d",
                                originalIndex, nextIndexToWrite, maxIndex));
                    }
                } else {
                    if (debugLog) Log.d(TAG, "getNextAdIdToLoad: BANNER, no configured ads (maxIndex < 0)");
                    return null;
                }
                break;
            }

            // Native (2) also reaches this branch. getMaxIndex returns 0 for it and the lookup
            // switch below has no native case, so this method returns null for native.
            default:
                Log.w(TAG, "Unknown ad type: " + AdIdsType);
                originalIndex = 0;
                break;
        }

        // 根据广告类型和计算出的 index，获取对应的 Ad ID 对象
        AdIdObject selectedAdIdObject = null;
        // maxIndex is read again here. For full it cannot be exceeded because of the clamp. A
        // rewarded nextIndex left above a shortened list is pulled back to maxIndex and this call
        // returns null. Example: nextIndex 5 with maxIndex 2 writes 2, finds 5 > 2 and returns
        // null; the next call uses 2.
        int maxIndex = getMaxIndex(AdIdsType, getActiveProfile(AdIdsType));
        if ((AdIdsType == ADIDTYPE_FULL || AdIdsType == ADIDTYPE_REWARDED) && originalIndex > maxIndex) {
            if (waterfallIndexTracker != null) {
                waterfallIndexTracker.nextIndex.set(maxIndex);
            }
            if (debugLog) {
                Log.w(TAG, String.format("getNextAdIdToLoad: Exit (null) - Thread ID: %d, adIdsType: %d, index: %d > maxIndex: %d",
                        Thread.currentThread().getId(), AdIdsType, originalIndex, maxIndex));
            }
            return null;
        }

        switch (AdIdsType) {
            case ADIDTYPE_BANNER:
                if (!bannerAds.isEmpty()) {
                    // originalIndex is already bounded by bannerMaxIndex, so this read depends on
                    // bannerMaxIndex matching the size of bannerAds.
                    selectedAdIdObject = (AdIdObject) bannerAds.get(originalIndex);
                }
                break;
            case ADIDTYPE_FULL:
                // The index is a position in the sorted pending list, not the adIndex that was
                // assigned at parse time.
                if (waterfallIndexTracker != null && !waterfallIndexTracker.pending.isEmpty()) {
                    selectedAdIdObject = (AdIdObject) waterfallIndexTracker.pending.get(originalIndex);
                }
                break;
            case ADIDTYPE_REWARDED:
                if (waterfallIndexTracker != null && !waterfallIndexTracker.pending.isEmpty()) {
                    selectedAdIdObject = (AdIdObject) waterfallIndexTracker.pending.get(originalIndex);
                }
                break;
            default:
                Log.w(TAG, "Unknown ad type: " + AdIdsType);
                break;
        }

        if (debugLog) {
            Log.d(TAG, String.format("getNextAdIdToLoad: Exit (success) - Thread ID: %d, adIdsType: %d, index: %d, writtenNextIndex: %d",
                    Thread.currentThread().getId(), AdIdsType, originalIndex, nextIndexToWrite));
        }
        return selectedAdIdObject;
    }

    /**
     * 启动一轮完整的广告加载流程。
     * 检查配置与缓存状态后，根据类型发起加载。
     *
     * @param AdIdsType 要加载的广告类型
     */
    public final void startLoadAdRound(int AdIdsType) {
        // The profile is re-evaluated first so that the round below uses the tracker of whichever
        // profile is now active.
        onSwitchRuleStateUpdated("startLoadAdRound");
        if (AdIdsType == ADIDTYPE_FULL) {
            // Cancelling the pending retry keeps a delayed retry from starting a second round on
            // top of this one.
            cancelFullRetry();
        } else if (AdIdsType == ADIDTYPE_REWARDED) {
            cancelRewardedRetry();
        }

        WaterfallIndexTracker activeTracker = null;
        if (AdIdsType != ADIDTYPE_BANNER) {
            activeTracker = getAdState(AdIdsType, getActiveProfile(AdIdsType));
        }
        // Each round restarts its rotation at the persisted start index, which addFullAdWrapper,
        // handleRoundFailure, setCurrentIndex or updateAdIndexes last set.
        if (activeTracker != null) {
            activeTracker.nextIndex.set(activeTracker.currentIndex.get());
        }

        // Remove-ad mode stops only full rounds; rewarded rounds continue. The nextIndex reset
        // above has already happened by this point.
        if (AdIdsType == ADIDTYPE_FULL && adManager.getRemoveAdMode()) {
            Log.d(TAG, "startLoadAdRound: Ads are removed.");
            return;
        }

        if (AdIdsType == ADIDTYPE_FULL) {
            // Both fallback flags are cleared before the caps below are checked, so a round that
            // stops at the cap also resets them.
            fallbackAttempted.set(false); // 重置兜底尝试标记，确保新一轮可再兜底
            fallbackLoading.set(false); // 清除兜底加载标记
            if (activeTracker == null || activeTracker.pending.isEmpty()) {
                Log.e(TAG, "startLoadAdRound: No valid ad info found in active full waterfall.");
                return;
            }
            // The full cache is capped at 2 entries and the rewarded cache at 1;
            // checkWhetherNeedtoLoadNextRound uses the same limits.
            if (getCachedAdCount(AdIdsType) >= 2) {
                Log.d(TAG, "startLoadAdRound: The cached full ads have reached the limit. skipping.");
                return;
            }
        } else if (AdIdsType == ADIDTYPE_REWARDED) {
            if (activeTracker == null || activeTracker.pending.isEmpty()) {
                Log.e(TAG, "startLoadAdRound: No valid ad info found in active rewarded waterfall.");
                // The rewarded loading flag is cleared on each early exit and set to true only
                // when a load is actually about to start.
                setRewardedLoadingState(false, "config_empty");
                return;
            }
            if (getCachedAdCount(AdIdsType) >= 1) {
                Log.d(TAG, "startLoadAdRound: The cached rewarded ads have reached the limit. skipping.");
                setRewardedLoadingState(false, "cache_full");
                return;
            }
            setRewardedLoadingState(true, "start_load_round");
        }

        if (debugLog) {
            Log.d(TAG, "startLoadAdRound: Initiating new ad loading round of adIdsType " + AdIdsType
                    + ", profile=" + getActiveProfile(AdIdsType));
        }
        int totalMemory = totalMemoryMb;
        // Any type other than full, banner included, starts the rewarded round trace. The full
        // trace starts only while fullTraceStarted is false.
        if (AdIdsType == ADIDTYPE_FULL) {
            if (!fullTraceStarted.get()) {
                HashMap<String, String> parameters = new HashMap<>();
                parameters.put("totalMemory", String.valueOf(totalMemory));
                FirebaseSdk.startTrace("req_round_waterfall_fullad", parameters);
                if (debugLog) Log.d(TAG, "initRoundLoadTimer: Timer initiated. The Memory is " + totalMemoryMb);
            } else {
                Log.d(TAG, "initRoundLoadTimer: Timer initiated. Ad Load Round Time has been recorded.");
            }
        } else {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("totalMemory", String.valueOf(totalMemory));
            FirebaseSdk.startTrace("req_round_waterfall_rewarded", parameters);
            if (debugLog) Log.d(TAG, "initRoundLoadTimer: Timer initiated. The Memory is " + totalMemoryMb);
        }

        // 全屏广告同时发起两次加载，激励广告发起一次
        switch (AdIdsType) {
            case ADIDTYPE_FULL:
                // Two full loads run at once, and each takes the next rotating index. Example:
                // currentIndex 4 with maxIndex 9 gives loads for positions 4 and 5, in whatever
                // order the pool runs them.
                loadNextAd(ADIDTYPE_FULL);
                loadNextAd(ADIDTYPE_FULL);
                break;
            case ADIDTYPE_REWARDED:
                // Rewarded runs a single load on the calling thread, with no executor involved.
                loadAdInternal(ADIDTYPE_REWARDED);
                break;
        }

    }

    public final void loadNextAd(int AdIdsType) {
        // Full loads are wrapped in a DispatchTask and sent to the executor, or run inline when no
        // executor exists yet. Every other type goes straight to loadAdInternal.
        if (AdIdsType == ADIDTYPE_FULL) {
            Runnable task = new DispatchTask(AdIdsType, 0, this);
            if (executor != null) {
                executor.execute(task);
            } else {
                // executor 未初始化时直接在当前线程执行
                task.run();
            }
        } else {
            loadAdInternal(AdIdsType); // 调用实际的广告加载方法
        }
    }
    /**
     * 根据广告类型加载下一个广告。
     * 获取广告信息并调用相应加载器。
     *
     * @param AdIdsType 要加载的广告类型
     */
    public final void loadAdInternal(int AdIdsType) {
        // loadNextAd and startLoadBannerRound both call this, and every full DispatchTask passes
        // through here as well.
        if (debugLog) Log.d(TAG, "loadNextAd: Loading next ad.");

        // While a fallback load is running, every other full load is dropped, including the second
        // load of a round's pair.
        if (AdIdsType == ADIDTYPE_FULL && fallbackLoading.get()) {
            // 正在加载兜底广告时，跳过其余全屏广告加载
            if (debugLog) Log.d(TAG, "loadAdInternal: Fallback load in progress. Skipping additional full ad loads.");
            return;
        }

        // 获取下一个要加载的广告信息
        AdIdObject currentAdIdInfo = getNextAdIdToLoad(AdIdsType);
        // A null result means the list is empty, the type has no rotation (native), or a rewarded
        // index was out of range.
        if (currentAdIdInfo != null) {
            if (AdIdsType == ADIDTYPE_FULL) {
                // The entry's adIndex, assigned at parse time, is compared with maxIndex of the
                // active list. Example: three valid config ids with no built-in match get adIndex
                // 0, 1 and 2; the appended built-in gets 3; maxIndex is 3, so the built-in is the
                // fallback.
                int maxIndex = getMaxIndex(AdIdsType, getActiveProfile(AdIdsType)); // 获取全屏广告的最大索引
                boolean isFallbackAd = currentAdIdInfo.adIndex == maxIndex; // 判断是否是备份广告（最后一个索引）
                if (isFallbackAd) { // 如果是备份广告
                    // getAndSet marks the attempt and reads the old value in one step, so only the
                    // first caller in a round reaches the fallback load.
                    if (fallbackAttempted.getAndSet(true)) { // 如果已经被标记为尝试过
                        if (debugLog) Log.d(TAG, "loadAdInternal: Fallback ad has already been attempted in this round. Skipping.");
                        return; // 不再尝试加载
                    }
                    // The compare-and-set ensures that only one fallback load can be in flight; a
                    // second caller that gets past the line above still stops here.
                    if (!fallbackLoading.compareAndSet(false, true)) {
                        if (debugLog) Log.d(TAG, "loadAdInternal: Another fallback load is already running. Skipping.");
                        return;
                    }
                }
            }
            // Loads are dispatched on the entry's own adType from the config, not on the waterfall
            // type, so a full waterfall can contain native entries that go to the native loader.
            int adIdsType = currentAdIdInfo.adType;
            if (debugLog) Log.d(TAG, "loadAdByType: Loading ad with type " + adIdsType);
            int index = currentAdIdInfo.adIndex;
            switch (adIdsType) {
                case ADIDTYPE_FULL:
                    if (fullAdLib != null) {
                        // No callback is passed here; loadAdByTypeWithCallback passes one for
                        // loads that must report back.
                        fullAdLib.loadAd(currentAdIdInfo, index, null, false, -1, null);
                    }
                    break;
                case ADIDTYPE_NATIVE:
                    if (nativeAdLib != null) {
                        nativeAdLib.loadNativeAd(null, currentAdIdInfo, index);
                    }
                    break;
                case ADIDTYPE_BANNER:
                // Code 5 has no named constant; it marks a standard banner entry, while code 4
                // marks a native banner.
                case 5:
                    if (bannerAdLib != null) {
                        boolean bannerDebugLog = WaterfallBannerAdManager.debugLog;
                        // The checks run in order: no activity, then remove-ad mode (read from the
                        // manager's singleton rather than the adManager field), then paused. Any
                        // of them skips the load without reporting a failure.
                        if (bannerAdLib.activity == null) {
                            Log.e("AdSdk-WaterFall-Banner", "load: WaterfallBannerAdLib is not initialized.");
                        } else if (AdmobWaterfallAdManager.getInstance().getRemoveAdMode()) {
                            Log.d("AdSdk-WaterFall-Banner", "load: Ad removal mode active!");
                        } else if (bannerAdLib.paused) {
                            if (bannerDebugLog) Log.d("AdSdk-WaterFall-Banner", "load: WaterfallBannerAdLib is paused.");
                        } else if (adIdsType == ADIDTYPE_BANNER) {
                            // 类型 4：原生横幅
                            if (bannerDebugLog) Log.d("AdSdk-WaterFall-Banner", "Starting to load Banner Native Ad. Ad index: " + index);
                            // Only one native banner is kept at a time; a new one is not loaded
                            // while one exists.
                            if (bannerAdLib.nativeBannerAd != null) {
                                Log.d("AdSdk-WaterFall-Banner", "load: Native Banner Ad already loaded. Skipping.");
                            } else {
                                // Native banners load on the banner loader's own executor, while
                                // standard banners below are posted to the UI thread.
                                bannerAdLib.executor.submit(new AdLoadTask(bannerAdLib, currentAdIdInfo, 1));
                            }
                        } else if (adIdsType == 5) {
                            // 类型 5：标准横幅
                            if (bannerDebugLog) Log.d("AdSdk-WaterFall-Banner", "Starting to load Standard Banner Ad. Ad index: " + index);
                            Activity bannerActivity = bannerAdLib.activity;
                            if (bannerActivity == null) {
                                Log.e("AdSdk-WaterFall-Banner", "loadStandardBannerAd: Activity is null");
                                // The failure is reported to the banner loader so that its own
                                // failure handling runs for this entry.
                                bannerAdLib.onAdLoadFailure(currentAdIdInfo, "Activity is null");
                            } else {
                                bannerActivity.runOnUiThread(new AdLoadTask(bannerAdLib, currentAdIdInfo, 0));
                            }
                        } else {
                            Log.d("AdSdk-WaterFall-Banner", "load: Unsupported Ad Type: " + adIdsType);
                        }
                    }
                    break;
                case ADIDTYPE_REWARDED:
                    if (rewardedAdLib != null) {
                        Activity rewardedActivity = rewardedAdLib.activity;
                        if (rewardedActivity == null) {
                            Log.e("AdSdk-WaterFall-Reward", "loadRewardedAd: WaterfallRewardedAdLib is not initialized.");
                        } else {
                            // Rewarded loads are posted to the UI thread of the rewarded loader's
                            // activity.
                            rewardedActivity.runOnUiThread(new SwitchRunnable(9, rewardedAdLib, currentAdIdInfo));
                        }
                    }
                    break;
                default:
                    Log.w(TAG, "Unknown ad type: " + adIdsType);
            }
        } else {
            if (debugLog) Log.d(TAG, "loadNextAd:adId is empty.");
            // Only rewarded clears its loading flag when no id is available; a full round simply
            // produces no load here.
            if (AdIdsType == ADIDTYPE_REWARDED) {
                setRewardedLoadingState(false, "ad_id_empty");
            }
        }
    }

    /**
     * 从全屏广告队列中获取下一个可用的广告包裹。
     *
     * @return 可用的全屏广告包裹，如果队列为空则返回 null
     */
    public final AdEntry getNextFullAdWrapper() {
        AdEntry wrapper;
        // The poll is made under the queue's monitor because showFullAd and
        // pollPreferredWrapperByAdType drain and refill the same queue under that monitor. Without
        // it, a poll in the middle of a drain could see a partly emptied queue.
        synchronized (fullQueue) {
            // 从优先级队列中取出优先级最高的广告包裹
            wrapper = (AdEntry) fullQueue.poll();

            if (debugLog && wrapper == null) Log.d(TAG, "getNextFullAdWrapper: Queue empty, return null.");
        }
        return wrapper;
    }

    /**
     * 从激励广告队列中获取下一个可用的广告包裹。
     *
     * @return 可用的激励广告包裹，如果队列为空则返回 null
     */
    public final AdEntry getRewardedAdWrapper() {
        AdEntry wrapper;
        // Same monitor rule as the full queue: the rewarded queue is also drained and refilled
        // under its own monitor.
        synchronized (rewardedQueue) {
            // 从优先级队列中取出优先级最高的广告包裹
            wrapper = (AdEntry) rewardedQueue.poll();

            if (debugLog && wrapper == null) Log.d(TAG, "getRewardedAdWrapper: Queue empty, return null.");
        }
        return wrapper;
    }

    public final void setRewardedLoadingState(boolean loading, String reason) {
        // The reason string is used only for the log line; the flag itself is the only state
        // changed.
        rewardedAdLoading.set(loading);
        if (debugLog) Log.d(TAG, "setRewardedLoadingState: isLoading=" + loading + ", reason=" + reason);
    }

    /**
     * 将一个广告包裹添加到全屏广告队列中。
     * 更新回退索引，并重置连续失败计数。
     *
     * @param wrapper 要添加的广告包裹
     */
    public final void addFullAdWrapper(AdEntry wrapper) {
        // The entry is queued first, so a waiting show call can use it before the index
        // bookkeeping below runs.
        fullQueue.add(wrapper);
        // The next round starts a few positions before the index that succeeded. Example: index 8
        // in a list with maxIndex 9 (total 10) gives min(3, 5) = 3, so both currentIndex and
        // nextIndex become 3.
        int currentIndex = wrapper.index;
        // The entry's own profile is used, so a result loaded under an earlier profile updates
        // that profile's tracker, not the active one.
        WaterfallProfile profile = wrapper.profile;
        int maxIndex = getMaxIndex(ADIDTYPE_FULL, profile);
        int totalCount = maxIndex + 1;
        int index = computeFallbackIndex(currentIndex, totalCount);
        setCurrentIndex(index, ADIDTYPE_FULL, profile);

        // nextIndex is also moved, so the full loads still running in this round continue from the
        // new start instead of the old position.
        getAdState(ADIDTYPE_FULL, profile).nextIndex.set(index);

        // 重置全屏广告连续失败的计数器
        fullFailureCount.set(0);
        // A success resets the failure streak, both in memory and in preferences, so the next
        // failure waits only the first retry delay.
        BaseSdk.setIntegerForKey("consecutive_full_ad_failures", 0);

        if (debugLog) {
            Log.d(TAG, String.format(
                    Locale.US,
                    "addFullAdWrapper: Ad success at index=%d, fallbackIndex=%d, queueSize=%d, totalCount=%d",
                    currentIndex,
                    index,
                    fullQueue.size(),
                    totalCount));
        }

        // Only a success at the last position ends a fallback load; successes at other positions
        // leave the flag as it is.
        if (currentIndex == maxIndex) { // 如果是最后一个索引（备份广告）
            fallbackLoading.set(false); // 清除兜底标记
        }
    }

    /**
     * 显示一个全屏广告（Full、Native）。
     * 尝试从全屏预加载队列中获取广告包裹并进行显示。
     */
    public final void showFullAd(AdShowContext adShowContext, FullAdFormatOptions formatOptions) {
        Log.d(TAG, "showFullAd: start to show full ad.");

        // In remove-ad mode the close callback fires at once with -1 and the queue is left
        // untouched.
        if (adManager.getRemoveAdMode()) {
            if (debugLog) Log.d(TAG, "showFullAd: Ad removal mode active, skipping ad display.");
            AdSdk.onFullAdClosed(-1);
            return;
        }

        // 当传入有效的格式偏好时，在 full cache 中按 adType 选择命中项；
        // 未命中且未强制指定格式时，使用队列中优先级最高的一项。
        AdEntry wrapper;
        // With no preferred format, the head of the queue is used.
        if (formatOptions == null || !formatOptions.hasPreferredFormat()) {
            wrapper = getNextFullAdWrapper();
        } else {
            // A preference for interstitial looks for full entries; any other preferred format
            // looks for native entries.
            int targetAdType = formatOptions.prefersInterstitial()
                    ? ADIDTYPE_FULL
                    : ADIDTYPE_NATIVE;
            java.util.ArrayList drained = new java.util.ArrayList();
            wrapper = null;
            AdEntry firstDrained = null;
            // The whole queue is drained under its monitor, and the first entry of the target type
            // in poll order is kept. If none matches and the format is not forced, the head is
            // used instead. Example: the queue polls native then full and the target is full, so
            // full is chosen and native is put back. If forced with no match, the result is null.
            synchronized (fullQueue) {
                try {
                    AdEntry polled;
                    while ((polled = (AdEntry) fullQueue.poll()) != null) {
                        drained.add(polled);
                        if (firstDrained == null) {
                            firstDrained = polled;
                        }
                        if (wrapper == null && polled.adType == targetAdType) {
                            wrapper = polled;
                        }
                    }
                    if (wrapper == null && !formatOptions.isForcePrimaryAdFormat()) {
                        wrapper = firstDrained;
                    }
                } catch (Throwable e) {
                    // 出错时将已取出的条目全部放回队列
                    for (Object item : drained) {
                        fullQueue.add((AdEntry) item);
                    }
                    if (debugLog) {
                        Log.d(TAG, "getNextFullAdWrapper: primaryAdFormat="
                                + formatOptions.getPrimaryAdFormat()
                                + ", force=" + formatOptions.isForcePrimaryAdFormat()
                                + ", targetAdType=" + targetAdType
                                + ", selectedAdType=" + (wrapper == null ? "null" : String.valueOf(wrapper.adType))
                                + ", restoredCount=" + drained.size());
                    }
                    throw e;
                }
                // Everything except the chosen entry is put back, compared by identity, so the
                // chosen entry leaves the cache and the rest keep their priority order.
                for (Object item : drained) {
                    AdEntry entry = (AdEntry) item;
                    if (entry != wrapper) {
                        fullQueue.add(entry);
                    }
                }
                if (debugLog) {
                    int restoredCount = wrapper != null ? drained.size() - 1 : drained.size();
                    Log.d(TAG, "getNextFullAdWrapper: primaryAdFormat="
                            + formatOptions.getPrimaryAdFormat()
                            + ", force=" + formatOptions.isForcePrimaryAdFormat()
                            + ", targetAdType=" + targetAdType
                            + ", selectedAdType=" + (wrapper == null ? "null" : String.valueOf(wrapper.adType))
                            + ", restoredCount=" + restoredCount);
                }
            }
        }

        // 检查获取到的包裹是否为 null
        if (wrapper  == null) {
            // 根据日志级别输出“没有广告可显示”信息
            if (debugLog) Log.d(TAG, "showFullAd: No ads available for display.");

            // 没有广告可显示时，检查是否需要开始新一轮加载，并以 -1 回调关闭
            checkWhetherNeedtoLoadNextRound();
            // When no ad is available, the close callback gets -1; the refill call just before it
            // has already started any needed rounds.
            AdSdk.onFullAdClosed(-1);
            return; // 提前返回
        }

        // 获取广告包裹的类型
        int AdIdsType = wrapper.adType;

        // 根据广告包裹的类型执行操作
        switch (AdIdsType) {
            // The loader is chosen by the entry's adType. Full and native entries are both shown
            // on their loader's UI thread, with the same AdShowTask and different final codes (1
            // for full, 0 for native).
            case ADIDTYPE_FULL:
                if (fullAdLib != null) {
                    Activity activity = fullAdLib.activity; // 可能为 null
                    if (activity == null) {
                        Log.e("AdSdk-WaterFall-Full", "showFullAd: WaterFallFullAdLib is not initialized.");
                        return;
                    }
                    // 切换到主线程（UI线程）执行展示
                    activity.runOnUiThread(new AdShowTask(fullAdLib, wrapper, false, adShowContext, 1));
                }
                break;

            case ADIDTYPE_NATIVE:
                if (nativeAdLib != null) {
                    Activity activity = nativeAdLib.activity; // 可能为 null
                    if (activity == null) {
                        Log.e("AdSdk-WaterFall-Native", "showNativeAd: WaterfallNativeAdLib is not initialized.");
                        return;
                    }
                    // 切换到主线程（UI线程）执行展示
                    activity.runOnUiThread(new AdShowTask(nativeAdLib, wrapper, false, adShowContext, 0));
                }
                break;


            // An entry of any other type, such as a rewarded one, is closed with -1 and not shown.
            default:
                // 处理未知的广告类型，并输出日志
                Log.w(TAG, "showFullAd: Unsupported ad type: " + wrapper.adType);
                AdSdk.onFullAdClosed(-1);
                return; // 提前返回
        }
    }

    public final AdEntry selectRewardedWrapper() {
        // The lock covers the first-click check and the peek-then-poll in getNextPreferredWrapper,
        // so two callers cannot both see the same queue heads.
        synchronized (lock) {
            return selectRewardedWithFirstClickPolicy();
        }
    }

    public final AdEntry selectRewardedWithFirstClickPolicy() {
        // The first-click rule applies only when the remote flag is on and the persisted handled
        // flag is not 1. In every other case the entry comes from the ordinary priority
        // comparison.
        boolean remoteEnabled = FirebaseManager.getBooleanRemoteConfig(
                "rewarded_first_click_force_rewarded_enabled");
        boolean firstClickHandled = BaseSdk.getIntegerForKey(
                "rewarded_first_click_handled", 0) == 1;

        if (!remoteEnabled) {
            logFirstClickPolicy("disabled", remoteEnabled, firstClickHandled);
            AdEntry wrapper = getNextPreferredWrapper();
            logRewardedShowSelection("priority", remoteEnabled, false, false, wrapper);
            return wrapper;
        }

        if (firstClickHandled) {
            logFirstClickPolicy("already_handled", remoteEnabled, true);
            AdEntry wrapper = getNextPreferredWrapper();
            logRewardedShowSelection("priority", remoteEnabled, false, false, wrapper);
            return wrapper;
        }

        // The handled flag is persisted before the queue is polled, so the rule is spent even if
        // the rewarded cache turns out to be empty. That first click then falls back to the
        // priority pick.
        BaseSdk.setIntegerForKey("rewarded_first_click_handled", 1);
        AdEntry rewardedWrapper = getRewardedAdWrapper();
        if (rewardedWrapper != null) {
            logRewardedShowSelection("forced_rewarded", true, true, true, rewardedWrapper);
            return rewardedWrapper;
        }

        logFirstClickPolicy("rewarded_cache_empty", remoteEnabled, false);
        AdEntry fallbackWrapper = getNextPreferredWrapper();
        logRewardedShowSelection("priority_fallback", remoteEnabled, true, false, fallbackWrapper);
        return fallbackWrapper;
    }

    public final void logFirstClickPolicy(String reason, boolean remoteEnabled, boolean firstClickHandled) {
        if (debugLog) {
            Log.d(TAG, "selectRewardedShowWrapper: first click policy skipped. reason=" + reason
                    + ", remoteEnabled=" + remoteEnabled
                    + ", firstClickHandled=" + firstClickHandled
                    + ", rewardedCacheSize=" + rewardedQueue.size()
                    + ", fullCacheSize=" + fullQueue.size());
        }
    }

    public final AdEntry getNextPreferredWrapper() {
        // The two queue heads are compared by priority, and an empty queue counts as 0. The full
        // entry wins only when its priority is strictly higher, so ties and two empty queues go to
        // rewarded. Example: full 100 against rewarded 110 polls rewarded; full 100 against an
        // empty rewarded queue polls full.
        AdEntry fullWrapper = (AdEntry) fullQueue.peek();
        AdEntry rewardedWrapper = (AdEntry) rewardedQueue.peek();
        int fullPriority = fullWrapper != null ? fullWrapper.priority : 0;
        int rewardedPriority = rewardedWrapper != null ? rewardedWrapper.priority : 0;
        return fullPriority > rewardedPriority ? getNextFullAdWrapper() : getRewardedAdWrapper();
    }

    private static int mapPrimaryAdFormatToRewardedAdType(int primaryAdFormat) {
        // Primary format codes 1, 2 and 3 map to full, native and rewarded. Any other code returns
        // -1, which showRewardedAd treats as no preferred match.
        switch (primaryAdFormat) {
            case 1:
                return ADIDTYPE_FULL;
            case 2:
                return ADIDTYPE_NATIVE;
            case 3:
                return ADIDTYPE_REWARDED;
            default:
                return -1;
        }
    }

    public static AdEntry pollPreferredWrapperByAdType(PriorityBlockingQueue queue,
                                                        int targetAdType,
                                                        String queueName) {
        // The first entry of the target type in poll order (the highest-ordered one of that type)
        // is taken, and the rest are put back. Unlike showFullAd, there is no fallback to the
        // head; the caller decides what happens on a miss.
        java.util.ArrayList drained = new java.util.ArrayList();
        AdEntry selected = null;
        synchronized (queue) {
            try {
                AdEntry polled;
                while ((polled = (AdEntry) queue.poll()) != null) {
                    if (selected == null && polled.adType == targetAdType) {
                        selected = polled;
                        continue;
                    }
                    drained.add(polled);
                }
            } catch (Throwable e) {
                // 出错时将已取出的条目（包括选中项）全部放回队列
                if (selected != null) {
                    drained.add(selected);
                }
                queue.addAll(drained);
                if (debugLog) {
                    Log.d(TAG, "pollPreferredWrapperByAdType: queue=" + queueName
                            + ", targetAdType=" + targetAdType
                            + ", selectedAdType=" + (selected == null ? "null" : String.valueOf(selected.adType))
                            + ", restoredCount=" + drained.size());
                }
                throw e;
            }
            queue.addAll(drained);
            if (debugLog) {
                Log.d(TAG, "pollPreferredWrapperByAdType: queue=" + queueName
                        + ", targetAdType=" + targetAdType
                        + ", selectedAdType=" + (selected == null ? "null" : String.valueOf(selected.adType))
                        + ", restoredCount=" + drained.size());
            }
        }
        return selected;
    }

    public static void logRewardedSelection(String branch,
                                            RewardedAdFormatOptions preloadOutcome,
                                            AdEntry selectedWrapper) {
        if (debugLog) {
            // A null request is logged as format 0 with force false, and a null selection as -1
            // for type, priority and index.
            int requestPrimaryAdFormat = preloadOutcome == null
                    ? 0
                    : preloadOutcome.primaryAdFormat;
            boolean requestForce = preloadOutcome != null && preloadOutcome.forcePrimaryAdFormat;
            int selectedAdType = selectedWrapper == null ? -1 : selectedWrapper.adType;
            int selectedPriority = selectedWrapper == null ? -1 : selectedWrapper.priority;
            int selectedIndex = selectedWrapper == null ? -1 : selectedWrapper.index;
            Log.d(TAG, "selectRewardedShowWrapper: requestPrimaryAdFormat=" + requestPrimaryAdFormat
                    + ", force=" + requestForce
                    + ", branch=" + branch
                    + ", selectedAdType=" + selectedAdType
                    + ", priority=" + selectedPriority
                    + ", index=" + selectedIndex);
        }
    }

    public static void logRewardedShowSelection(String branch,
                                                boolean remoteEnabled,
                                                boolean firstClick,
                                                boolean rewardedHit,
                                                AdEntry selectedWrapper) {
        // Logs only when the debug switch is on; it reports which first-click branch chose the
        // entry.
        if (debugLog) {
            int selectedAdType = selectedWrapper == null ? -1 : selectedWrapper.adType;
            int selectedPriority = selectedWrapper == null ? -1 : selectedWrapper.priority;
            int selectedIndex = selectedWrapper == null ? -1 : selectedWrapper.index;
            Log.d(TAG, "selectRewardedShowWrapper: branch=" + branch
                    + ", remoteEnabled=" + remoteEnabled
                    + ", isFirstClick=" + firstClick
                    + ", rewardedCacheHit=" + rewardedHit
                    + ", selectedAdType=" + selectedAdType
                    + ", priority=" + selectedPriority
                    + ", index=" + selectedIndex);
        }
    }

    /**
     * 选择一个广告包裹并以激励方式进行展示。
     * 指定了格式时按类型在对应队列中查找；否则按首次点击策略选择。
     */
    public final void showRewardedAd(AdShowContext adShowContext, RewardedAdFormatOptions preloadOutcome) {
        AdEntry wrapper;
        // A non-zero primary format skips the first-click rule and does not mark it as handled.
        if (preloadOutcome != null && preloadOutcome.primaryAdFormat != 0) {
            if (debugLog) {
                Log.d(TAG, "selectRewardedShowWrapper: explicit format bypasses first click policy. "
                        + "primaryAdFormat=" + preloadOutcome.primaryAdFormat
                        + ", force=" + preloadOutcome.forcePrimaryAdFormat);
            }
            int targetAdType = mapPrimaryAdFormatToRewardedAdType(preloadOutcome.primaryAdFormat);
            wrapper = null;
            AdEntry preferredWrapper;
            // Rewarded preferences search only the rewarded queue, full or native preferences
            // search only the full queue, and an unknown code searches neither.
            if (targetAdType == ADIDTYPE_REWARDED) {
                preferredWrapper = pollPreferredWrapperByAdType(rewardedQueue, targetAdType, "rewarded");
            } else if (targetAdType != ADIDTYPE_FULL && targetAdType != ADIDTYPE_NATIVE) {
                preferredWrapper = null;
            } else {
                preferredWrapper = pollPreferredWrapperByAdType(fullQueue, targetAdType, "full");
            }
            if (preferredWrapper != null) {
                logRewardedSelection("preferred_hit", preloadOutcome, preferredWrapper);
                wrapper = preferredWrapper;
            } else if (preloadOutcome.forcePrimaryAdFormat) {
                logRewardedSelection("forced_miss", preloadOutcome, null);
            } else {
                // The priority fallback takes the same lock as selectRewardedWrapper, because
                // getNextPreferredWrapper peeks before it polls.
                synchronized (lock) {
                    wrapper = getNextPreferredWrapper();
                }
                logRewardedSelection("priority_fallback", preloadOutcome, wrapper);
            }
        } else {
            // With no format given, the first-click rule and then the priority comparison choose
            // the entry.
            wrapper = selectRewardedWrapper();
            logRewardedSelection("unspecified_legacy", preloadOutcome, wrapper);
        }

        // When no ad is available, both caches get a refill check and the reward request is
        // cancelled.
        if (wrapper == null) {
            if (debugLog) Log.d(TAG, "showRewardedAd: No ads available for display.");
            checkWhetherNeedtoLoadNextRound();
            AdSdk.onRewardAdCanceled();
            return;
        }
        // Full and native entries can serve a rewarded request: they use the same AdShowTask as
        // showFullAd, but with true where showFullAd passes false.
        switch (wrapper.adType) {
            case ADIDTYPE_FULL: {
                if (fullAdLib != null) {
                    Activity activity = fullAdLib.activity; // 可能为 null
                    if (activity == null) {
                        Log.e("AdSdk-WaterFall-Full", "showFullAd: WaterFallFullAdLib is not initialized.");
                        return;
                    }
                    // 切换到主线程（UI线程）执行展示
                    activity.runOnUiThread(new AdShowTask(fullAdLib, wrapper, true, adShowContext, 1));
                }
                break;
            }
            case ADIDTYPE_NATIVE: {
                if (nativeAdLib != null) {
                    Activity activity = nativeAdLib.activity; // 可能为 null
                    if (activity == null) {
                        Log.e("AdSdk-WaterFall-Native", "showNativeAd: WaterfallNativeAdLib is not initialized.");
                        return;
                    }
                    // 切换到主线程（UI线程）执行展示
                    activity.runOnUiThread(new AdShowTask(nativeAdLib, wrapper, true, adShowContext, 0));
                }
                break;
            }
            case ADIDTYPE_REWARDED: {
                // 获取激励广告加载器
                if (rewardedAdLib != null) {
                    Activity activity = rewardedAdLib.activity; // 可能为 null
                    if (activity == null) {
                        Log.e("AdSdk-WaterFall-Reward", "showRewardedAd: WaterfallRewardedAdLib is not initialized.");
                        return;
                    }
                    // Rewarded entries are shown on the UI thread of the rewarded loader's
                    // activity.
                    activity.runOnUiThread(new AdActionTask(5, rewardedAdLib, wrapper, adShowContext));
                }
                break;
            }
            default:
                Log.w(TAG, "showRewardedAd: Unsupported ad type: " + wrapper.adType);
                // Any other entry type cancels the reward request instead of being shown.
                AdSdk.onRewardAdCanceled();
                break;
        }
    }

    public final void onSwitchRuleStateUpdated(String reason) {
        // Both profiles are resolved on every call, but state changes only when at least one of
        // them actually differs.
        WaterfallProfile nextFull = resolveActiveProfile(ADIDTYPE_FULL);
        WaterfallProfile nextRewarded = resolveActiveProfile(ADIDTYPE_REWARDED);
        boolean fullChanged = currentProfile != nextFull;
        boolean rewardedChanged = rewardedProfile != nextRewarded;
        if (!fullChanged && !rewardedChanged) return;

        if (debugLog) {
            int day = switchController != null ? switchController.getDaysSinceStart() : 0;
            int totalShowCount = 0;
            if (switchController != null) {
                // The show count is read under switchController's monitor, the same one
                // resolveActiveProfile uses.
                synchronized (switchController) {
                    totalShowCount = BaseSdk.getIntegerForKey("waterfall_switch_total_show_count", 0);
                }
            }
            int threshold = switchController != null ? switchController.getThreshold() : -1;
            Log.d(TAG, String.format(
                    Locale.US,
                    "onSwitchRuleStateUpdated: reason=%s, currentProfile=%s->%s, rewardedProfile=%s->%s, day=%d, totalShowCount=%d, threshold=%d",
                    reason,
                    currentProfile,
                    nextFull,
                    rewardedProfile,
                    nextRewarded,
                    day,
                    totalShowCount,
                    threshold));
        }

        // When the profile switches, the fallback flags, the round flag and the rewarded loading
        // flag are cleared, and pending retries are cancelled, so no delayed retry from the
        // earlier profile fires afterwards. Tracker indices are left alone; startLoadAdRound
        // resets nextIndex from currentIndex.
        currentProfile = nextFull;
        rewardedProfile = nextRewarded;

        fallbackAttempted.set(false);
        fallbackLoading.set(false);
        roundActive.set(false);
        setRewardedLoadingState(false, "profile_switch");
        cancelFullRetry();
        cancelRewardedRetry();
    }

    public final WaterfallProfile resolveActiveProfile(int adIdsType) {
        // SECONDARY is returned only when the controller reports SECONDARY and that type's
        // secondary tracker has loading true and a non-empty list. Otherwise the answer is
        // DEFAULT. Example: the controller says SECONDARY but the secondary rewarded config parsed
        // empty, so rewarded stays DEFAULT. Banner has no tracker and always gets DEFAULT.
        if (switchController == null) return WaterfallProfile.DEFAULT;
        WaterfallProfile evaluated;
        synchronized (switchController) {
            evaluated = switchController.currentProfile;
        }
        if (evaluated != WaterfallProfile.SECONDARY) {
            return WaterfallProfile.DEFAULT;
        }
        WaterfallIndexTracker secondaryTracker = getAdState(adIdsType, WaterfallProfile.SECONDARY);
        if (secondaryTracker == null
                || !secondaryTracker.loading
                || secondaryTracker.pending.isEmpty()) {
            return WaterfallProfile.DEFAULT;
        }
        return WaterfallProfile.SECONDARY;
    }

    public final WaterfallProfile getActiveProfile(int AdIdsType) {
        // Native and banner have no profile and always use DEFAULT.
        if (AdIdsType == ADIDTYPE_FULL) return currentProfile;
        if (AdIdsType == ADIDTYPE_REWARDED) return rewardedProfile;
        return WaterfallProfile.DEFAULT;
    }

    public final WaterfallIndexTracker getAdState(int AdIdsType, WaterfallProfile profile) {
        // A null profile is read as DEFAULT; types other than full and rewarded get null.
        if (profile == null) profile = WaterfallProfile.DEFAULT;
        switch (AdIdsType) {
            case ADIDTYPE_FULL:
                return fullAdLists.get(profile);
            case ADIDTYPE_REWARDED:
                return rewardedAdLists.get(profile);
            default:
                return null;
        }
    }

    public final List<AdIdObject> getFullAdIdList(WaterfallProfile profile) {
        WaterfallIndexTracker waterfallIndexTracker = getAdState(ADIDTYPE_FULL, profile);
        // Returns an unmodifiable copy taken under the pending list's monitor, so callers can
        // index it while the live list is rebuilt.
        synchronized (waterfallIndexTracker.pending) {
            return Collections.unmodifiableList(new ArrayList<>(waterfallIndexTracker.pending));
        }
    }

    /**
     * 当前全屏档位广告列表的最后一个索引；列表为空时返回 -1。
     */
    public final int getFallbackPosition() {
        // Uses the full list of currentProfile. Example: 4 entries give position 3, matching
        // maxIndex after processWaterFallAdIds.
        List<AdIdObject> list = getFullAdIdList(currentProfile);
        if (list.isEmpty()) {
            return -1;
        }
        return list.size() - 1;
    }

    public final WaterfallProfile profileOfList(List<AdIdObject> list) {
        // A non-empty list takes the profile of its first entry. An empty list is matched by
        // identity against each tracker's pending list, full first and then rewarded. Any other
        // list, bannerAds included, gets DEFAULT.
        if (!list.isEmpty()) {
            return list.get(0).profile;
        }
        for (Map.Entry entry : fullAdLists.entrySet()) {
            if (((WaterfallIndexTracker)entry.getValue()).pending == list) {
                return (WaterfallProfile)entry.getKey();
            }
        }
        for (Map.Entry entry : rewardedAdLists.entrySet()) {
            if (( (WaterfallIndexTracker)entry.getValue()).pending == list) {
                return (WaterfallProfile)entry.getKey();
            }
        }
        return WaterfallProfile.DEFAULT;
    }

    public final int getMaxIndex(int AdIdsType, WaterfallProfile profile) {
        switch (AdIdsType) {
            case ADIDTYPE_FULL:
                // Full and rewarded read their tracker directly, so the profile must have a
                // tracker; native and unknown types read 0.
                return getAdState(ADIDTYPE_FULL, profile).maxIndex;
            case ADIDTYPE_REWARDED:
                return getAdState(ADIDTYPE_REWARDED, profile).maxIndex;
            case ADIDTYPE_BANNER:
                return bannerMaxIndex;
            default:
                return 0;
        }
    }

    public final int getCachedAdCount(int AdIdsType) {
        switch (AdIdsType) {
            case ADIDTYPE_FULL:
                // Counts whatever the queue holds, whatever the profile or adType of its entries.
                return fullQueue.size();
            case ADIDTYPE_REWARDED:
                return rewardedQueue.size();
            default:
                return 0;
        }
    }

    public final void handleRoundFailure(int AdIdsType) {
        if (AdIdsType == ADIDTYPE_FULL) {
            // A failed full round means the whole list was tried, so the next start is computed
            // from maxIndex. Example: maxIndex 9 (total 10) gives min(4, 5) = 4; maxIndex 0 gives
            // 0; maxIndex -1 gives 0, which setCurrentIndex keeps at 0.
            WaterfallProfile profile = currentProfile;
            int maxIndex = getMaxIndex(AdIdsType, profile);
            int totalCount = maxIndex + 1;
            // 下一轮的起始索引按回退规则计算
            int index = computeFallbackIndex(maxIndex, totalCount);
            setCurrentIndex(index, ADIDTYPE_FULL, profile);
            getAdState(ADIDTYPE_FULL, profile).nextIndex.set(index);
            fallbackLoading.set(false); // 清除兜底加载标记
            // The streak is persisted so that backoff continues across restarts; the counter
            // reloads from the same key at construction.
            int failureCount = fullFailureCount.incrementAndGet();
            BaseSdk.setIntegerForKey("consecutive_full_ad_failures", failureCount);

            long delay = failureCount - 1 < retryDelays.length
                    ? retryDelays[failureCount - 1]
                    : 60_000L;

            if (debugLog) {
                Log.d(TAG, String.format(
                        Locale.US,
                        "handleRoundFailure: Full ad round failed %d time(s). fallbackIndex=%d, totalCount=%d, waiting %d ms.",
                        failureCount,
                        index,
                        totalCount,
                        delay));
            }

            // Any retry that is already pending is removed before a new one is posted, so at most
            // one full retry is waiting at a time.
            cancelFullRetry();
            retryFullTask = new ActionTask(this, 0);
            mainHandler.postDelayed(retryFullTask, delay);
        } else if (AdIdsType == ADIDTYPE_REWARDED) {
            WaterfallProfile profile = rewardedProfile;
            int maxIndex = getMaxIndex(AdIdsType, profile);
            int totalCount = maxIndex + 1;
            // 下一轮的起始索引按回退规则计算
            int index = computeFallbackIndex(maxIndex, totalCount);
            setCurrentIndex(index, ADIDTYPE_REWARDED, profile);
            getAdState(ADIDTYPE_REWARDED, profile).nextIndex.set(index);
            // Rewarded failures use the same start-index rule and backoff as full, applied to
            // rewardedProfile.
            int failureCount = rewardedFailureCount.incrementAndGet();
            BaseSdk.setIntegerForKey("consecutive_rewarded_ad_failures", failureCount);

            long delay = failureCount - 1 < retryDelays.length
                    ? retryDelays[failureCount - 1]
                    : 60_000L;

            if (debugLog) {
                Log.d(TAG, String.format(
                        Locale.US,
                        "handleRoundFailure: Rewarded ad round failed %d time(s). fallbackIndex=%d, totalCount=%d, waiting %d ms, profile=%s.",
                        failureCount,
                        index,
                        totalCount,
                        delay,
                        profile));
            }

            cancelRewardedRetry();
            // The loading flag stays true while the retry waits, so callers see a load as pending
            // until it runs.
            setRewardedLoadingState(true, "schedule_retry");
            retryRewardedTask = new ActionTask(this, 2);
            mainHandler.postDelayed(retryRewardedTask, delay);
            if (debugLog) {
                Log.d(TAG, "scheduleRewardedRetry: Scheduled rewarded retry in " + delay + " ms.");
            }
        } else if (AdIdsType == ADIDTYPE_BANNER) {
            // A banner failure restarts the banner rotation at position 0.
            setCurrentIndex(0, ADIDTYPE_BANNER, WaterfallProfile.DEFAULT);
            int failureCount = bannerFailureCount.incrementAndGet();
            long delay = failureCount - 1 < retryDelays.length
                    ? retryDelays[failureCount - 1]
                    : 60_000L;

            if (debugLog) {
                Log.d(TAG, String.format(
                        Locale.US,
                        "handleRoundFailure: Banner ad round failed %d time(s). waiting %d ms.",
                        failureCount,
                        delay));
            }

            if (bannerAdLib != null) {
                // The banner retry is not kept in a field, so the cancel methods cannot remove it.
                mainHandler.postDelayed(new ActionTask(this, 1), delay);
            }
        }
    }

    public final void checkWhetherNeedtoLoadNextRound() {
        // The limits match the caps in startLoadAdRound: a full round starts below 2 cached full
        // entries and a rewarded round when the rewarded cache is empty. startLoadAdRound checks
        // again, so extra calls are cheap.
        if (fullQueue.size() < 2) { // 全屏广告缓存不足 2 个
            if (debugLog) Log.d(TAG, "checkWhetherNeedtoLoadNextRound: Low full ad count, start to load next full ad round.");
            startLoadAdRound(ADIDTYPE_FULL); // 启动新一轮全屏广告加载
        }

        if (rewardedQueue.isEmpty()) { // 激励广告缓存为 0
            if (debugLog) Log.d(TAG, "checkWhetherNeedtoLoadNextRound: Low rewarded ad count, start to load next rewarded ad round.");
            startLoadAdRound(ADIDTYPE_REWARDED); // 启动新一轮激励广告加载
        }
    }

    public final void setCurrentIndex(int index, int AdIdsType, WaterfallProfile profile) {
        int maxIndex = getMaxIndex(AdIdsType, profile);
        // The index is clamped to [0, max(maxIndex, 0)]. Example with maxIndex 9: index 12 becomes
        // 9 and index -3 becomes 0. With maxIndex -1 any index becomes 0.
        int boundedIndex = Math.min(Math.max(index, 0), Math.max(maxIndex, 0));
        switch (AdIdsType) {
            case ADIDTYPE_FULL: {
                WaterfallIndexTracker waterfallIndexTracker = getAdState(ADIDTYPE_FULL, profile);
                waterfallIndexTracker.currentIndex.set(boundedIndex);
                // Full and rewarded start indices are persisted under the tracker prefix; the
                // banner index is kept only in memory.
                BaseSdk.setIntegerForKey(waterfallIndexTracker.prefix + "_current_index", boundedIndex);
                break;
            }
            case ADIDTYPE_REWARDED: {
                WaterfallIndexTracker waterfallIndexTracker = getAdState(ADIDTYPE_REWARDED, profile);
                waterfallIndexTracker.currentIndex.set(boundedIndex);
                BaseSdk.setIntegerForKey(waterfallIndexTracker.prefix + "_current_index", boundedIndex);
                break;
            }
            case ADIDTYPE_BANNER:
                bannerIndex = boundedIndex;
                break;
            default:
                Log.w(TAG, "Unknown ad type: " + AdIdsType);
                break;
        }
    }

    public final void processWaterFallAdIds(String waterfallAdIdsString, int AdIdsType, WaterfallProfile profile) {
        List<AdIdObject> targetAdList = null;

        switch (AdIdsType) {
            case ADIDTYPE_REWARDED:
                // The target list is the live pending list of the tracker, so it is rebuilt in
                // place and profileOfList can still find it by identity.
                targetAdList = getAdState(AdIdsType, profile).pending;
                break;
            case ADIDTYPE_FULL:
                targetAdList = getAdState(AdIdsType, profile).pending;
                break;
            case ADIDTYPE_BANNER:
                targetAdList = bannerAds;
                break;
            default:
                Log.e(TAG, "Invalid adID type: " + AdIdsType);
        }

        if (targetAdList == null) {
            Log.e(TAG, "Invalid targetAdList");
            return;
        }

        // The old list is cleared first, so an empty or invalid config also removes the previous
        // entries.
        targetAdList.clear();
        boolean debugLog = WaterfallHelper.debugLog;

        // A blank config sets maxIndex to -1 and loading to false. For banner there is no tracker
        // to update.
        if (waterfallAdIdsString == null || waterfallAdIdsString.trim().isEmpty()) {
            updateAdIndexes(AdIdsType, -1, profile);
            WaterfallIndexTracker waterfallIndexTracker = getAdState(AdIdsType, profile);
            if (waterfallIndexTracker != null) {
                waterfallIndexTracker.loading = false;
            }
            if (debugLog) Log.d(TAG, "processWaterFallAdIds: empty config for adIdsType=" + AdIdsType + ", profile=" + profile);
            return;
        }

        // Each comma-separated entry has the form "type|priority|unit". Example:
        // "1|100|a,2|90|b,1|80|c" is parsed from the end, so c gets adIndex 0, b gets 1 and a gets
        // 2.
        String[] adIds = waterfallAdIdsString.split(",");
        // 从配置末尾向前解析，索引按解析顺序从 0 递增
        int entryPosition = adIds.length - 1;
        int index = 0;
        boolean insertionPointFound = false;
        AdIdObject builtInEntry = null;

        while (entryPosition >= 0) {
            String idEntry = adIds[entryPosition];
            // An entry that fails to parse is skipped, but index still advances, so the remaining
            // adIndex values can have gaps.
            AdIdObject adIdObject = parseAdId(idEntry, AdIdsType, index, profile);
            if (adIdObject != null) {
                // The search for the built-in unit stops after the first match from the end (the
                // last matching entry in the config). For full and rewarded it compares with the
                // high-memory unit id.
                if (!insertionPointFound) {
                    String defaultAdUnitId = adIdObject.adId;
                    if (AdIdsType == ADIDTYPE_FULL) {
                        insertionPointFound = defaultAdUnitId.equals(adManager.fullAdUnitIdHighMemory);
                    } else if (AdIdsType == ADIDTYPE_REWARDED) {
                        insertionPointFound = defaultAdUnitId.equals(adManager.rewardAdUnitIdHighMemory);
                    } else if (AdIdsType == ADIDTYPE_BANNER) {
                        String bannerAdId = adManager.BannerAdId();
                        if (bannerAdId != null && !bannerAdId.isEmpty()) {
                            // 从 "类型|优先级|广告单元" 或纯广告单元格式中取出广告单元 ID
                            String defaultAdId = null;
                            try {
                                String[] parts = bannerAdId.split("\\|");
                                if (parts.length == 3) {
                                    defaultAdId = parts[2].trim();
                                } else if (parts.length == 1) {
                                    defaultAdId = bannerAdId.trim();
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "extractAdUnitIdFromConfig: Failed to extract ad unit ID from: " + bannerAdId, e);
                                defaultAdId = null;
                            }
                            if (defaultAdId != null) {
                                bannerAdId = defaultAdId;
                            }
                            insertionPointFound = defaultAdUnitId.equals(bannerAdId);
                        }
                    }
                }

                // builtInEntry is set only once, to the entry that matched; later entries do not
                // replace it.
                if (insertionPointFound && builtInEntry == null) {
                    builtInEntry = adIdObject;
                }
                targetAdList.add(adIdObject);
            }
            entryPosition--;
            index++;
        }

        // A secondary profile with no valid entries is disabled (maxIndex -1, loading false) and
        // gets no built-in entry, so resolveActiveProfile keeps DEFAULT. A DEFAULT list still
        // receives the built-in entry even if nothing parsed.
        if (profile == WaterfallProfile.SECONDARY && AdIdsType != ADIDTYPE_BANNER && targetAdList.isEmpty()) {
            updateAdIndexes(AdIdsType, -1, profile);
            WaterfallIndexTracker secondaryTracker = getAdState(AdIdsType, profile);
            if (secondaryTracker != null) {
                secondaryTracker.loading = false;
            }
            Log.w(TAG, "processWaterFallAdIds: secondary config is invalid, skip profile=" + profile
                    + ", adIdsType=" + AdIdsType);
            return;
        }

        // The appended built-in gets adIndex equal to the number of config entries, one past the
        // last parse index. Example: 3 entries give 3.
        int targetInsertIndex = adIds.length;

        boolean isDeviceLowMemory = lowMemoryDevice;

        if (!insertionPointFound) {
            WaterfallProfile entryProfile = profileOfList(targetAdList);
            if (AdIdsType == ADIDTYPE_FULL) {
                // With no built-in in the config, the memory-appropriate built-in unit is
                // appended: full with priority 100, rewarded with priority 110, and the profile
                // found by profileOfList.
                String newAdId = isDeviceLowMemory ? adManager.fullAdUnitIdLowMemory : adManager.fullAdUnitIdHighMemory;
                targetAdList.add(new AdIdObject(targetInsertIndex, ADIDTYPE_FULL, AdIdsType, 100, newAdId, entryProfile));
                if (debugLog) Log.d(TAG, "addFallbackHighPriorityAd: Add fallback ad for full ad A. The adUnit id is " + newAdId);
            } else if (AdIdsType == ADIDTYPE_REWARDED) {
                String newAdId = isDeviceLowMemory ? adManager.rewardAdUnitIdLowMemory : adManager.rewardAdUnitIdHighMemory;
                targetAdList.add(new AdIdObject(targetInsertIndex, ADIDTYPE_REWARDED, AdIdsType, 110, newAdId, entryProfile));
                if (debugLog) Log.d(TAG, "addFallbackHighPriorityAd: Add fallback ad for rewarded ad. The adUnit id is " + newAdId);
            } else if (AdIdsType == ADIDTYPE_BANNER) {
                    String bannerAdId = adManager.BannerAdId();
                    if (bannerAdId != null && !bannerAdId.isEmpty()) {
                        // A banner id in "type|priority|unit" form keeps its own type and
                        // priority. Any other form is appended as a type 4 (native banner) entry
                        // with priority 100.
                        AdIdObject bannerFallbackAd = parseAdId(bannerAdId, ADIDTYPE_BANNER, targetInsertIndex, WaterfallProfile.DEFAULT);
                        if (bannerFallbackAd != null) {
                            targetAdList.add(bannerFallbackAd);
                            if (debugLog) Log.d(TAG, "addBannerFallbackAd: Added fallback banner ad (new format) - type=" + bannerFallbackAd.adType + ", priority=" + bannerFallbackAd.priority + ", adUnitId=" + bannerFallbackAd.adId);
                        } else {
                            String trimmedId = bannerAdId.trim();
                            targetAdList.add(new AdIdObject(targetInsertIndex, ADIDTYPE_BANNER, ADIDTYPE_BANNER, 100, trimmedId, WaterfallProfile.DEFAULT));
                            if (debugLog) Log.d(TAG, "addBannerFallbackAd: Added fallback banner ad (legacy format) - adUnitId=" + bannerAdId);
                        }
                    } else {
                        if (debugLog) Log.d(TAG, "addBannerFallbackAd: No fallback banner ad configured in initManager");
                    }
            }

        } else {
            // When the built-in is found on a low-memory device, it is replaced by the low-memory
            // unit at the same adIndex. Its priority becomes the fixed 100 or 110, and the
            // configured priority is dropped. Banner entries are never swapped.
            if (AdIdsType != ADIDTYPE_BANNER) {
                if (isDeviceLowMemory) {
                    int lastIndex = builtInEntry.adIndex;
                    // On a low-memory device, the configured built-in unit is swapped for the
                    // low-memory unit with that same index.
                    targetAdList.remove(builtInEntry);
                    WaterfallProfile entryProfile = profileOfList(targetAdList);
                    if (AdIdsType == ADIDTYPE_FULL) {
                        targetAdList.add(new AdIdObject(lastIndex, ADIDTYPE_FULL, AdIdsType, 100, adManager.fullAdUnitIdLowMemory, entryProfile));
                        if (debugLog) Log.d(TAG, "replaceFallbackWithLowPriorityAd: replace fallback ad for full ad A. The adUnit id is " + adManager.fullAdUnitIdLowMemory);
                    } else if (AdIdsType == ADIDTYPE_REWARDED) {
                        targetAdList.add(new AdIdObject(lastIndex, ADIDTYPE_REWARDED, AdIdsType, 110, adManager.rewardAdUnitIdLowMemory, entryProfile));
                        if (debugLog) Log.d(TAG, "replaceFallbackWithLowPriorityAd: replace fallback ad for rewarded ad. The adUnit id is " + adManager.rewardAdUnitIdLowMemory);
                    }
                } else {
                    if (debugLog) Log.d(TAG, "replaceFallbackWithLowPriorityAd: This device is not a low memory device.");
                }
            }
        }

        // Sorting uses AdIdObject's natural ordering, and getNextAdIdToLoad reads positions from
        // this sorted order.
        Collections.sort(targetAdList);
        if (debugLog) Log.d(TAG, "Sorted targetAdList: " + targetAdList + ", profile=" + profile);
        // maxIndex is the last position of the sorted list, and loading becomes true only if at
        // least one entry remains.
        int maxIndex = targetAdList.size() - 1;
        updateAdIndexes(AdIdsType, maxIndex, profile);
        boolean hasValidConfiguration = !targetAdList.isEmpty();
        WaterfallIndexTracker activeTracker = getAdState(AdIdsType, profile);
        if (activeTracker != null) {
            activeTracker.loading = hasValidConfiguration;
        }

    }

    public static AdIdObject parseAdId(String adIdEntry, int AdIdsType, int index, WaterfallProfile profile) {
        try {
            // Exactly three pipe-separated fields are required; any other count returns null
            // without a log. A non-numeric type or priority is logged and returns null. Example:
            // "1|100|unit" gives type 1 and priority 100, while "1|x|unit" gives null.
            String[] parts = adIdEntry.split("\\|");
            if (parts.length == 3) {
                String adType = parts[0].trim();
                String priority = parts[1].trim();
                String adUnitId = parts[2].trim();

                boolean logEnabled = debugLog;
                if (logEnabled) {
                    Log.d(TAG, String.format(Locale.US,
                            "parseAdId: Parse Ad Id Success. The index is %d, The adIdsType is %d, The adType is %s, The priority is %s, The adUnit is %s",
                            index, AdIdsType, adType, priority, adUnitId));
                }
                return new AdIdObject(index, Integer.parseInt(adType), AdIdsType, Integer.parseInt(priority), adUnitId, profile);
            }
        } catch (NumberFormatException e) {
            Log.e(TAG, "Failed to parse ad info: " + adIdEntry, e);
        }
        return null;
    }

    public final void updateAdIndexes(int AdIdsType, int maxIndex, WaterfallProfile profile) {
        // Anything below -1 is raised to -1, which means "no entries".
        int validMaxIndex = Math.max(maxIndex, -1);

        switch (AdIdsType) {
            case ADIDTYPE_FULL: {
                WaterfallIndexTracker waterfallIndexTracker = getAdState(ADIDTYPE_FULL, profile);
                waterfallIndexTracker.maxIndex = validMaxIndex;
                // Full and rewarded maxIndex values are persisted under the tracker prefix on
                // every call.
                BaseSdk.setIntegerForKey(waterfallIndexTracker.prefix + "_max_index", validMaxIndex);
                break;
            }
            case ADIDTYPE_REWARDED: {
                WaterfallIndexTracker waterfallIndexTracker = getAdState(ADIDTYPE_REWARDED, profile);
                waterfallIndexTracker.maxIndex = validMaxIndex;
                BaseSdk.setIntegerForKey(waterfallIndexTracker.prefix + "_max_index", validMaxIndex);
                break;
            }
            case ADIDTYPE_BANNER:
                // The banner maximum is written to preferences only when it changes, but
                // bannerIndex below is reset to 0 every time.
                if (bannerMaxIndex != validMaxIndex) {
                    bannerMaxIndex = validMaxIndex;
                    BaseSdk.setIntegerForKey("banner_ad_max_index", validMaxIndex);
                }
                break;
            default:
                Log.e(TAG, "updateAdIndexes: Unknown ad type: " + AdIdsType);
                return;
        }

        if (debugLog) {
            Log.d(TAG, "updateAdIndexes: The max ad index of type " + AdIdsType + " is " + validMaxIndex
                    + ", profile=" + profile);
        }

        // 横幅索引直接归零；全屏/激励的当前索引超过最大索引时重置为 0
        if (AdIdsType == ADIDTYPE_BANNER) {
            bannerIndex = 0;
        } else if (getAdState(AdIdsType, profile).currentIndex.get() > getMaxIndex(AdIdsType, profile)) {
            setCurrentIndex(0, AdIdsType, profile);
            if (debugLog) Log.d(TAG, "processWaterFallAdIds: Type " + AdIdsType + " profile=" + profile + " ad current index updated to 0.");
        }

        if (AdIdsType == ADIDTYPE_FULL && lowMemoryDevice) {
            // On low-memory devices each parse moves the full start index to the middle of the
            // list, replacing any persisted index. Example: maxIndex 9 gives 4; maxIndex -1 gives
            // -1/2 = 0 in integer division, so 0.
            int nextIndex = Math.max(0, getMaxIndex(AdIdsType, profile) / 2);
            setCurrentIndex(nextIndex, AdIdsType, profile);
            if (debugLog) Log.d(TAG, "processWaterFallAdIds: Low Memory, Type " + AdIdsType + " profile=" + profile
                    + " ad initial index set to " + nextIndex + " (n/2).");
        }


    }

    /**
     * 使用回调加载广告。
     * 该方法用于细粒度控制，允许在广告加载结果出来时执行特定操作。
     *
     * @param callback 加载结果的回调接口
     * @param adIdObject 广告信息对象
     * @param index 用于回调的索引
     */
    public final void loadAdByTypeWithCallback(ClickPreloadTask callback, AdIdObject adIdObject, int index) {
        // 从 adIdObject 中获取广告类型
        int AdIdsType = adIdObject.adType;

        // The entry's own adType decides the loader. A branch with no usable loader reports
        // failure through the callback at once, with the given index.
        if (debugLog) {
            Log.d(TAG, "loadAdByTypeWithCallback: Loading ad with type " + AdIdsType + " at index " + index);
        }

        switch (AdIdsType) {
            case ADIDTYPE_FULL: {
                if (fullAdLib != null) { // 检查实例是否已初始化
                    // 调用全屏广告加载器，传入回调和索引
                    fullAdLib.loadAd(adIdObject, index, callback, false, -1, null);
                } else {
                    callback.onFailure(index, "FullAdLib unavailable");
                }
                break;
            }
            case ADIDTYPE_REWARDED: {
                // Rewarded entries are refused for callback-based loads; the callback gets the
                // failure at once.
                callback.onFailure(index, "Rewarded not supported for preload");
                break;
            }
            case ADIDTYPE_NATIVE: {
                if (nativeAdLib != null) { // 检查实例是否已初始化
                    // 调用原生广告加载器，传入回调和索引
                    nativeAdLib.loadNativeAd(callback, adIdObject, index);
                } else {
                    callback.onFailure(index, "NativeAdLib unavailable");
                }
                break;
            }
            default:
                // 处理未知的广告类型，并输出警告日志
                Log.w(TAG, "loadAdByTypeWithCallback: Unsupported ad type=" + AdIdsType);
                callback.onFailure(index, "Unsupported ad type");
                break;
        }
    }

    /**
     * 判断加载结果是否仍属于当前生效档位；横幅广告总是接受。
     */
    public final boolean shouldAcceptLoadResult(int AdIdsType, WaterfallProfile requestedProfile) {
        // Banner results are always accepted. Other results are accepted only when the profile
        // they were requested under is still the active one. Example: a load started under
        // SECONDARY that finishes after a switch to DEFAULT is rejected.
        boolean accepted = true;
        if (AdIdsType == ADIDTYPE_BANNER) {
            return true;
        }
        WaterfallProfile activeProfile = getActiveProfile(AdIdsType);
        if (activeProfile != requestedProfile) {
            accepted = false;
        }
        if (!accepted && debugLog) {
            Log.d(TAG, "shouldAcceptLoadResult: dropping stale callback. adIdsType=" + AdIdsType
                    + ", requestedProfile=" + requestedProfile + ", activeProfile=" + activeProfile);
        }
        return accepted;
    }

    /**
     * 按索引预加载当前全屏档位中的广告，结果通过回调返回。
     *
     * @return 是否已提交预加载任务
     */
    public final boolean loadFullAdByIndex(int index, ClickPreloadTask callback) {
        // The index is applied to a snapshot of the currentProfile list and clamped into range.
        // Example: with 5 entries, 9 becomes 4 and -2 becomes 0.
        WaterfallProfile profile = currentProfile;
        List<AdIdObject> list = getFullAdIdList(profile);
        if (list.isEmpty()) {
            if (debugLog) Log.d(TAG, "loadFullAdByIndex: ad list is empty, skip preload.");
            callback.onFailure(index, "adId list empty");
            return false;
        }
        int safeIndex = Math.max(0, Math.min(index, list.size() - 1));
        AdIdObject adIdObject = list.get(safeIndex);
        if (adIdObject == null) {
            callback.onFailure(safeIndex, "adId null");
            return false;
        }
        try {
            // The WorkTask runs on the executor when there is one, and inline otherwise.
            WorkTask task = new WorkTask(this, callback, adIdObject, safeIndex);
            if (executor != null) {
                executor.execute(task);
            } else {
                task.run();
            }
            if (debugLog) {
                Log.d(TAG, "loadFullAdByIndex: submit preload for index=" + safeIndex + ", adId=" + adIdObject.adId
                        + ", profile=" + profile);
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "loadFullAdByIndex: failed to preload index=" + safeIndex, e);
            callback.onFailure(safeIndex, e.getMessage());
            return false;
        }
    }

    /** Loads the next banner of the banner waterfall. */
    public final void startLoadBannerRound(int AdIdsType) {
        // No caps, profile checks or retry cancellation run here; the call goes straight to the
        // rotating load, usually with the banner type.
        loadAdInternal(AdIdsType);
    }

    /** The first rounds once the waterfalls are parsed: full and rewarded up to their caches. */
    public final void loadAdListFromResources() {
        // With both caches empty, this starts one full round and one rewarded round.
        checkWhetherNeedtoLoadNextRound();
    }

    public final void cancelFullRetry() {
        if (retryFullTask != null) {
            // The removal matches by instance, so this works only for the exact task object stored
            // when the retry was posted; the field is then cleared to mean nothing is pending.
            mainHandler.removeCallbacks(retryFullTask);
            retryFullTask = null;
            if (debugLog) Log.d(TAG, "cancelFullRetry: Removed pending full retry.");
        }
    }

    public final void cancelRewardedRetry() {
        // Same rule as cancelFullRetry, applied to the rewarded retry task.
        if (retryRewardedTask != null) {
            mainHandler.removeCallbacks(retryRewardedTask);
            retryRewardedTask = null;
            if (debugLog) Log.d(TAG, "cancelRewardedRetry: Removed pending rewarded retry.");
        }
    }

}
