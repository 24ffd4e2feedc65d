/*
 * Wraps another source and counts the bytes read against an expected length. End of stream,
 * reaching the exact length, an overrun, close and any IOException all lead to complete. The
 * completed flag in complete means the BodyCallback is notified at most once. Any later call just
 * returns its error unchanged.
 */
package app.ads;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource implements ReadableSource {
    public long bytesRead;
    public boolean completed;
    public boolean closed;
    public final BodyCallback listener;
    public final ReadableSource delegate;
    /**
     * Exact byte count expected from the delegate. With -1 the overrun check is off, so only end
     * of stream completes the body.
     */
    public final long expectedLength;
    public boolean open;

    public FixedLengthSource(BodyCallback listener, ReadableSource delegate, long expectedLength) {
        SupportBase.checkParameter(delegate, "delegate");
        this.listener = listener;
        this.delegate = delegate;
        this.expectedLength = expectedLength;
        this.open = true;
        // A zero-length body is complete before any read. If the delegate then returns -1,
        // complete does nothing; if it returns data, the total exceeds 0 and read raises a
        // ProtocolException.
        if (expectedLength == 0) {
            complete(null);
        }
    }

    public final void closeDelegate() throws IOException {
        this.delegate.close();
    }

    public final IOException complete(IOException error) {
        if(this.completed) {
            return error;
        }
        this.completed = true;
        if(error == null && this.open) {
            this.open = false;
        }
        BodyCallback callback = this.listener;
        return callback.onBodyComplete(true, false, error);
    }

    @Override
    public final long read(SegmentBuffer sink, long byteCount) {
        if(this.closed) {
            throw new IllegalStateException("closed");
        }
        try {
            long count = this.delegate.read(sink, byteCount);
            if(this.open) {
                this.open = false;
            }
            if(count == -1L) {
                this.complete(null);
                return -1L;
            }
            long total = this.bytesRead + count;
            long expected = this.expectedLength;
            // Example: expectedLength 100, bytesRead 90 and count 20 give total 110, so this
            // throws "expected 100 bytes but received 110" and bytesRead stays 90.
            // ProtocolException is an IOException, so the catch below routes it through complete.
            if(expected != -1L && total > expected) {
                throw new ProtocolException("expected " + expected + " bytes but received " + total);
            }
            this.bytesRead = total;
            if(total == expected) {
                this.complete(null);
            }
            return count;
        }
        catch(IOException e) {
            // complete reports the failure and returns the exception to raise, which may be what
            // the listener returned instead of e. sneakyThrow throws it without a checked
            // declaration, so the outer throw only satisfies the compiler.
            throw sneakyThrow(this.complete(e));
        }
    }

    @Override
    public final TimeoutPolicy timeout() {
        return this.delegate.timeout();
    }

    @Override
    public final void close() throws IOException {
        if(this.closed) {
            return;
        }
        // Set before closing the delegate, so a failing close still leaves this source closed and
        // a repeated close returns at once.
        this.closed = true;
        try {
            this.closeDelegate();
            this.complete(null);
        }
        catch(IOException e) {
            throw this.complete(e);
        }
    }

    @Override
    public final String toString() {
        return FixedLengthSource.class.getSimpleName() + "(" + this.delegate + ")";
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
