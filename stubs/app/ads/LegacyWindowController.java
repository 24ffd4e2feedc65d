// Stand-in for androidx.core's WindowInsetsControllerCompat before API 30: applyAppearance sets
// light icons on the dark status and navigation bars (clears the light-bar flags).
package app.ads;

import android.view.View;
import android.view.Window;

public class LegacyWindowController {
    public final Window window;

    public LegacyWindowController(Window window) {
        this.window = window;
    }

    public void applyAppearance() {
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR));
    }
}
