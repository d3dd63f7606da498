package com.bravebex.gamesdk.core.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import ads.AdSdkTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.UUID;

/**
 * What UtilSdk does, from the activity UtilSdk.init stores. The memory figures (MiB) come from
 * /proc/meminfo, so they need no activity.
 */
public class UtilManager {

    private static final String TAG = "UtilManager";

    public static Activity activity;

    /** length characters of random hex digits. */
    public static String generateRandomUUIDString(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(UUID.randomUUID().toString().replace("-", ""));
        }
        return sb.substring(0, Math.max(0, length));
    }

    /** Opens the game's store page, on the UI thread (AdSdkTask mode 5 runs openStorePage()). */
    public static void doRate() {
        activity.runOnUiThread(new AdSdkTask(5));
    }

    public static void openStorePage() {
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void doShareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void sendEmail(String to, String subject, String content) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        activity.startActivity(intent);
    }

    /** A Chromebook runs Android apps through ARC, which it announces as a system feature. */
    public static boolean checkChromeBook() {
        return activity.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");
    }

    public static void showToast(String content) {
        activity.runOnUiThread(() -> Toast.makeText(activity, content, Toast.LENGTH_SHORT).show());
    }

    public static int getTotalMemory() {
        return readMemInfoMb("MemTotal:");
    }

    public static int getAvailableMemory() {
        return readMemInfoMb("MemAvailable:");
    }

    /** A /proc/meminfo field (given in kB) in MiB; 0 when it can't be read. */
    private static int readMemInfoMb(String field) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (line.startsWith(field)) {
                    String kb = line.substring(field.length()).replace("kB", "").trim();
                    return (int) (Long.parseLong(kb) >> 10);
                }
            }
        } catch (IOException | NumberFormatException e) {
            Log.e(TAG, "can't read " + field + " from /proc/meminfo", e);
        }
        return 0;
    }
}
