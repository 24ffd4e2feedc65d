// Stand-in for androidx.activity.ComponentActivity's result registry and saved state, on
// android.app.Activity: results and permission answers go to the registry, which with the
// composition's saveable registry is kept in the saved state.
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class HostActivity extends Activity implements ResultRegistryOwner {
    private static final String REGISTRY_STATE = "activity_result_registry";
    private static final String SAVEABLE_STATE = "saveable_state_registry";

    public final ResultRegistry resultRegistry = new ResultRegistry(this);
    SaveableRegistry saveableRegistry = new SaveableRegistry(null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            resultRegistry.restore(savedInstanceState.getBundle(REGISTRY_STATE));
            saveableRegistry = new SaveableRegistry(savedInstanceState.getBundle(SAVEABLE_STATE));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(REGISTRY_STATE, resultRegistry.save());
        outState.putBundle(SAVEABLE_STATE, saveableRegistry.save());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intent data = new Intent().putExtra(RequestContract.EXTRA_PERMISSIONS, permissions)
                .putExtra(RequestContract.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        if (!resultRegistry.dispatchResult(requestCode, RESULT_OK, data)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
