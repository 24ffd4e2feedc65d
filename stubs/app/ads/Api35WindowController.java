// Stand-in for androidx.core's WindowInsetsControllerCompat from API 35: light icons through the
// window's insets controller only.
package app.ads;

import android.view.Window;

public final class Api35WindowController extends Api30WindowController {
    public Api35WindowController(Window window) {
        super(window);
    }

    @Override
    public void applyAppearance() {
        lightBarsOff();
    }
}
