// Stand-in for the game's org.cocos2dx.lib.Utils helper (part of the engine library, not in this
// project): total memory in MiB and the device id AdMob takes as a test-device id.
package org.cocos2dx.lib;

import android.content.Context;
import android.provider.Settings;

import org.cocos2dx.cpp.utils.Tools;

import java.security.MessageDigest;

public class Utils {

    public static long getTotalMemory(Context context) {
        return Tools.getTotalMemory(context);
    }

    /** The upper-case MD5 of ANDROID_ID, the form AdMob prints for a test device. */
    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
