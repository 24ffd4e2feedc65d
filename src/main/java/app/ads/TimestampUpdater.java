/*
 * Repeating task that reflectively calls a static method with the source context and the enabled
 * flag captured at construction, then stores the returned Long as the guard target's timestamp
 * while holding the guard's lock.
 */
package app.ads;

import java.lang.reflect.InvocationTargetException;

public final class TimestampUpdater extends RepeatingTask {
   public final boolean enabled;

   public TimestampUpdater(TaskConfig config, TaskSchedule schedule, int index) {
      super(config, "NrTiKoqiGsnW0YmEvrYFxN8MEHR3HtreklnLu5ZS2/gdKln4kN9VtqKQ3DYD1lNw",
            "GRpsnBes2qRtyDPKutW4bBWph7anTp6FUrz2DgBHtv0=", schedule, index, 61);
      this.enabled = config.settings.enabled;
   }

   @Override
   public final void execute() throws IllegalAccessException, InvocationTargetException {
      // The null receiver means a static call; the result must be a non-null Long or unboxing
      // throws.
      long value = (Long) method.invoke(null, source.context, enabled);
      TaskGuard guard = this.guard;
      synchronized (guard) {
         guard.prepare();
         ((TimestampStore) guard.target).setTimestamp(value);
         return;
      }
   }
}
