// Stand-in for the compiler's string-concatenation helper: appends the parts to the builder and
// returns the text.
package app.ads;

public final class StringJoiners {
    public static String concat(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
