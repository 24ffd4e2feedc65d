// Stand-in for the Mobile Ads SDK's boolean flag: its key in the flag registry and its default.
package app.ads;

public final class BooleanFlag {
    public final String key;
    public final boolean defaultValue;

    public BooleanFlag(String key, boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
