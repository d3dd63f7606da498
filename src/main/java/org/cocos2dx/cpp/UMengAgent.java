/*
 * Sets up Umeng analytics with a channel equal to a two-letter lowercase country code, and reports
 * level events. init must run first, since getCountryCode and doEventLevel use the Activity it
 * stores in m_target. The country code comes from the SIM, then from the network or, on CDMA
 * phones, from a system property, then from the default Locale, and finally falls back to "us".
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.blockpuzzle.jigsaw.puzzles.brain.offline.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UMengAgent {

    private static Activity m_target = null;
    private static String TAG = "UMengAgent";

    public static void init(Cocos2dxActivity act) {
        m_target = act;

        String channel = "Umeng";
        String cc = getCountryCode();
        if (cc != null && !cc.isEmpty()) {
            channel = cc;
        }
        Log.d(TAG, "CountryCode -> " + channel);

        // Encryption is set before UMConfigure.init is called; the app key is read from the
        // umeng_id string resource.
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.init(m_target, m_target.getString(R.string.umeng_id), channel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Sends one um_plus_game_level event with the three values under game_level, game_status and
     * game_duration; time is sent in whatever unit the caller uses.
     */
    public static void doEventLevel(int level, int status, int time){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("game_level", level);
        map.put("game_status", status);
        map.put("game_duration", time);
        MobclickAgent.onEventObject(m_target, "um_plus_game_level", map);
    }

    /**
     * Each source counts only if it gives exactly two characters. For example, an empty SIM code
     * moves on to the network or CDMA check, and a CDMA result of "US" is returned as "us". On
     * CDMA phones the network code is never read, and a null TelephonyManager goes straight to the
     * Locale.
     */
    private static String getCountryCode() {
        TelephonyManager manager = (TelephonyManager) m_target.getSystemService(Context.TELEPHONY_SERVICE);
        if(manager != null) {
            String simCountryIso = manager.getSimCountryIso();
            if (simCountryIso != null && simCountryIso.length() == 2) { // SIM country code is available
                return simCountryIso.toLowerCase();
            }
            else if (manager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                String networkCountryIso = manager.getNetworkCountryIso();
                if (networkCountryIso != null && networkCountryIso.length() == 2) { // network country code is available
                    return networkCountryIso.toLowerCase();
                }
            } else {
                String cdmaCountryIso = getCDMACountryIso();
                if (cdmaCountryIso != null && cdmaCountryIso.length() == 2){
                    return cdmaCountryIso.toLowerCase();
                }
            }
        }

        Locale systemLocale = Locale.getDefault();
        String locale = systemLocale.getCountry();
        if(locale != null && locale.length() == 2) {
            return locale.toLowerCase();
        }
        return "us";
    }

    /**
     * Reads the ro.cdma.home.operator.numeric property through reflection on the hidden
     * android.os.SystemProperties class and maps its first three digits with the switch below; for
     * example "310120" gives 310 and so "US". An empty property, a prefix not listed, or any of
     * the caught reflection exceptions leaves the result null, so the caller falls back to the
     * Locale.
     */
    private static String getCDMACountryIso() {
        String ret = null;

        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method get = systemPropertiesClass.getMethod("get", String.class);

            String cdmaHomeOperator = (String) get.invoke(systemPropertiesClass, "ro.cdma.home.operator.numeric");
            if (cdmaHomeOperator != null && !cdmaHomeOperator.isEmpty()) {
                int mcc = Integer.parseInt(cdmaHomeOperator.substring(0, 3));
                switch (mcc) {
                    case 247:
                        ret = "LV";
                        break;
                    case 255:
                        ret = "UA";
                        break;
                    case 330:
                        ret = "PR";
                        break;
                    case 283:
                        ret = "AM";
                        break;
                    case 310:  // US - Carrier MVNO's
                    case 311:
                    case 312:
                    case 316:
                        ret = "US";
                        break;
                    case 232:
                        ret = "AT";
                        break;
                    case 262:
                        ret = "DE";
                        break;
                    case 204:
                        ret = "NL";
                        break;
                    case 455:
                        ret = "MO";
                        break;
                    case 460:
                        ret = "CN";
                        break;
                    case 450:
                        ret = "KR";
                        break;
                    case 414:
                        ret = "MM";
                        break;
                    case 434:
                        ret = "UZ";
                        break;
                    case 619:
                        ret = "SL";
                        break;
                    case 634:
                        ret = "SD";
                        break;
                }
            }
        } catch (ClassNotFoundException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (IllegalAccessException ignored) {
        } catch (InvocationTargetException ignored) {
        } catch (NullPointerException ignored) {
        }

        return ret;
    }
}
