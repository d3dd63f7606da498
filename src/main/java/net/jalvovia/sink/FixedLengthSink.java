/*
 * Passes body bytes straight to the connection's BufferedSink with no framing, sharing that sink's
 * timeout through a ForwardingTimeout. Close writes nothing. It marks the sink closed, detaches
 * and clears the timeout and sets the connection's a field to 3.
 */
package net.jalvovia.sink;

import com.google.android.gms.internal.ads.hr;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

import okhttp3.internal.Util;

public final class FixedLengthSink implements Sink {
    public boolean closed;
    public final hr connection;
    public final ForwardingTimeout timeout;

    public FixedLengthSink(hr connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(((BufferedSink) connection.e).timeout());
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Throws when byteCount is negative or larger than the source's size, for example a
        // 10-byte buffer with a count of 12.
        Util.checkOffsetAndCount(source.size(), 0L, byteCount);
        ((BufferedSink) this.connection.e).write(source, byteCount);
    }

    @Override
    public void close() {
        // A second close returns early, so the timeout is reset and a is set only once.
        if (this.closed) {
            return;
        }
        this.closed = true;
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout timeout = forwardingTimeout.delegate();
        forwardingTimeout.setDelegate(Timeout.NONE);
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.connection.a = 3;
    }

    @Override
    public void flush() throws IOException {
        // After close, flush does nothing instead of throwing.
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
