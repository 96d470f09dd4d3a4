/*
 * Reports whether a string is null, empty, or made only of whitespace code points.
 */
package app.telemetry2;

public abstract class StringUtils {
    public static boolean isBlank(String str) {
        if (!(str == null || str.length() == 0)) {
            int codePoint;
            // Stepping by Character.charCount keeps surrogate pairs together, so a supplementary
            // character is tested as one code point.
            for (int i = 0; i < str.length(); i += Character.charCount(codePoint)) {
                codePoint = str.codePointAt(i);
                if (!Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
        }
        return true;
    }
}
