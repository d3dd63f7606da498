/*
 * Two longs and one Object slot are read differently depending on the constructor used. They can
 * describe a read-only mapped file region fed into message digests. They can also form a
 * synchronized interval limiter driven by tryTick and setDeadline. Or they form an error throttle
 * driven by recordError, which stores exceptions and throws the first one once a short window has
 * passed. Each method casts lock to the type it expects, so only the methods that match the chosen
 * constructor are valid.
 */
package app.ads.internal;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.hx1;
import com.google.android.gms.internal.ads.la_2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

/**
 * The fields are shared by several uses: a file region digester (channel, offset, length),
 * a rate limiter (interval, last tick) and an error throttle (pending error, deadline, next check).
 */
public final class DeadlineGuard implements la_2
{
    public Object lock;
    public long nextCheck;
    public long deadline;
    
    public DeadlineGuard() {
        super();
        // -9223372036854775807 is Long.MIN_VALUE + 1 and marks a time as unset; recordError
        // compares against exactly this value.
        this.deadline = -9223372036854775807L;
        this.nextCheck = -9223372036854775807L;
    }

    public DeadlineGuard(final long deadline) {
        super();
        // Starting at Long.MIN_VALUE makes the first tryTick succeed for any non-negative
        // interval, since Long.MIN_VALUE + 1000 is still below any elapsedRealtime.
        this.nextCheck = Long.MIN_VALUE;
        this.lock = new Object();
        this.deadline = deadline;
    }

    public DeadlineGuard(final FileChannel channel, final long deadline, final long nextCheck) {
        super();
        this.lock = channel;
        // Here deadline is the file offset where the region starts and nextCheck is its length,
        // which zza_4 reports.
        this.deadline = deadline;
        this.nextCheck = nextCheck;
    }

    public DeadlineGuard(final long deadline, final long nextCheck, final TimeUnit unit) {
        super();
        this.deadline = deadline;
        this.nextCheck = nextCheck;
        this.lock = unit;
    }

    @Override
    public final void a(final MessageDigest[] array, final long lng, final int n) throws IOException {
        // Maps n bytes starting at the region offset plus lng. With offset 4096, lng 100 and n
        // 512, that covers bytes 4196 to 4707.
        final MappedByteBuffer map = ((FileChannel)this.lock).map(FileChannel.MapMode.READ_ONLY, this.deadline + lng, n);
        map.load();
        for (int i = 0; i < array.length; ++i) {
            // update(ByteBuffer) consumes the buffer up to its limit, so the position is rewound
            // before each digest to give every digest the same bytes.
            final MessageDigest messageDigest = array[i];
            ((Buffer)map).position(0);
            messageDigest.update(map);
        }
    }
    
    public final void recordError(final Exception ex) {
        try {
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // Only the first exception is kept; later ones are attached to it as suppressed when
            // it is finally thrown.
            if (((Exception)this.lock) == null) {
                this.lock = ex;
            }
            // The 200 ms window starts only while hx1.Y.get() is zero or less; until then deadline
            // stays unset and errors are only stored.
            if (this.deadline == -9223372036854775807L && hx1.Y.get() <= 0) {
                this.deadline = 200L + elapsedRealtime;
            }
            // Example: a first error at 1000 ms sets deadline 1200. An error at 1250 attaches
            // itself to the first and throws it, after all three fields are reset so the next
            // error starts a fresh window.
            if (this.deadline != -9223372036854775807L && elapsedRealtime >= this.deadline) {
                final Exception lock = (Exception)this.lock;
                // Skipping the same instance avoids the IllegalArgumentException that
                // addSuppressed throws for self-suppression.
                if (lock != ex) {
                    lock.addSuppressed(ex);
                }
                final Exception lock2 = (Exception)this.lock;
                this.lock = null;
                this.deadline = -9223372036854775807L;
                this.nextCheck = -9223372036854775807L;
                throw lock2;
            }
            this.nextCheck = elapsedRealtime + 50L;
        }
        catch (final Throwable t) {
            // This also catches the deliberate throw above and rethrows it unchanged, without
            // wrapping.
            throw sneakyThrow(t);
        }
    }
    
    public final boolean tryTick() {
        // Locks the Object made by the single-long constructor, which setDeadline also locks, so
        // the interval and the last tick time are read and written together.
        synchronized (this.lock) {
            // Throws NullPointerException if the runtime clock is unset; the time itself comes
            // straight from SystemClock.
            v4.AdsRuntime.instance.clock.getClass();
            final long elapsedRealtime = SystemClock.elapsedRealtime();
            // With interval 1000 and last tick 5000, a call at 5999 returns false. A call at 6000
            // returns true and records 6000.
            if (this.nextCheck + this.deadline <= elapsedRealtime) {
                this.nextCheck = elapsedRealtime;
                return true;
            }
            return false;
        }
    }
    
    public final void setDeadline(final long deadline) {
        synchronized (this.lock) {
            this.deadline = deadline;
        }
    }
    
    @Override
    public final long zza_4() {
        return this.nextCheck;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The erased cast never fails. The declared return type lets callers write throw
        // sneakyThrow(t), so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
