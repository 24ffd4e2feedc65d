/*
 * Callback pair: one for reset, one receiving a new integer state.
 */
package app.ads;

public interface StateListener {
   void onReset();

   void onStateChanged(int state);
}
