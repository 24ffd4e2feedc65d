/*
 * Stands in for a media period that is created later: createPeriod asks the media source for the
 * real period, and most calls are then forwarded to it. prepare may come before or after
 * createPeriod, since the stored callback lets createPeriod start preparation when prepare came
 * first. Callbacks from the inner period are re-sent with this wrapper as the period. A position
 * override, when set, replaces the manifest offset at prepare time and is used up by the first
 * selectTracks at that offset.
 */
package app.ads;

public final class DeferredMediaPeriod implements LoadablePeriod, MediaPeriodCallback {
   public final BufferAllocator allocator;
   public MediaPeriodCallback callback;
   public final long manifestOffsetUs;
   public MediaProvider mediaSource;
   public LoadablePeriod mediaPeriod;
   /**
    * -9223372036854775807 means no override; it is the initial value and selectTracks restores it.
    */
   public long preparePositionOverrideUs;
   public final PeriodId tempPeriodId;

   public DeferredMediaPeriod(PeriodId periodId, BufferAllocator allocator, long manifestOffsetUs) {
      this.tempPeriodId = periodId;
      this.allocator = allocator;
      this.manifestOffsetUs = manifestOffsetUs;
      this.preparePositionOverrideUs = -9223372036854775807L;
   }

   /**
    * Forwarders like this one dereference mediaPeriod without a null check, so createPeriod must
    * have run first.
    */
   @Override
   public final void discardBuffer(long positionUs) {
      LoadablePeriod period = this.mediaPeriod;
      String tag = Logs.TAG;
      period.discardBuffer(positionUs);
   }

   @Override
   public final long getAdjustedSeekPositionUs() {
      LoadablePeriod period = this.mediaPeriod;
      String tag = Logs.TAG;
      return period.getAdjustedSeekPositionUs();
   }

   @Override
   public final long getBufferedPositionUs() {
      BufferedLoader loader = this.mediaPeriod;
      String tag = Logs.TAG;
      return loader.getBufferedPositionUs();
   }

   @Override
   public final long getNextLoadPositionUs() {
      BufferedLoader loader = this.mediaPeriod;
      String tag = Logs.TAG;
      return loader.getNextLoadPositionUs();
   }

   @Override
   public final TrackGroups getTrackGroups() {
      LoadablePeriod period = this.mediaPeriod;
      String tag = Logs.TAG;
      return period.getTrackGroups();
   }

   /**
    * Reports false, instead of failing, before the period exists.
    */
   @Override
   public final boolean isLoading() {
      BufferedLoader loader = this.mediaPeriod;
      return loader != null && loader.isLoading();
   }

   /**
    * Before the period exists, errors come from the media source, if one is set.
    */
   @Override
   public final void maybeThrowPrepareError() {
      LoadablePeriod period = this.mediaPeriod;
      if (period != null) {
         period.maybeThrowPrepareError();
         return;
      }
      MediaProvider source = this.mediaSource;
      if (source != null) {
         source.maybeThrowError();
      }
   }

   /**
    * Forwards with this wrapper, not the inner period, so the callback's owner only ever sees the
    * wrapper.
    */
   @Override
   public final void onContinueLoadingRequested(BufferedLoader loader) {
      LoadablePeriod period = (LoadablePeriod) loader;
      MediaPeriodCallback callback = this.callback;
      String tag = Logs.TAG;
      callback.onContinueLoadingRequested(this);
   }

   @Override
   public final void onPrepared(LoadablePeriod period) {
      MediaPeriodCallback callback = this.callback;
      String tag = Logs.TAG;
      callback.onPrepared(this);
   }

   /**
    * Without a period yet, only the callback is stored and createPeriod starts preparation later.
    */
   @Override
   public final void prepare(MediaPeriodCallback callback, long positionUs) {
      this.callback = callback;
      LoadablePeriod period = this.mediaPeriod;
      if (period != null) {
         long overrideUs = this.preparePositionOverrideUs;
         period.prepare(this, overrideUs == -9223372036854775807L ? this.manifestOffsetUs : overrideUs);
      }
   }

   @Override
   public final void reevaluateBuffer(long positionUs) {
      BufferedLoader loader = this.mediaPeriod;
      String tag = Logs.TAG;
      loader.reevaluateBuffer(positionUs);
   }

   @Override
   public final long seekTo(long positionUs) {
      LoadablePeriod period = this.mediaPeriod;
      String tag = Logs.TAG;
      return period.seekTo(positionUs);
   }

   @Override
   public final long seekToUs(long positionUs, SeekOptions seekOptions) {
      LoadablePeriod period = this.mediaPeriod;
      String tag = Logs.TAG;
      return period.seekToUs(positionUs, seekOptions);
   }

   @Override
   public final long selectTracks(SelectedTrack[] selections, boolean[] mayRetainStreamFlags, SampleInput[] streams, boolean[] streamResetFlags, long positionUs) {
      long overrideUs = this.preparePositionOverrideUs;
      // With manifestOffsetUs 0 and an override of 5000000, selectTracks at 0 starts at 5000000
      // and then clears the override, so later calls use their own positions.
      long startUs = overrideUs != -9223372036854775807L && positionUs == this.manifestOffsetUs ? overrideUs : positionUs;
      this.preparePositionOverrideUs = -9223372036854775807L;
      LoadablePeriod period = this.mediaPeriod;
      String tag = Logs.TAG;
      return period.selectTracks(selections, mayRetainStreamFlags, streams, streamResetFlags, startUs);
   }

   @Override
   public final boolean continueLoading(LoadParams params) {
      BufferedLoader loader = this.mediaPeriod;
      return loader != null && loader.continueLoading(params);
   }

   /**
    * mediaSource must be set before this call; getClass makes a null source throw here.
    */
   public final void createPeriod(PeriodId periodId) {
      long positionUs = this.preparePositionOverrideUs;
      if (positionUs == -9223372036854775807L) {
         positionUs = this.manifestOffsetUs;
      }

      MediaProvider source = this.mediaSource;
      source.getClass();
      LoadablePeriod period = this.mediaPeriod = source.createPeriod(periodId, this.allocator, positionUs);
      // Prepares at once only when prepare already stored a callback, using the same
      // override-or-offset position.
      if (this.callback != null) {
         period.prepare(this, positionUs);
      }
   }
}
