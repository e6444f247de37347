// Builds URLs from parts.
package app.text;

public final class UrlUtils {
    /** Appends the parts in order. */
    public static StringBuilder append(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
