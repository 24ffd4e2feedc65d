// Stand-in for androidx.core's WindowInsetsControllerCompat on API 30 to 34: light icons through the
// window's insets controller, with the legacy flags cleared as well.
package app.ads;

import android.view.Window;
import android.view.WindowInsetsController;

public class Api30WindowController extends LegacyWindowController {
    public Api30WindowController(Window window) {
        super(window);
    }

    @Override
    public void applyAppearance() {
        super.applyAppearance();
        lightBarsOff();
    }

    final void lightBarsOff() {
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
        }
    }
}
