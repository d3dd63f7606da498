package net.jalvovia.sink;

import com.google.android.gms.internal.ads.hr;

import io.AdPayload2;
import io.BufferedSink;
import io.ForwardingTimeout;
import io.Sink;
import io.Timeout;

/**
 * Writes the body in HTTP/1.1 chunked encoding. Close sends the zero-length final chunk.
 */
public final class ChunkedSink implements Sink {
    public boolean closed;
    public final hr connection;
    public final ForwardingTimeout timeout;

    public ChunkedSink(hr connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(((BufferedSink) connection.e).timeout());
    }

    @Override
    public void write(long byteCount, AdPayload2 source) {
        BufferedSink bufferedSink = (BufferedSink) this.connection.e;
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // A zero-length chunk would mark the end of the body, so empty writes are dropped.
        if (byteCount == 0) {
            return;
        }
        // For example, 300 bytes are framed as "12c\r\n", then the bytes, then "\r\n".
        bufferedSink.writeHexadecimalUnsignedLong(byteCount);
        bufferedSink.writeUtf8("\r\n");
        bufferedSink.write(byteCount, source);
        bufferedSink.writeUtf8("\r\n");
    }

    @Override
    public synchronized void close() {
        // A second close writes no second terminator.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ((BufferedSink) this.connection.e).writeUtf8("0\r\n\r\n");
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout timeout = forwardingTimeout.delegate;
        // Swapping in Timeout.NONE keeps later use of this sink from touching the underlying
        // deadline.
        forwardingTimeout.delegate = Timeout.NONE;
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.connection.a = 3;
    }

    @Override
    public synchronized void flush() {
        if (this.closed) {
            return;
        }
        ((BufferedSink) this.connection.e).flush();
    }

    @Override
    public Timeout timeout() {
        return this.timeout;
    }
}
