// Stand-in for B4A's Regex keywords; written from its callers in this app.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public static String[] Split(String pattern, String text) {
        return text.isEmpty() ? new String[0] : Pattern.compile(pattern).split(text);
    }
}
