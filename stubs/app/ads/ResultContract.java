// Stand-in for androidx.activity.result.contract.ActivityResultContract: the intent a launch
// starts, the result parsed from its answer, and a result known without starting anything.
package app.ads;

import android.content.Context;
import android.content.Intent;

public abstract class ResultContract {
    public abstract Intent createIntent(Context context, Object input);

    public abstract Object parseResult(int resultCode, Intent intent);

    public Object getSynchronousResult(Context context, Object input) {
        return null;
    }
}
