/*
 * Holds plain and encrypted topic lists and compares them without regard to order.
 */
package app.topics

import java.util.HashSet
import java.util.Objects

class TopicsResponse : Any {
    val topics: List<Any?>
    val encryptedTopics: Any?

    constructor(topics: List<Any?>) {
        this.topics = topics
        this.encryptedTopics = emptyList<Any?>()
    }

    constructor(topics: List<Any?>, encryptedTopics: List<*>?) {
        this.topics = topics
        this.encryptedTopics = encryptedTopics
    }

    /**
     * Equal when the sizes match and the element sets match, so [a, b] equals [b, a]. Duplicates
     * are only checked through size, so [a, a, b] also equals [a, b, b].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopicsResponse) {
            return false
        }
        if (topics.size != other.topics.size ||
            (this.encryptedTopics as List<*>).size != (other.encryptedTopics as List<*>).size 
        ) {
            return false
        }
        return HashSet(topics) == HashSet(other.topics) &&
            HashSet(this.encryptedTopics as List<*>) == HashSet(other.encryptedTopics as List<*>)
    }

    override fun hashCode(): Int {
        return Objects.hash(*arrayOf(topics, encryptedTopics))
    }

    override fun toString(): String {
        return "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
    }
}
