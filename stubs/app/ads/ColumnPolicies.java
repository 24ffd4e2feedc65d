// Stand-in for Compose's default column measure policy (top arrangement, start alignment).
package app.ads;

public final class ColumnPolicies {
    public static final ColumnPolicy DEFAULT = new ColumnPolicy(2, null, Arrangements.TOP, 0, new CrossAxisAlignment(SharedKeys.START));
}
