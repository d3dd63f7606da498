/*
 * Sends the game's startup report to a MockWebServer and checks both the request and the app-info
 * status stored from the answer. Before each test, the reporter's once-flag and the stored status
 * are reset, and a system property points the report URL at the server. The first test starts the
 * game so the report goes out during startup. It then rebuilds the HMAC-SHA256 request signature
 * from the recorded headers and body and compares it with the sent one. It also shows that a
 * second reportOnce sends nothing. The second test sends three reports against three failing
 * answers, and each leaves the status UNKNOWN.
 */
package com.bravebex.gamesdk.core.base.sdkinfo;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bravebex.gamesdk.admanager.admobwaterfalladapter.AdmobWaterfallAdManager;
import com.bravebex.gamesdk.core.ad.AdSdk;
import com.bravebex.gamesdk.core.common.SdkConfigLoader;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SdkStartupReporterTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own server and port;
     * stopServer shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    private Activity game;

    @Before
    public void startServer() throws Exception {
        server.start();
        // Both values are static and outlive a test; without this reset, an earlier report would
        // make reportOnce send nothing, and an old ACTIVE status could satisfy a later check.
        SdkStartupReporter.reported.set(false);
        SdkAppInfoStatusStore.status.set(SdkAppInfoStatus.UNKNOWN);
    }

    private void pointReportAtServer() {
        // The query app=puzzle is what expectedSignature writes as the canonical query line, so
        // the two must match; stopServer clears the property again.
        System.setProperty(SdkConfigLoader.APP_INFO_URL_PROPERTY, server.url("/v1/sdk/appinfo?app=puzzle").toString());
    }

    /**
     * Starts the game and runs the main looper until its ads are initialised and it reported (the
     * ad manager is a singleton: an earlier test's start left it initialised).
     */
    private void startGame() throws InterruptedException {
        // Clearing the flag makes the new activity's start run ad initialisation again, and that
        // initialisation is what leads to the report.
        AdmobWaterfallAdManager.getInstance().initialized = false;
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs at most 100 rounds of a 10 ms sleep plus up to 100 ms of main-looper time, and
        // stops as soon as reported is true; it never fails by itself, so a missing report
        // surfaces later at takeRequest.
        for (int i = 0; i < 100 && !SdkStartupReporter.reported.get(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty(SdkConfigLoader.APP_INFO_URL_PROPERTY);
        server.shutdown();
    }

    private static void awaitAnswerHandled() throws InterruptedException {
        // Waits while the shared OkHttp client still has calls running, at most 250 × 20 ms = 5 s,
        // so the answer has been handled before the status is read; it also ends quietly when time
        // runs out.
        for (int i = 0; i < 250 && SdkAppInfoReporter.client.dispatcher().runningCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // %02x prints two lowercase hex digits per byte, and Formatter treats a negative byte
            // as unsigned, so -1 becomes ff and never ffffffff.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static byte[] sha256(byte[] bytes) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    /** The signature a server computes from what it received, with the SDK's secret. */
    private static String expectedSignature(RecordedRequest request, byte[] body) throws Exception {
        String key = request.getHeader("x-sdk-key");
        String nonce = request.getHeader("x-sdk-nonce");
        String timestamp = request.getHeader("x-sdk-timestamp");
        // Canonical request, in order: the method; the path; the query; the five signed headers as
        // name:value lines sorted by name; a blank line; the header names joined by semicolons;
        // and the hex SHA-256 of the body. Any difference in order or newlines changes the
        // signature.
        String canonical = "POST\n" + request.getRequestUrl().encodedPath() + "\napp=puzzle\n"
                + "host:" + request.getHeader("Host") + "\nx-sdk-key:" + key + "\nx-sdk-nonce:" + nonce
                + "\nx-sdk-sign-version:v1\nx-sdk-timestamp:" + timestamp + "\n\n"
                + "host;x-sdk-key;x-sdk-nonce;x-sdk-sign-version;x-sdk-timestamp\n" + hex(sha256(body));
        // The string to sign joins the algorithm tag, key, nonce and timestamp with the hex hash
        // of the canonical request, one per line.
        String toSign = "GM3-HMAC-SHA256\n" + key + "\n" + nonce + "\n" + timestamp + "\n"
                + hex(sha256(canonical.getBytes(UTF_8)));
        Mac mac = Mac.getInstance("HmacSHA256");
        // The MAC key is the UTF-8 bytes of the secret, and the result is hex-encoded the same way
        // as the x-sdk-signature header value is compared.
        mac.init(new SecretKeySpec("YOUR_SDK_SECRET".getBytes(UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(toSign.getBytes(UTF_8)));
    }

    /** Once the game's ads are initialised, the report goes out with the ad adapters' versions. */
    @Test
    public void reportIsSignedSentOnceAndItsStatusStored() throws Exception {
        // The answer is queued before the game starts because the report is sent during startGame;
        // code 0 with status 1 is what must end as ACTIVE.
        server.enqueue(new MockResponse().setBody(
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"success\":true,\"status\":1,\"isNew\":true}}"));
        pointReportAtServer();

        startGame();
        // takeRequest waits up to 5 s and returns null on timeout, so a report that never came
        // fails at the body read below.
        RecordedRequest request = server.takeRequest(5, SECONDS);
        // Without this wait, the status could still be UNKNOWN because the answer has not been
        // handled yet.
        awaitAnswerHandled();
        assertEquals(SdkAppInfoStatus.ACTIVE, SdkAppInfoStatusStore.getStatus());

        byte[] body = request.getBody().readByteArray();
        JsonObject json = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
        assertEquals("POST", request.getMethod());
        assertEquals("Android", json.get("platform").getAsString());
        assertEquals(game.getPackageName(), json.get("packageName").getAsString());
        // Both sides are parsed to JSON trees, so key order and spacing in the adapter versions
        // don't affect the comparison.
        assertEquals(JsonParser.parseString(AdSdk.getAdSourceVersionInfo()), json.get("adSourceVersions"));
        assertEquals(expectedSignature(request, body), request.getHeader("x-sdk-signature"));

        // reported is still true from startup, so this call must send nothing, and the server's
        // request count stays at 1.
        SdkStartupReporter.reportOnce(game, "{}");
        awaitAnswerHandled();
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void refusedOrBrokenAnswerLeavesTheStatusUnknown() throws Exception {
        // The game starts before the property points at this server, so its startup report does
        // not take one of the queued answers.
        startGame();
        pointReportAtServer();
        // Three answers, handed out in order, one per round: an HTTP 403, a 200 with a nonzero
        // code and success false, and a body that is not JSON.
        server.enqueue(new MockResponse().setResponseCode(403).setBody("{\"code\":403}"));
        server.enqueue(new MockResponse().setBody("{\"code\":1001,\"message\":\"unknown app\",\"data\":{\"success\":false}}"));
        server.enqueue(new MockResponse().setBody("<html>down for maintenance</html>"));

        for (int i = 0; i < 3; i++) {
            // Clearing the once-flag each round lets reportOnce send again.
            SdkStartupReporter.reported.set(false);
            // Only round 0 passes explicit versions, and rounds 1 and 2 pass null; the round-0
            // input has a nested object and a null value.
            SdkStartupReporter.reportOnce(game, i == 0 ? "{\"admob\":\"23.6.0\",\"meta\":{\"adapter\":\"6.18\"},\"unity\":null}" : null);
            RecordedRequest request = server.takeRequest(5, SECONDS);
            if (i == 0) {
                // nested versions go as text; a null version is left out
                JsonObject json = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                // The nested object arrives as a JSON string with escaped quotes, and the unity
                // key is missing entirely.
                assertEquals("{\"admob\":\"23.6.0\",\"meta\":\"{\\\"adapter\\\":\\\"6.18\\\"}\"}",
                        json.get("adSourceVersions").toString());
            }
            awaitAnswerHandled();
            // Each failure kind must leave the status as UNKNOWN after the answer is handled.
            assertEquals(SdkAppInfoStatus.UNKNOWN, SdkAppInfoStatusStore.getStatus());
        }
    }
}
