/*
 * Places a measured item inside a view of given size when invoked with a placement scope, choosing
 * its x offset from the captured scope's layout direction. invoke refreshes the viewport object,
 * halves the size differences and places the item at a packed, rounded offset.
 */
package app.ads;

public final class CenterOffsetLambda extends BaseLambda implements UnaryFunction {
   public final MeasuredItem $placeable;
   public final LayoutOwner $viewportSpec;
   public final LayoutScope $this_paint;
   public final int $viewWidth;
   public final int $viewHeight;

   public CenterOffsetLambda(MeasuredItem placeable, LayoutOwner viewportSpec, LayoutScope thisPaint, int viewWidth, int viewHeight, AlignmentRule alignment) {
      super(1);
      this.$placeable = placeable;
      this.$viewportSpec = viewportSpec;
      this.$this_paint = thisPaint;
      this.$viewWidth = viewWidth;
      this.$viewHeight = viewHeight;
   }

   @Override
   public final Object invoke(Object argument) {
      PlaceScope scope = (PlaceScope) argument;
      Direction layoutDirection = this.$this_paint.getLayoutDirection();
      AlignmentRule alignment = Alignments.DEFAULT;
      this.$viewportSpec.refresh();
      MeasuredItem placeable = this.$placeable;
      long itemSize = SizePacking.pack(placeable.width, placeable.height);
      long viewSize = SizePacking.pack(this.$viewWidth, this.$viewHeight);
      // Width is read from the high 32 bits of each packed size and height from the low 32 bits; a
      // 100-wide view and a 40-wide item give (100 - 40) / 2 = 30.
      float halfWidthDiff = ((int) (viewSize >> 32) - (int) (itemSize >> 32)) / 2.0F;
      float halfHeightDiff = ((int) (viewSize & 0xffffffffL) - (int) (itemSize & 0xffffffffL)) / 2.0F;
      float horizontalBias = layoutDirection == Direction.Ltr ? -1.0F : -1 * -1.0F;
      float one = 1;
      // (1 + -1) is zero, so the vertical offset is always 0.
      float verticalOffset = (one + -1.0F) * halfHeightDiff;
      // x is (bias + 1) * halfWidthDiff: 0 for left-to-right, and 2 * 30 = 60 (flush right) in the
      // example for right-to-left.
      PlaceScope.place(scope, placeable, OffsetPacking.pack(Rounding.round((horizontalBias + one) * halfWidthDiff), Rounding.round(verticalOffset)));
      return UnitResult.INSTANCE;
   }
}
