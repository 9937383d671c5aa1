/*
 * Scans the text once, copying characters to a builder. At each ampersand with a semicolon close
 * enough after it, the name in between is decoded as a number or looked up in the static table. It
 * is replaced only when decoding gives a result.
 */
package se.weltania.pricespy.third_party;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces HTML character references in text: numeric ones (&#228; and &#xE4;) and the named ones
 * common in shop and review texts (&amp;, &auml;, &nbsp; ...). Unknown names are left as they are.
 */
public class HtmlManipulator {
    private static final Map<String, String> ENTITIES = new HashMap<>();

    static {
        String[][] table = {
                {"amp", "&"}, {"lt", "<"}, {"gt", ">"}, {"quot", "\""}, {"apos", "'"}, {"nbsp", "\u00A0"},
                {"auml", "ä"}, {"Auml", "Ä"}, {"ouml", "ö"}, {"Ouml", "Ö"}, {"aring", "å"}, {"Aring", "Å"},
                {"aelig", "æ"}, {"AElig", "Æ"}, {"oslash", "ø"}, {"Oslash", "Ø"}, {"uuml", "ü"}, {"Uuml", "Ü"},
                {"eacute", "é"}, {"Eacute", "É"}, {"egrave", "è"}, {"agrave", "à"}, {"aacute", "á"},
                {"iacute", "í"}, {"oacute", "ó"}, {"uacute", "ú"}, {"ntilde", "ñ"}, {"ccedil", "ç"},
                {"szlig", "ß"}, {"euro", "€"}, {"pound", "£"}, {"copy", "©"}, {"reg", "®"}, {"trade", "™"},
                {"deg", "°"}, {"ndash", "–"}, {"mdash", "—"}, {"hellip", "…"}, {"laquo", "«"}, {"raquo", "»"},
                {"lsquo", "‘"}, {"rsquo", "’"}, {"ldquo", "“"}, {"rdquo", "”"}, {"bull", "•"}, {"middot", "·"},
                {"times", "×"}, {"frac12", "½"}, {"sup2", "²"}, {"micro", "µ"},
        };
        for (String[] e : table) ENTITIES.put(e[0], e[1]);
    }

    public static String replaceHtmlEntities(String text) {
        // Null, and text without any ampersand, come back as the same reference, with no copy.
        if (text == null || text.indexOf('&') < 0) return text;
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            int semi = c == '&' ? text.indexOf(';', i) : -1;
            // There must be at least one and at most nine characters between the ampersand and the
            // semicolon. In "a &amp; b" the ampersand is at 2 and the semicolon at 6, so "amp" is
            // decoded and scanning resumes at 7.
            if (semi > i + 1 && semi - i <= 10) {
                String replaced = decode(text.substring(i + 1, semi));
                if (replaced != null) {
                    out.append(replaced);
                    i = semi + 1;
                    continue;
                }
            }
            // An ampersand that does not decode is copied as is, and scanning goes on from the
            // next character, so a later reference still matches.
            out.append(c);
            i++;
        }
        return out.toString();
    }

    private static String decode(String entity) {
        if (entity.startsWith("#")) {
            try {
                int codePoint = entity.length() > 1 && (entity.charAt(1) == 'x' || entity.charAt(1) == 'X')
                        ? Integer.parseInt(entity.substring(2), 16)
                        : Integer.parseInt(entity.substring(1));
                return new String(Character.toChars(codePoint));
            } catch (IllegalArgumentException e) {
                // A bare "#", non-digits, a number too large to parse, or a code point outside
                // Unicode's range all end here, which leaves the reference in the text.
                return null;
            }
        }
        return ENTITIES.get(entity);
    }
}
