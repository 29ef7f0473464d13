/*
 * Builds a joined string one piece at a time: append(null, "a", ", ") gives "a", then append("a",
 * "b", ", ") gives "a, b".
 */
package common.base.app;

public class TextUtils2 {

    /**
     * Returns the addition alone when existing is null, otherwise both joined by the separator.
     */
    public static String append(String existing, String addition, String separator) {
        if (existing == null) {
            return addition;
        }
        return existing + separator + addition;
    }
}
