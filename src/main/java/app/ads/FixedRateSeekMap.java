/*
 * A seek map for streams made of fixed-size blocks that maps a target time to one or two seek
 * points. The value stored as startTimeUs serves as the position base: frame n sits at startTimeUs
 * + n × blockSize. The span from startTimeUs to endTimeUs, divided by blockSize, gives the frame
 * count. timeUsToFrame turns a frame index back into a time, which fills in the duration and the
 * time of each seek point.
 */
package app.ads;

import java.math.RoundingMode;

public final class FixedRateSeekMap implements SeekPointMap {
	public final BlockFormat format;
	public final long frameCount;
	public final long startTimeUs;
	public final long durationUs;
	public final int scale;

	public FixedRateSeekMap(final BlockFormat format, final int scale, final long startTimeUs, final long endTimeUs) {
		this.format = format;
		this.scale = scale;
		this.startTimeUs = startTimeUs;
		this.frameCount = (endTimeUs - startTimeUs) / format.blockSize;
		this.durationUs = this.timeUsToFrame(this.frameCount);
	}

	@Override
	public final long getDurationUs() {
		return this.durationUs;
	}

	@Override
	public final SeekPointPair getSeekPoints(final long timeUs) {
		// Example: rate 8000 and scale 1 with timeUs 1,000,000 give frame 8000; the index is then
		// clamped to the range 0 to frameCount - 1, and to 0 when frameCount is 0.
		final long x = timeUs * this.format.rate / (this.scale * 1000000L);
		final String tag = Logs.tag;
		final long frameCount = this.frameCount;
		final long max = Math.max(0L, Math.min(x, frameCount - 1L));
		final long blockSize = this.format.blockSize;
		final long timeUsToFrame = this.timeUsToFrame(max);
		final long startTimeUs = this.startTimeUs;
		final SeekPosition first = new SeekPosition(timeUsToFrame, startTimeUs + max * blockSize);
		// A second point one frame later is returned only when the first point lies before the
		// target time and is not the last frame.
		if (timeUsToFrame < timeUs && max != this.frameCount - 1L) {
			final long next = max + 1L;
			return new SeekPointPair(first, new SeekPosition(this.timeUsToFrame(next), startTimeUs + next * blockSize));
		}
		return new SeekPointPair(first, first);
	}

	@Override
	public final boolean isSeekable() {
		return true;
	}

	/**
	 * Despite the name, this turns a frame index into a time: the index is multiplied by scale,
	 * then passed to Logs.scaleValue with 1000000 and the rate, rounding down.
	 */
	public final long timeUsToFrame(long value) {
		value *= this.scale;
		final BlockFormat format = this.format;
		return Logs.scaleValue(value, 1000000L, (long) format.rate, RoundingMode.DOWN);
	}
}
