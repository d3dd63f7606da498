/*
 * Turns each paid ad impression into revenue events and keeps two running totals in Cocos2dxHelper
 * storage. doLogEvent converts the micro-unit value and logs an impression event. It then updates
 * a carry-over total that is flushed once it reaches 0.01, updates a per-day total that is checked
 * against remote thresholds, and reports to AdjustManager. The constructor reloads both totals and
 * zeroes the daily one when the stored day differs from today.
 */
package org.cocos2dx.cpp.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdValue;

import java.util.Calendar;

import org.cocos2dx.cpp.sdk.AdjustManager;
import org.cocos2dx.cpp.sdk.FirebaseManager;
import org.cocos2dx.lib.Cocos2dxHelper;

public class AdsTaichiLog {

    private final String TaichiAdTroas_KEY = "TaichiTroasCache";
    private double mTroasCache = 0;

    private final String TaichiAdLTV_OneDay_KEY = "TaichitCPAOnedayAdRevenueCache";
    private double mAdRevenueCache = 0;

    public AdsTaichiLog() {
        mTroasCache = Cocos2dxHelper.getDoubleForKey(TaichiAdTroas_KEY, 0);
        mAdRevenueCache = Cocos2dxHelper.getDoubleForKey(TaichiAdLTV_OneDay_KEY, 0);

        int last_login_year = Cocos2dxHelper.getIntegerForKey("LastLoginYear", 0);
        int last_login_month = Cocos2dxHelper.getIntegerForKey("LastLoginMonth", 0);
        int last_login_day = Cocos2dxHelper.getIntegerForKey("LastLoginDay", 0);

        Calendar calendar = Calendar.getInstance();

        int cur_year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, hence the +1 so stored months run 1 to 12; on first run
        // the stored date is 0/0/0, so the daily total resets and today is recorded.
        int cur_month = calendar.get(Calendar.MONTH) + 1;
        int cur_day = calendar.get(Calendar.DAY_OF_MONTH);

        if (last_login_year != cur_year || last_login_month != cur_month || last_login_day != cur_day) {
            mAdRevenueCache = 0;
            Cocos2dxHelper.setDoubleForKey(TaichiAdLTV_OneDay_KEY, 0);
            Cocos2dxHelper.setIntegerForKey("LastLoginYear", cur_year);
            Cocos2dxHelper.setIntegerForKey("LastLoginMonth", cur_month);
            Cocos2dxHelper.setIntegerForKey("LastLoginDay", cur_day);
        }
    }

    private void doCurrentImpressionRevenue(double value) {
        // Example: a cached 0.004 plus 0.007 gives 0.011, which is sent as one event before the
        // cache returns to 0, while 0.004 plus 0.005 gives 0.009, which is only saved. The value
        // is persisted in both cases.
        mTroasCache += value;

        if (mTroasCache >= 0.01) {
            FirebaseManager.getInstance().doAdRevenueEvent("Total_Ads_Revenue_001", this.mTroasCache);
            mTroasCache = 0;
        }

        Cocos2dxHelper.setDoubleForKey(TaichiAdTroas_KEY, this.mTroasCache);

    }

    private void doTaichiTcpaAdRevenueEvent(double value) {
        // The total before this impression is kept so that a threshold counts as crossed only by
        // the impression that moves the total from below it to at or above it.
        double previousRevenue = mAdRevenueCache;
        mAdRevenueCache += value;

        Cocos2dxHelper.setDoubleForKey(TaichiAdLTV_OneDay_KEY, this.mAdRevenueCache);

        final String Top50_Name = "AdLTV_OneDay_Top50Percent";
        final String Top40_Name = "AdLTV_OneDay_Top40Percent";
        final String Top30_Name = "AdLTV_OneDay_Top30Percent";
        final String Top20_Name = "AdLTV_OneDay_Top20Percent";
        final String Top10_Name = "AdLTV_OneDay_Top10Percent";

        FirebaseManager info = FirebaseManager.getInstance();

        double tag05 = info.getRemoteDouble(Top50_Name);
        double tag04 = info.getRemoteDouble(Top40_Name);
        double tag03 = info.getRemoteDouble(Top30_Name);
        double tag02 = info.getRemoteDouble(Top20_Name);
        double tag01 = info.getRemoteDouble(Top10_Name);

        double num_array[] = {
                tag05,
                tag04,
                tag03,
                tag02,
                tag01
        };

        String name_array[] = {
                Top50_Name,
                Top40_Name,
                Top30_Name,
                Top20_Name,
                Top10_Name
        };

        int size = num_array.length;

        for (int i = 0; i < size; ++i) {
            double num = num_array[i];
            // A remote value of 0 skips that threshold.
            if (num != 0f) {
                // fire once, when the day's revenue crosses the threshold
                if (previousRevenue < num && num <= mAdRevenueCache) {
                    String name = name_array[i];
                    info.doAdRevenueEvent(name, num);
                }
            }
        }
    }


    public void doLogEvent(@NonNull AdValue adValue, String format) {
        // Example: 2500 micros becomes 0.0025 in the ad's currency, and that same value feeds both
        // totals and AdjustManager.
        double value = adValue.getValueMicros() / 1000000d;

        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putString("currency", adValue.getCurrencyCode());
        params.putString("ad_format", format);

        FirebaseManager.getInstance().doEventByBundle("Ad_Impression_Revenue", params);

        doCurrentImpressionRevenue(value);
        doTaichiTcpaAdRevenueEvent(value);
        AdjustManager.getInstance().trackAdRevenueEvent(value, adValue.getCurrencyCode());
    }
}
