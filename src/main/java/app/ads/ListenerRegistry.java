/*
 * Keeps per-key listener state in insertion-ordered maps. Adding a listener chains its callback
 * onto any earlier one and creates the key's ListenerEntry only once.
 */
package app.ads;

import java.util.LinkedHashMap;

public final class ListenerRegistry {

    public final LinkedHashMap listenersByKey = new LinkedHashMap();
    public final LinkedHashMap callbacksByKey = new LinkedHashMap();
    public final LinkedHashMap pendingByKey = new LinkedHashMap();
    public final ModifierType defaultPolicy = ModifierType.STANDARD;
    public boolean hasFirstFlag = true;
    public boolean hasSecondFlag = true;
    public final boolean debugEnabled = BuildFlags.debug;

    /**
     * Callbacks pile up on every call, even for a key already registered. On the first add for a
     * key, existing is null and goes into the chain as is. The listener map changes only when the
     * key is new, so it keeps the position of the first registration.
     */
    public final void addListener(KeyedElement key, EventCallback callback) {
        ElementKey keyId = key.getKey();
        LinkedHashMap callbacks = callbacksByKey;
        EventCallback existing = (EventCallback) callbacks.get(keyId);

        ElementKey keyId2 = key.getKey();
        CallbackChain combined = new CallbackChain(existing, callback, 1);
        callbacks.put(keyId2, combined);

        ElementKey keyId3 = key.getKey();
        LinkedHashMap listeners = listenersByKey;
        boolean alreadyPresent = listeners.containsKey(keyId3);
        if (alreadyPresent) {
            return;
        }

        ElementKey keyId4 = key.getKey();
        ListenerEntry listener = new ListenerEntry(13, key);
        listeners.put(keyId4, listener);
    }
}
