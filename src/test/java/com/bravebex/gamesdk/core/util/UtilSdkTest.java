/*
 * Starts the game and calls each UtilSdk helper in turn. It reads what reached the system through
 * Robolectric shadows: started intents, the clipboard, the latest toast, a package-manager feature
 * flag and memory figures.
 */
package com.bravebex.gamesdk.core.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilSdkTest {

    @Test
    public void utilCallsReachTheSystem() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadowGame = shadowOf(game);

        UtilSdk.openWebUrl("https://example.org/help");
        // getNextStartedActivity removes and returns the oldest started intent, so each helper's
        // intent is read right after its call.
        Intent web = shadowGame.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.org/help", web.getDataString());

        UtilSdk.doRate();
        // doRate's intent is read only after the main looper is idled, so its start runs through
        // posted main-thread work.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + game.getPackageName(), shadowGame.getNextStartedActivity().getDataString());

        UtilSdk.doShareText("Try this puzzle");
        Intent chooser = shadowGame.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent is nested inside the chooser under EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try this puzzle", share.getStringExtra(Intent.EXTRA_TEXT));

        UtilSdk.sendEmail("help@example.org", "Level 12", "Stuck");
        Intent email = shadowGame.getNextStartedActivity();
        // The email intent has data mailto:, and the address, subject and body are carried as
        // extras.
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"help@example.org"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Level 12", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Stuck", email.getStringExtra(Intent.EXTRA_TEXT));

        UtilSdk.copyToClipboard("GIFT-2024");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        UtilSdk.showToast("Saved");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        assertFalse(UtilSdk.checkChromeBook());
        // checkChromeBook turns true once the package manager reports this system feature.
        shadowOf(game.getPackageManager()).setSystemFeature("org.chromium.arc.device_management", true);
        assertTrue(UtilSdk.checkChromeBook());

        int total = UtilSdk.getTotalMemory();
        int available = UtilSdk.getAvailableMemory();
        // Both figures must be positive, and available memory can't exceed total memory.
        assertTrue(total > 0 && available > 0 && available <= total);

        String id = UtilSdk.generateRandomUUIDString(40);
        // The id must be exactly 40 lowercase hex characters; the assertion message is the id
        // itself.
        assertTrue(id, id.matches("[0-9a-f]{40}"));
    }
}
