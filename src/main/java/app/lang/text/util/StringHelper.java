/*
 * Thin StringBuilder wrappers.
 */
package app.lang.text.util;

/**
 * String building for the texts the screens and requests put together.
 */
public class StringHelper {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder newBuilder(String start, String next) {
        return new StringBuilder(start).append(next);
    }

    /**
     * Appends both strings to the builder and returns the whole text.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        // Example: concat(newBuilder("a"), "b", "c") returns "abc"; the builder keeps that text,
        // so using it again appends after it.
        return builder.append(first).append(second).toString();
    }
}
