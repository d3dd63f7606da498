/*
 * Chooses between the DEFAULT and SECONDARY waterfall profiles from two values: the number of days
 * since the first recorded start, and a persisted total show count. initIfNeeded stores the first
 * day's local midnight once, reloads the cached condition text, parses it into rules and
 * evaluates. evaluate can be called again later with a reason that only appears in logs. Each rule
 * maps a starting day to a show-count threshold, and the rule with the greatest day not after
 * today applies.
 */
package ad.waterfall;

import android.util.Log;

import com.bravebex.gamesdk.core.base.BaseSdk;

import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class WaterfallSwitchManager {
    private static final String TAG = "AdSdk-WaterFall-Switch";
    private static final String KEY_START_DAY_ZERO_TS = "waterfall_switch_start_day_zero_ts";
    private static final String KEY_CONDITION_CACHE = "waterfall_switch_condition_cache";
    private static final String KEY_TOTAL_SHOW_COUNT = "waterfall_switch_total_show_count";

    private static final long DAY_MS = 24L * 60L * 60L * 1000L;
    public static final boolean debugLog =
            BaseSdk.isNeedShowLog();

    /**
     * Maps a day offset to a show-count threshold, kept sorted so evaluate can use floorEntry; an
     * empty map means the switch is off.
     */
    public final TreeMap<Integer, Integer> rules = new TreeMap<>();
    public WaterfallProfile currentProfile = WaterfallProfile.DEFAULT;
    public String condition = "";
    /**
     * The threshold chosen by the last evaluate, or -1 when no rule covered the day.
     */
    public int threshold = -1;

    /**
     * Returns local midnight of the given instant in the default time zone, so every timestamp
     * compared is the start of a day.
     */
    private static long dayZeroTs(final long timeMs) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMs);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public synchronized void initIfNeeded() {
        long startDayZeroTs = BaseSdk.getLongForKey(KEY_START_DAY_ZERO_TS, 0L);
        // Zero or a negative value means no start was recorded; once stored, the start day is not
        // overwritten here, so days keep counting from the first run.
        if (startDayZeroTs <= 0L) {
            startDayZeroTs = dayZeroTs(System.currentTimeMillis());
            BaseSdk.setLongForKey(KEY_START_DAY_ZERO_TS, startDayZeroTs);
            if (debugLog) {
                Log.d(TAG, "initIfNeeded: recorded initial startDayZeroTs=" + startDayZeroTs);
            }
        }
        condition = BaseSdk.getStringForKey(KEY_CONDITION_CACHE, "");
        parseCondition(condition);
        evaluate("init");
    }

    public void parseCondition(final String condition) {
        rules.clear();

        if (condition == null || condition.trim().isEmpty()) {
            if (debugLog) {
                Log.d(TAG, "parseCondition: empty condition, switch feature disabled.");
            }
            return;
        }

        // Fragments are split on a comma or semicolon, and each must then split on "-" into
        // exactly two parts. Because split drops trailing empty strings, "2-5-" still parses as
        // day 2 with count 5. For duplicate days the first rule is kept, and numbers that cannot
        // be parsed or that overflow int are skipped.
        String[] parts = condition.split("[,;]");
        for (String fragment : parts) {
            String trimmed = fragment == null ? "" : fragment.trim();
            if (trimmed.isEmpty()) {
                continue;
            }

            String[] pair = trimmed.split("-");
            if (pair.length != 2) {
                Log.w(TAG, "parseCondition: ignore fragment=" + trimmed + ", reason=invalid_format");
                continue;
            }

            try {
                int day = Integer.parseInt(pair[0].trim());
                int count = Integer.parseInt(pair[1].trim());
                if (day < 0 || count < 0) {
                    Log.w(TAG, "parseCondition: ignore fragment=" + trimmed + ", reason=negative_value");
                    continue;
                }
                if (rules.containsKey(day)) {
                    Log.w(TAG, "parseCondition: ignore fragment=" + trimmed + ", reason=duplicate_day");
                    continue;
                }
                rules.put(day, count);
            } catch (NumberFormatException ex) {
                Log.w(TAG, "parseCondition: ignore fragment=" + trimmed + ", reason=parse_error");
            }
        }

        if (debugLog) {
            Log.d(TAG, "parseCondition: parsed rules=" + rules);
        }
    }

    public synchronized int getDaysSinceStart() {
        long startDayZeroTs = BaseSdk.getLongForKey(KEY_START_DAY_ZERO_TS, 0L);
        if (startDayZeroTs <= 0L) {
            return 0;
        }
        long todayZeroTs = dayZeroTs(System.currentTimeMillis());
        // Rounding absorbs days of 23 or 25 hours: two midnights 47 hours apart give 47/24 = 1.96,
        // which counts as 2. A negative result from a clock set back is clamped to 0.
        long days = Math.round((double) (todayZeroTs - startDayZeroTs) / DAY_MS);
        return (int) Math.max(days, 0L);
    }

    public synchronized int getThreshold() {
        return threshold;
    }

    public void evaluate(final String reason) {
        int day = getDaysSinceStart();
        int showCount = BaseSdk.getIntegerForKey(
                KEY_TOTAL_SHOW_COUNT,
                0
        );

        // Example with rules {0=5, 3=0}: on day 1 the threshold is 5, so 4 shows keep DEFAULT and
        // 5 shows switch to SECONDARY; from day 3 the threshold is 0, which switches at once. With
        // only {2=10}, day 1 has no entry, so the threshold is -1 and the profile stays DEFAULT.
        Map.Entry<Integer, Integer> entry = rules.isEmpty() ? null : rules.floorEntry(day);
        int threshold = entry != null ? entry.getValue() : -1;
        this.threshold = threshold;

        WaterfallProfile next;
        if (threshold < 0) {
            next = WaterfallProfile.DEFAULT;
        } else if (threshold == 0 || showCount >= threshold) {
            next = WaterfallProfile.SECONDARY;
        } else {
            next = WaterfallProfile.DEFAULT;
        }

        WaterfallProfile previous = currentProfile;
        currentProfile = next;

        if (debugLog) {
            Log.d(TAG, String.format(
                    Locale.US,
                    "evaluate: reason=%s, day=%d, totalShowCount=%d, threshold=%d, oldProfile=%s, newProfile=%s, rules=%s",
                    reason,
                    day,
                    showCount,
                    threshold,
                    previous,
                    currentProfile,
                    rules
            ));
        }
    }
}
