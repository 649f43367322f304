package a.a.a.a;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Stand-in for a shrunk string-escape helper: a(String) decodes the JSON backslash escapes
 * (\\uXXXX, \", \\, \/) left in a string value, handing on to commons-text.
 */
public class b {

    public static String a(String text) {
        return StringEscapeUtils.unescapeJson(text);
    }
}
