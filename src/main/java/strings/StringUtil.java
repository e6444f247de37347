// StringUtil: the app's string helper.
package strings;

public final class StringUtil {
    /**
     * Joins the two strings with no separator; a null part reads as "null".
     */
    public static String concat(String first, String second) {
        return first + second;
    }
}
