// Stand-in for the gamesdk maker's user-profile module (com.bravebex.gamesdk.userprofile, a
// separate module that UserProfileManagerFactory loads by name). It counts what the game and the
// ads report, per user (a guest until onUserLogin), in the app's SharedPreferences
// "gamesdk_user_profile", and scores the user from the counts, each score in [0, 1]:
//   ad score  = half the share of started ads that completed, half the volume (20 completed = full);
//   pay score = a payer: 0.5 + half of min(1, USD paid / 50); else purchase intent, at most 0.5:
//               0.05 a shop visit, 0.02 each 10 s spent in the shop, 0.1 a cancelled purchase,
//               0.01 a failed level;
//   window    = the days the counts cover, "<n>d" (1d on the first day).
// queryUserProfileScore answers through CallbackManager.onQueryUserProfileScore; a score the game's
// server sends (onQueryUserProfileScore) is handed on the same way. Reports before initialize, or
// after destroy, are dropped.
package com.bravebex.gamesdk.userprofile;

import android.content.Context;
import android.content.SharedPreferences;

import com.bravebex.gamesdk.core.base.CallbackManager;
import com.bravebex.gamesdk.core.userprofile.IUserProfileManager;

public class UserProfileManager implements IUserProfileManager {

    private static final String PREFS_NAME = "gamesdk_user_profile";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static final UserProfileManager instance = new UserProfileManager();

    private SharedPreferences prefs = null;
    private String user = "";

    public static UserProfileManager getInstance() {
        return instance;
    }

    @Override
    public synchronized void initialize(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        touch();
    }

    /** Starts the user's data window at the first report. */
    private void touch() {
        if (prefs != null && !prefs.contains(key("first_seen"))) {
            prefs.edit().putLong(key("first_seen"), System.currentTimeMillis()).apply();
        }
    }

    private String key(String counter) {
        return user + ":" + counter;
    }

    private synchronized void add(String counter, long amount) {
        if (prefs == null) {
            return;
        }
        touch();
        prefs.edit().putLong(key(counter), get(counter) + amount).apply();
    }

    private synchronized long get(String counter) {
        return prefs == null ? 0 : prefs.getLong(key(counter), 0);
    }

    @Override
    public synchronized void onUserLogin(String userId) {
        user = userId == null ? "" : userId;
        touch();
    }

    @Override
    public synchronized void onUserLogout() {
        user = "";
    }

    @Override
    public synchronized void destroy() {
        prefs = null;
    }

    @Override
    public void onIapCancel(String productId) {
        add("iap_cancels", 1);
    }

    @Override
    public void reportItemUse(String itemId, int quantity, int remaining, String sourceScene) {
        add("items_used", quantity);
    }

    @Override
    public void reportItemAcquire(String itemId, int quantity, int total, String sourceScene) {
        add("items_acquired", quantity);
    }

    @Override
    public void reportShopClick() {
        add("shop_visits", 1);
    }

    @Override
    public void reportShopLeave(int dwellTimeMs) {
        add("shop_dwell_ms", dwellTimeMs);
    }

    @Override
    public void reportLevelStart(int level) {
        add("levels_started", 1);
    }

    @Override
    public void reportLevelFail(int level, int attempt, int durationMs, int deathCount) {
        add("levels_failed", 1);
    }

    @Override
    public void reportLevelComplete(int level, int durationMs, boolean isReplay) {
        add("levels_completed", 1);
    }

    @Override
    public void reportPopupAction(String action, String popupType) {
        add("popup_actions", 1);
    }

    @Override
    public void reportTutorialComplete() {
        add("tutorials_completed", 1);
    }

    @Override
    public void reportIapPurchase(String productId, double priceUsd, String currency, String source, boolean isFirstPayer) {
        add("purchases", 1);
        add("paid_usd_micros", Math.round(priceUsd * 1000000));
    }

    @Override
    public void onAdStart(String adType, String adNetwork, String placement, int loadDuration) {
        add("ads_started", 1);
    }

    @Override
    public void onAdComplete(String adReqId, String dspName, String dspPlacementId, int adFormat, int rewardAmount, String rewardName, long durationMs) {
        add("ads_completed", 1);
    }

    @Override
    public void onAdCanceledOrClosed() {
        add("ads_cancelled", 1);
    }

    @Override
    public void onAdLoadSucceed(String adType) {
        add("ads_loaded", 1);
    }

    @Override
    public void onQueryUserProfileScore(boolean success, int errorCode, double adScore, double payScore, String window) {
        CallbackManager.onQueryUserProfileScore(success, errorCode, adScore, payScore, window);
    }

    @Override
    public void queryUserProfileScore() {
        double adScore;
        double payScore;
        String window;
        synchronized (this) {
            adScore = getAdScore();
            payScore = getPayScore();
            window = getWindow();
        }
        CallbackManager.onQueryUserProfileScore(true, 0, adScore, payScore, window);
    }

    @Override
    public synchronized double getAdScore() {
        long completed = get("ads_completed");
        long tries = Math.max(get("ads_started"), completed + get("ads_cancelled"));
        if (tries == 0) {
            return 0.0;
        }
        return 0.5 * completed / tries + 0.5 * Math.min(1.0, completed / 20.0);
    }

    @Override
    public synchronized double getPayScore() {
        if (get("purchases") > 0) {
            return 0.5 + 0.5 * Math.min(1.0, get("paid_usd_micros") / 1000000.0 / 50.0);
        }
        double intent = 0.05 * get("shop_visits") + 0.02 * (get("shop_dwell_ms") / 10000)
                + 0.1 * get("iap_cancels") + 0.01 * get("levels_failed");
        return Math.min(0.5, intent);
    }

    @Override
    public synchronized String getWindow() {
        if (prefs == null) {
            return "";
        }
        long firstSeen = prefs.getLong(key("first_seen"), System.currentTimeMillis());
        return ((System.currentTimeMillis() - firstSeen) / DAY_MS + 1) + "d";
    }
}
