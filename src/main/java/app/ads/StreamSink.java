package app.ads;

import java.io.IOException;

/**
 * Receives sample metadata, reads sample data from an input, and handles seeks.
 */
public interface StreamSink {
    void onSample(long sampleTime, int sampleFlags);

    boolean readSample(InputSource input, long position) throws IOException;

    void seek(long position);
}
