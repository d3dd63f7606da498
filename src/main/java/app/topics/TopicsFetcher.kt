/*
 * Wraps the platform TopicsManager in a suspend call. fetchTopics builds the request through
 * createRequest, suspends until the manager's receiver resumes the coroutine, then converts the
 * result with parseResponse. The base request carries only the ads SDK name, and the base parse
 * copies each topic's taxonomy version, model version and topic id in response order. Both steps
 * are open so subclasses can change them.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import callbacks.ContinuationReceiver

import com.applovin.impl.ha_2
import com.google.android.gms.internal.ads.ka_2

import kotlinx.coroutines.suspendCancellableCoroutine

open class TopicsFetcher constructor(val topicsManager: TopicsManager) {
    open fun createRequest(request: TopicsRequest): GetTopicsRequest {
        return ka_2.f(ka_2.e()).setAdsSdkName(request.adsSdkName).build()
    }

    open fun parseResponse(response: GetTopicsResponse): TopicsResponse {
        val topics = mutableListOf<AdPayload2>()

        for (topic in response.topics) {
            topics.add(AdPayload2(topic.taxonomyVersion, topic.modelVersion, topic.topicId))
        }

        return TopicsResponse(topics)
    }

    open suspend fun fetchTopics(request: TopicsRequest): TopicsResponse {
        val req = createRequest(request)
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            topicsManager.getTopics(req, ha_2(2), ContinuationReceiver(continuation))
        }
        return parseResponse(response)
    }
}
