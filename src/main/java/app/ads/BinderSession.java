/*
 * Concrete BinderBase that passes its binder, descriptor and code straight to the superclass.
 */
package app.ads;

import android.os.IBinder;

public final class BinderSession extends BinderBase {
   public BinderSession(IBinder binder, String descriptor, int code) {
      super(binder, descriptor, code);
   }
}
