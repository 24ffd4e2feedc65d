/*
 * Immutable rectangle built from origin and size plus an int of flags; left 10 and width 20 give
 * right 30.
 */
package app.ads;

public final class LayoutBounds {
   public final float bottom;
   public final int flags;
   public final float left;
   public final float right;
   public final float top;

   public LayoutBounds(float left, float top, float width, float height, int flags) {
      this.left = left;
      this.top = top;
      this.right = left + width;
      this.bottom = top + height;
      this.flags = flags;
   }
}
