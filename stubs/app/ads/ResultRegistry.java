// Stand-in for androidx.activity.result.ActivityResultRegistry as ComponentActivity has it: each key
// gets a request code; a launch starts the contract's intent for a result (or asks for permissions),
// and the answer goes to the key's callback, or waits until one is registered. A key keeps its code
// while a launch awaits its answer, and the key-to-code map is kept in the saved state, so an answer
// after re-registration or recreation finds its key again.
package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class ResultRegistry {
    private static final String KEYS = "KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS";
    private static final String CODES = "KEY_COMPONENT_ACTIVITY_REGISTERED_RCS";
    private static final String LAUNCHED = "KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS";

    private final HostActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, Integer> keyToCode = new HashMap<>();
    private final HashMap<Integer, String> codeToKey = new HashMap<>();
    private final HashMap<String, Pair<ResultContract, ActivityResultCallback>> callbacks = new HashMap<>();
    private final HashMap<String, Pair<Integer, Intent>> pendingResults = new HashMap<>();
    private final HashSet<String> launchedKeys = new HashSet<>();
    private int nextCode = 0x10000;

    ResultRegistry(HostActivity activity) {
        this.activity = activity;
    }

    public ActivityResultLauncher register(String key, ResultContract contract, ActivityResultCallback callback) {
        if (!keyToCode.containsKey(key)) {
            // Codes count up from 0x10000 here; androidx.activity picks them at random.
            while (codeToKey.containsKey(nextCode)) {
                nextCode++;
            }
            bind(key, nextCode++);
        }
        callbacks.put(key, new Pair<>(contract, callback));
        Pair<Integer, Intent> pending = pendingResults.remove(key);
        if (pending != null) {
            callback.onActivityResult(contract.parseResult(pending.first, pending.second));
        }
        return new ActivityResultLauncher() {
            @Override
            public void launch(Object input) {
                Integer code = keyToCode.get(key);
                if (code == null) {
                    throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract " + contract);
                }
                launchedKeys.add(key);
                start(code, contract, input);
            }

            @Override
            public void unregister() {
                ResultRegistry.this.unregister(key);
            }
        };
    }

    void unregister(String key) {
        callbacks.remove(key);
        if (launchedKeys.contains(key)) {
            return;
        }
        Integer code = keyToCode.remove(key);
        if (code != null) {
            codeToKey.remove(code);
        }
    }

    private void bind(String key, int code) {
        Integer old = keyToCode.put(key, code);
        if (old != null) {
            codeToKey.remove(old);
        }
        codeToKey.put(code, key);
    }

    private void start(int code, ResultContract contract, Object input) {
        Object known = contract.getSynchronousResult(activity, input);
        if (known != null) {
            handler.post(() -> deliver(code, known));
            return;
        }
        Intent intent = contract.createIntent(activity, input);
        if (RequestContract.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            activity.requestPermissions(intent.getStringArrayExtra(RequestContract.EXTRA_PERMISSIONS), code);
        } else {
            activity.startActivityForResult(intent, code);
        }
    }

    // True when the request code is one of this registry's.
    boolean dispatchResult(int code, int resultCode, Intent data) {
        String key = codeToKey.get(code);
        if (key == null) {
            return false;
        }
        launchedKeys.remove(key);
        Pair<ResultContract, ActivityResultCallback> entry = callbacks.get(key);
        if (entry != null) {
            entry.second.onActivityResult(entry.first.parseResult(resultCode, data));
        } else {
            pendingResults.put(key, new Pair<>(resultCode, data));
        }
        return true;
    }

    private void deliver(int code, Object result) {
        launchedKeys.remove(codeToKey.get(code));
        Pair<ResultContract, ActivityResultCallback> entry = callbacks.get(codeToKey.get(code));
        // With no callback the known result is dropped; androidx.activity keeps it for the next
        // registration.
        if (entry != null) {
            entry.second.onActivityResult(result);
        }
    }

    Bundle save() {
        Bundle bundle = new Bundle();
        ArrayList<String> keys = new ArrayList<>(keyToCode.keySet());
        ArrayList<Integer> codes = new ArrayList<>();
        for (String key : keys) {
            codes.add(keyToCode.get(key));
        }
        bundle.putStringArrayList(KEYS, keys);
        bundle.putIntegerArrayList(CODES, codes);
        // Answers still waiting for a callback are not saved, unlike androidx.activity, which
        // keeps them in the bundle.
        bundle.putStringArrayList(LAUNCHED, new ArrayList<>(launchedKeys));
        return bundle;
    }

    void restore(Bundle bundle) {
        ArrayList<String> keys = bundle == null ? null : bundle.getStringArrayList(KEYS);
        ArrayList<Integer> codes = bundle == null ? null : bundle.getIntegerArrayList(CODES);
        if (keys == null || codes == null) {
            return;
        }
        ArrayList<String> launched = bundle.getStringArrayList(LAUNCHED);
        if (launched != null) {
            launchedKeys.addAll(launched);
        }
        for (int i = 0; i < keys.size() && i < codes.size(); i++) {
            String holder = codeToKey.get(codes.get(i));
            if (holder != null && !holder.equals(keys.get(i))) {
                keyToCode.remove(holder);
            }
            bind(keys.get(i), codes.get(i));
        }
    }
}
