/*
 * Adjusts request building and response parsing to apiLevel. Levels 0, 1, 2 and 4 add
 * shouldRecordObservation to the request; any other level, such as 3, uses the base request with
 * only the SDK name. Levels 0 and 2 convert responses through ResponseConverter, and every other
 * level uses the base per-topic copy. So levels 1 and 4 record observations but parse like the
 * base.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import com.google.android.gms.internal.ads.ka_2

import utils.ResponseConverter

class VersionedTopicsFetcher constructor(topicsManager: TopicsManager, val apiLevel: Int) :
    TopicsFetcher(topicsManager) {
    override fun createRequest(request: TopicsRequest): GetTopicsRequest {
        when (apiLevel) {
            1 -> {
                return ka_2.f(ka_2.e()).setAdsSdkName(request.adsSdkName)
                    .setShouldRecordObservation(request.shouldRecordObservation).build()
            }

            0 -> {
                return ka_2.f(ka_2.e()).setAdsSdkName(request.adsSdkName)
                    .setShouldRecordObservation(request.shouldRecordObservation).build()
            }

            2 -> {
                return ka_2.f(ka_2.e()).setAdsSdkName(request.adsSdkName)
                    .setShouldRecordObservation(request.shouldRecordObservation).build()
            }

            4 -> {
                return ka_2.f(ka_2.e()).setAdsSdkName(request.adsSdkName).setShouldRecordObservation(
                    request.shouldRecordObservation).build()
            }
        }

        return super.createRequest(request)
    }

    override fun parseResponse(response: GetTopicsResponse): TopicsResponse {
        when (apiLevel) {
            0 -> {
                return ResponseConverter.toTopicsResponse(response)
            }

            2 -> {
                return ResponseConverter.toTopicsResponse(response)
            }
        }

        return super.parseResponse(response)
    }
}
