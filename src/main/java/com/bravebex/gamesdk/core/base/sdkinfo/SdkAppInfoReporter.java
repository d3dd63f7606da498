/*
 * The request is built and signed on the calling thread, then queued in OkHttp, whose callbacks
 * run on OkHttp's own threads. The only shared state written is the status in
 * SdkAppInfoStatusStore, and only after a successful answer, so a read right after report returns
 * still sees the old status. The body bytes are made once and given to both the request and the
 * signer.
 */
package com.bravebex.gamesdk.core.base.sdkinfo;

import com.bravebex.gamesdk.core.common.GameLog;
import com.bravebex.gamesdk.core.common.RequestSigner;
import com.bravebex.gamesdk.core.common.SdkConfig;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts the app-info request as JSON to the config's URL, signed by RequestSigner, off the
 * calling thread. An answer whose data says success sets the status the server gives
 * (0 pending, 1 active, 2 disabled, 3 rejected); a refused, failed or unreadable one leaves the
 * status UNKNOWN.
 */
final class SdkAppInfoReporter {

    /**
     * The charset only labels the Content-Type header; the body is already encoded to UTF-8 bytes.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * One client for every report, so the calls share its connection pool and threads.
     */
    static final OkHttpClient client = new OkHttpClient();

    static void report(SdkConfig config, SdkAppInfoRequest request) {
        HttpUrl url = HttpUrl.parse(config.appInfoUrl);
        // parse gives null for text that is not an http or https URL, such as the empty default.
        if (url == null) {
            GameLog.error("Skip SDK appinfo report: bad url " + config.appInfoUrl);
            return;
        }
        byte[] body = request.toJsonObject().toString().getBytes(StandardCharsets.UTF_8);
        Request.Builder builder = new Request.Builder().url(url).post(RequestBody.create(body, JSON));
        // Signs before build, so what the signer adds to the builder ends up in the request.
        RequestSigner.INSTANCE.sign(builder, url, body, config);
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                GameLog.error("SDK appinfo report failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closes the body on every path, the early returns included.
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        GameLog.error("SDK appinfo report refused: HTTP " + response.code());
                        return;
                    }
                    // A null body, non-JSON text or JSON that is not an object throws here and
                    // ends in the catch below.
                    SdkAppInfoResponse answer = SdkAppInfoResponse.fromJsonObject(
                            JsonParser.parseString(responseBody.string()).getAsJsonObject());
                    // A 2xx reply is not enough: its data must be present and report success.
                    if (answer.data == null || !answer.data.success) {
                        GameLog.error("SDK appinfo report refused: code=" + answer.code
                                + ", message=" + answer.message);
                        return;
                    }
                    SdkAppInfoStatusStore.status.set(toStatus(answer.data.status));
                    GameLog.info("SDK appinfo reported, status=" + SdkAppInfoStatusStore.getStatus()
                            + ", isNew=" + answer.data.isNew);
                } catch (Exception e) {
                    GameLog.error("SDK appinfo report: unreadable answer", e);
                }
            }
        });
    }

    /**
     * Maps the server's number, e.g. 2 gives DISABLED and 7 gives UNKNOWN.
     */
    private static SdkAppInfoStatus toStatus(int status) {
        switch (status) {
            case 0:
                return SdkAppInfoStatus.PENDING;
            case 1:
                return SdkAppInfoStatus.ACTIVE;
            case 2:
                return SdkAppInfoStatus.DISABLED;
            case 3:
                return SdkAppInfoStatus.REJECTED;
            default:
                return SdkAppInfoStatus.UNKNOWN;
        }
    }
}
