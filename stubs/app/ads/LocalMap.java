// Stand-in for Compose's PersistentCompositionLocalMap: the values provided to a composition.
package app.ads;

import java.util.HashMap;

public final class LocalMap extends HashMap<LocalKey, Object> {}
