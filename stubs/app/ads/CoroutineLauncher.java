// Stand-in for androidx.activity's ActivityResultContracts.StartActivityForResult.
package app.ads;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;

/**
 * The activity-result contract that starts the given intent and answers with its result code and
 * data (kind 1).
 */
public final class CoroutineLauncher extends ResultContract {
    public final int kind;

    public CoroutineLauncher(int kind) {
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        // Gives Instrumentation.ActivityResult; androidx gives its own ActivityResult.
        return new Instrumentation.ActivityResult(resultCode, intent);
    }
}
