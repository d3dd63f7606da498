/*
 * Writes a request body in HTTP/1.1 chunked transfer encoding onto the BufferedSink held in the
 * connection's e field. Each write frames its bytes as a hexadecimal length line, the data and a
 * CRLF. Close writes the zero-length terminating chunk, detaches and clears the shared timeout and
 * sets the connection's a field to 3.
 */
package net.jalvovia.sink;

import com.google.android.gms.internal.ads.hr;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

public final class ChunkedSink implements Sink {
    public boolean closed;
    public final hr connection;
    public final ForwardingTimeout timeout;

    public ChunkedSink(hr connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(((BufferedSink) connection.e).timeout());
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        BufferedSink bufferedSink = (BufferedSink) this.connection.e;
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // A zero count returns before any framing, because an empty chunk would be read as the
        // "0\r\n\r\n" end of the body.
        if (byteCount == 0) {
            return;
        }
        // For 26 bytes this writes "1a\r\n", then the 26 bytes, then "\r\n".
        bufferedSink.writeHexadecimalUnsignedLong(byteCount);
        bufferedSink.writeUtf8("\r\n");
        bufferedSink.write(source, byteCount);
        bufferedSink.writeUtf8("\r\n");
    }

    @Override
    public synchronized void close() throws IOException {
        if (this.closed) {
            return;
        }
        // Closed is set before the terminator is written, so a repeated close returns without
        // writing a second end chunk.
        this.closed = true;
        ((BufferedSink) this.connection.e).writeUtf8("0\r\n\r\n");
        ForwardingTimeout forwardingTimeout = this.timeout;
        Timeout timeout = forwardingTimeout.delegate();
        // Pointing the forwarding timeout at Timeout.NONE stops it from reaching the underlying
        // sink's timeout. The original timeout's deadline and timeout are then cleared.
        forwardingTimeout.setDelegate(Timeout.NONE);
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.connection.a = 3;
    }

    @Override
    public synchronized void flush() throws IOException {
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
