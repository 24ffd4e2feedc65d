// Stand-in for the DisposableEffect of androidx.activity.compose's rememberLauncherForActivityResult:
// registers the key with the registry, the result going to the latest callback (a Function1 in the
// state), and unregisters when it leaves the composition.
package app.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LauncherRegistration implements Function1<Object, Function0<Unit>> {
    public final LauncherHolder holder;
    public final ResultRegistry registry;
    public final String key;
    public final ResultContract contract;
    public final StateHolder currentCallback;

    public LauncherRegistration(LauncherHolder holder, ResultRegistry registry, String key, ResultContract contract, StateHolder currentCallback) {
        this.holder = holder;
        this.registry = registry;
        this.key = key;
        this.contract = contract;
        this.currentCallback = currentCallback;
    }

    @Override
    public Function0<Unit> invoke(Object scope) {
        ActivityResultLauncher launcher = registry.register(key, contract, result -> ((Function1) currentCallback.getValue()).invoke(result));
        holder.launcher = launcher;
        return () -> {
            launcher.unregister();
            return Unit.INSTANCE;
        };
    }
}
