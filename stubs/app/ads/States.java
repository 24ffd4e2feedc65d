// Stand-in for Compose's mutableStateOf and rememberUpdatedState.
package app.ads;

public final class States {
    private static final int UPDATED_KEY = -1058319986;

    public static StateHolder newState(Object value) {
        return new StateHolder(value);
    }

    public static StateHolder rememberUpdated(Object value, UiComposer composer) {
        composer.startReplaceableGroup(UPDATED_KEY);
        Object slot = composer.rememberedValue();
        if (slot == Composers.EMPTY) {
            slot = newState(value);
            composer.updateRememberedValue(slot);
        }
        composer.endGroup(false);
        StateHolder state = (StateHolder) slot;
        state.setValue(value);
        return state;
    }
}
