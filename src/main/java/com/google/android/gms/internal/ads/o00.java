package com.google.android.gms.internal.ads;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.FormatHolder;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;
import com.google.android.exoplayer2.source.SampleStream;

import java.io.IOException;

/**
 * Wraps another SampleStream and shifts its timeline by offsetUs. Times going in are reduced by
 * offsetUs, and times coming out are raised by offsetUs.
 */
public final class o00 implements SampleStream {
    public final SampleStream stream;
    public final long offsetUs;

    public o00(SampleStream stream, long offsetUs) {
        this.stream = stream;
        this.offsetUs = offsetUs;
    }

    @Override
    public final boolean isReady() {
        return this.stream.isReady();
    }

    @Override
    public final void maybeThrowError() throws IOException {
        this.stream.maybeThrowError();
    }

    @Override
    public final int skipData(long positionUs) {
        // Caller time is converted to the wrapped source's time. With offsetUs = 1000,
        // skipData(5000) asks the source for 4000.
        return this.stream.skipData(positionUs - this.offsetUs);
    }

    @Override
    public final int readData(FormatHolder formatHolder, DecoderInputBuffer buffer, int readFlags) {
        int result = this.stream.readData(formatHolder, buffer, readFlags);
        if (result == C.RESULT_BUFFER_READ) {
            // Only a buffer read has buffer.timeUs shifted back by offsetUs, clamped at zero. With
            // timeUs = 500 and offsetUs = -1000, timeUs becomes 0.
            buffer.timeUs = Math.max(0L, buffer.timeUs + this.offsetUs);
            return C.RESULT_BUFFER_READ;
        }
        return result;
    }
}
