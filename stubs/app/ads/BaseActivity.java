// Stand-in for the AndroidX activity base that MainActivity extends (androidx.activity.ComponentActivity):
// registerForActivityResult, lifecycle owner (reporting starts and stops to ProcessLifecycle), the
// view-tree owners, and back press: the latest added callback takes it (through onBackPressed, or an
// OnBackInvokedCallback from API 33 where the app opts in), else the activity's own handling.
package app.ads;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function0;

public abstract class BaseActivity extends HostActivity implements LifecycleOwner, ViewModelStoreOwnerHolder, SavedStateRegistryOwnerHolder {
    private final AtomicInteger nextLocalRequestCode = new AtomicInteger();
    private final ArrayList<Function0> backCallbacks = new ArrayList<>();
    private OnBackInvokedCallback backInvokedCallback;

    public final ActivityResultLauncher registerForActivityResult(ActivityResultCallback callback, ResultContract contract) {
        return resultRegistry.register("activity_rq#" + nextLocalRequestCode.getAndIncrement(), contract, callback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ProcessLifecycle.INSTANCE.activityStarted();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ProcessLifecycle.INSTANCE.activityStopped();
    }

    @Override
    public void onBackPressed() {
        if (backCallbacks.isEmpty()) {
            super.onBackPressed();
            return;
        }
        // Every callback counts as enabled here; AndroidX skips disabled callbacks and uses the
        // latest enabled one.
        backCallbacks.get(backCallbacks.size() - 1).invoke();
    }

    void addBackCallback(Function0 callback) {
        backCallbacks.add(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backInvokedCallback == null) {
            backInvokedCallback = this::onBackPressed;
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backInvokedCallback);
        }
    }

    void removeBackCallback(Function0 callback) {
        backCallbacks.remove(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallbacks.isEmpty() && backInvokedCallback != null) {
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backInvokedCallback);
            backInvokedCallback = null;
        }
    }
}
