/*
 * Static facade for game code: init stores the Activity in UtilManager, and the other calls either
 * use that Activity directly to open a URL or forward to UtilManager for rating, sharing,
 * clipboard, email, toasts, device checks and memory figures.
 */
package com.bravebex.gamesdk.core.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.UUID;

public class UtilSdk {
    /**
     * Must run before openWebUrl, which reads UtilManager.activity; if init was skipped, the null
     * reference throws inside that method's try block and the exception is only printed.
     */
    public static void init(Activity activity) {
        UtilManager.activity = activity;
    }

    public static String getUUIDString() {
        UUID temprandomUUID = UUID.randomUUID();
        // Returns a random version 4 UUID in its 36-character hyphenated text form.
        return temprandomUUID.toString();
    }

    public static String generateRandomUUIDString(int length) {
        return UtilManager.generateRandomUUIDString(length);
    }

    public static void openWebUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent =new Intent(Intent.ACTION_VIEW,uri);
            UtilManager.activity.startActivity(intent);
        }catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    public static void doRate() {
        UtilManager.doRate();
    }

    public static void doShareText(String text) {
        UtilManager.doShareText(text);
    }

    public static void copyToClipboard(String text) {
        UtilManager.copyToClipboard(text);
    }

    public static void sendEmail(String to, String subject, String content) {
        UtilManager.sendEmail(to, subject, content);
    }

    public static boolean checkChromeBook() {
        return UtilManager.checkChromeBook();
    }

    public static void showToast(String content) {
        UtilManager.showToast(content);
    }

    public static int getTotalMemory() {
        return UtilManager.getTotalMemory();
    }

    public static int getAvailableMemory() {
        return UtilManager.getAvailableMemory();
    }
}
