// Stand-in for Compose's PathNode.Close.
package app.ads;

import android.graphics.Path;

public final class ClosePath implements PathNode.Step {
    public static final ClosePath INSTANCE = new ClosePath();

    private ClosePath() {}

    @Override
    public void addTo(Path path) {
        path.close();
    }
}
