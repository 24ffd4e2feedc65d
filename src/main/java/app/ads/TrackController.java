/*
 * Interface for objects that expose tracks, keys, a label and an int state, answer status checks,
 * and accept options, callbacks, names, start and reset.
 */
package app.ads;

import java.util.Set;

public interface TrackController {
   void apply(TrackOptions options, Set keys);

   void attach(MultiRoleHelper helper);

   Set getKeys();

   String getLabel();

   Track[] getTracks();

   int getState();

   boolean isActive();

   boolean isClosed();

   boolean isReady();

   void reset();

   void setCallback(TrackCallback callback);

   void setName(String name);

   void start();
}
