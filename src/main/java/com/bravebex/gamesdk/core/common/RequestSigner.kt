/*
 * Signs an outgoing request with an HMAC-SHA256 scheme. sign builds a canonical request from the
 * method, a normalized path, a sorted query, a sorted header block and the SHA-256 hex of the
 * body. It hashes that canonical request into a string to sign together with the key, nonce and
 * timestamp, then MACs the result with the secret. The helpers below do percent-encoding, URL
 * decoding and hex output, and share the HEX_DIGITS table. The key, timestamp, nonce, version and
 * signature are then written onto the caller's Request.Builder as x-sdk headers.
 */
package com.bravebex.gamesdk.core.common

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Locale
import java.util.TreeMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.HttpUrl
import okhttp3.Request

internal object RequestSigner {

    private const val SDK_KEY = "YOUR_SDK_KEY"
    private const val SDK_SECRET = "YOUR_SDK_SECRET"

    /**
     * One shared generator supplies the per-call nonce bytes.
     */
    private val random = SecureRandom()

    fun sign(
        request: Request.Builder,
        endpoint: HttpUrl,
        body: ByteArray?,
        config: SdkConfig
    ) {
        // Whole seconds since the epoch, truncated: 1700000000999 ms becomes "1700000000".
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val nonceBytes = ByteArray(16)
        random.nextBytes(nonceBytes)
        // The 16 random bytes become 32 lowercase hex characters, so the nonce is never blank.
        val nonce = nonceBytes.toHex()
        
        // Validation
        "POST".requireNonBlank("method")
        SDK_KEY.requireNonBlank("sdkKey")
        SDK_SECRET.requireNonBlank("sdkSecret")
        timestamp.requireNonBlank("timestamp")
        nonce.requireNonBlank("nonce")

        // Headers
        val headers = TreeMap<String, String>()
        var host = endpoint.host
        if (host == null || host.trim { it <= ' ' }.isEmpty()) throw IllegalArgumentException("host is required")
        // An IPv6 literal such as ::1 becomes [::1], so an appended port stays unambiguous.
        if (host.indexOf(':') >= 0 && !host.startsWith("[")) host = "[$host]"
        
        val port = endpoint.port
        val scheme = endpoint.scheme
        val defaultPort = if (scheme == "http") 80 else if (scheme == "https") 443 else -1
        // The port is left out only when it matches the scheme's default: https on 443 gives the
        // bare host, while https on 8443 gives host:8443.
        val hostHeader = if (port == defaultPort) host else "$host:$port"
        headers["host"] = hostHeader.checkHeaderValue()
        headers["x-sdk-key"] = SDK_KEY.checkHeaderValue()
        headers["x-sdk-nonce"] = nonce.checkHeaderValue()
        headers["x-sdk-sign-version"] = "v1".checkHeaderValue()
        headers["x-sdk-timestamp"] = timestamp.checkHeaderValue()

        val canonicalHeaders = StringBuilder()
        val signedHeaders = StringBuilder()
        var i = 0
        for (entry in headers.entries) {
            canonicalHeaders.append(entry.key).append(':').append(entry.value).append('\n')
            // The separator goes only before the second and later keys, giving host;x-sdk-key;…
            // with no leading semicolon.
            if (i++ > 0) signedHeaders.append(';')
            signedHeaders.append(entry.key)
        }

        // Payload
        val payload = body ?: ByteArray(0)

        // Canonical Request
        val crBuilder = StringBuilder()
        crBuilder.append("POST".uppercase(Locale.ROOT)).append('\n')
        
        // Path
        var path = endpoint.encodedPath
        if (path.isEmpty()) {
            path = "/"
        } else {
            if (!path.startsWith("/")) path = "/$path"
            // split keeps empty segments, so leading, doubled and trailing slashes survive. Each
            // non-empty segment is decoded and then re-encoded, so "/a%20b/" and "/a b/" both
            // normalize to "/a%20b/".
            val segs = path.split("/")
            val sb = StringBuilder()
            for (j in segs.indices) {
                if (j > 0) sb.append('/')
                if (segs[j].isNotEmpty()) {
                    sb.append(percentEncode(urlDecode(segs[j])))
                }
            }
            val encoded = sb.toString()
            path = if (encoded.isEmpty()) "/" else encoded
        }
        crBuilder.append(path).append('\n')

        // Query
        crBuilder.append(canonicalQuery(endpoint.encodedQuery)).append('\n')
        // canonicalHeaders already ends in a newline, so this adds a blank line before the
        // signed-header list.
        crBuilder.append(canonicalHeaders).append('\n')
        crBuilder.append(signedHeaders).append('\n')
        
        var payloadHash: String
        try {
            val digest = MessageDigest.getInstance("SHA-256")
            payloadHash = digest.digest(payload).toHex()
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
        // A null body is hashed as a zero-length array.
        crBuilder.append(payloadHash)
        
        val canonicalRequest = crBuilder.toString()

        // String to Sign
        val stsBuilder = StringBuilder()
        stsBuilder.append("GM3-HMAC-SHA256").append('\n')
        stsBuilder.append(SDK_KEY).append('\n')
        stsBuilder.append(nonce).append('\n')
        stsBuilder.append(timestamp).append('\n')
        
        var crHash: String
        try {
            val crDigest = MessageDigest.getInstance("SHA-256")
            crHash = crDigest.digest(canonicalRequest.toByteArray(StandardCharsets.UTF_8)).toHex()
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }
        stsBuilder.append(crHash)
        
        val stringToSign = stsBuilder.toString()

        // Signature
        var signatureHex: String
        try {
            val mac = Mac.getInstance("HmacSHA256")
            val secretKey = SecretKeySpec(SDK_SECRET.toByteArray(StandardCharsets.UTF_8), "HmacSHA256")
            mac.init(secretKey)
            signatureHex = mac.doFinal(stringToSign.toByteArray(StandardCharsets.UTF_8)).toHex()
        } catch (e: Exception) {
            throw IllegalStateException(e)
        }

        request.header("x-sdk-key", SDK_KEY)
        request.header("x-sdk-timestamp", timestamp)
        request.header("x-sdk-nonce", nonce)
        request.header("x-sdk-sign-version", "v1")
        // The signature is 64 lowercase hex characters.
        request.header("x-sdk-signature", signatureHex)
    }

    // Blank check and trimming follow java.lang.String.trim(), which strips chars <= ' '
    private fun String?.requireNonBlank(name: String): String {
        // Null and whitespace-only values both fail. The original string is returned untrimmed.
        if (this == null || trim { it <= ' ' }.isEmpty()) throw IllegalArgumentException("$name is required")
        return this
    }

    private fun String.checkHeaderValue(): String {
        // The value is trimmed first, so only interior spaces or tabs are rejected.
        val v = requireNonBlank("header value").trim { it <= ' ' }
        if (v.indexOf(' ') >= 0 || v.indexOf('\t') >= 0) throw IllegalArgumentException("Header value cannot contain space or tab")
        return v
    }

    private fun percentEncode(value: String): String {
        val bytes = value.toByteArray(StandardCharsets.UTF_8)
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            // This works per UTF-8 byte, so a non-ASCII character becomes several escapes: "é"
            // gives %C3%A9. Only letters, digits and -._~ pass through unescaped.
            val c = (b.toInt() and 0xFF).toChar()
            if (c in 'A'..'Z' || c in 'a'..'z' || c in '0'..'9' || c == '-' || c == '.' || c == '_' || c == '~') {
                sb.append(c)
            } else {
                sb.append('%')
                sb.append(HEX_DIGITS[(b.toInt() ushr 4) and 0xF])
                sb.append(HEX_DIGITS[b.toInt() and 0xF])
            }
        }
        return sb.toString()
    }

    private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

    private fun urlDecode(value: String): String {
        try {
            // A literal '+' is protected as %2B so URLDecoder keeps it as a plus rather than a
            // space. A malformed % sequence surfaces as IllegalArgumentException.
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            throw IllegalStateException(e)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Invalid encoded value", e)
        }
    }

    private fun canonicalQuery(query: String?): String {
        // A null or empty query yields an empty canonical query line.
        if (query.isNullOrEmpty()) return ""
        val pairs = ArrayList<Array<String>>()
        for (raw in query.split("&")) {
            if (raw.isEmpty()) continue
            // The pair is split at the first '=' only, so "a=b=c" gives key a and value "b=c". A
            // pair with no '=' gets an empty value, so "flag" becomes "flag=".
            val eq = raw.indexOf('=')
            val key: String
            val value: String
            if (eq < 0) {
                key = raw
                value = ""
            } else {
                key = raw.substring(0, eq)
                value = raw.substring(eq + 1)
            }
            val k = urlDecode(key)
            val v = urlDecode(value)
            pairs.add(arrayOf(percentEncode(k), percentEncode(v)))
        }
        // Pairs are ordered by encoded key and then by value, and duplicates are kept:
        // "b=2&a=1&a=0" becomes "a=0&a=1&b=2".
        pairs.sortWith(compareBy({ it[0] }, { it[1] }))
        val sb = StringBuilder()
        for (i in pairs.indices) {
            if (i > 0) sb.append('&')
            sb.append(pairs[i][0]).append('=').append(pairs[i][1])
        }
        return sb.toString()
    }

    private fun ByteArray.toHex(): String {
        val sb = StringBuilder(size * 2)
        for (b in this) {
            val v = b.toInt() and 0xff
            // Output is lowercase hex, unlike the uppercase percent escapes that share the same
            // table.
            sb.append(HEX_DIGITS[(v ushr 4) and 0xf].lowercaseChar())
            sb.append(HEX_DIGITS[v and 0xf].lowercaseChar())
        }
        return sb.toString()
    }
}
