/*
 * Stateless string helpers for joining arrays and lists, searching arrays, counting and matching
 * regexes, cleaning HTML and URLs, and replacing regex matches with icon spans built through
 * TextHelper. Each method stands alone and no state is shared.
 */
package se.weltania.pricespy.util;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import se.weltania.pricespy.Icon;
import se.weltania.pricespy.third_party.HtmlManipulator;

public class TextUtil {

    /**
     * The first element is appended even when it is null, giving "null". Later nulls are skipped
     * along with their separator, so ["a", null, "b"] with ", " gives "a, b". An empty list
     * returns null, not "".
     */
    public static String implode(ArrayList<String> strings, String separator) {
        int n = strings.size();

        if (n == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(strings.get(0));
        for (int i = 1; i < n; i++) {
            if (strings.get(i) != null) {
                builder.append(separator);
                builder.append(strings.get(i));
            }
        }
        return builder.toString();
    }

    public static String implode(String[] strings, String separator) {
        int n = strings.length;

        if (n == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(strings[0]);
        for (int i = 1; i < n; i++) {
            if (strings[i] != null) {
                builder.append(separator);
                builder.append(strings[i]);
            }
        }
        return builder.toString();
    }

    /**
     * ints cannot be null, so every element and separator is written: {1,2,3} with "," gives
     * "1,2,3".
     */
    public static String implode(int[] strings, String separator) {
        int n = strings.length;

        if (n == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(strings[0]);
        for (int i = 1; i < n; i++) {
            builder.append(separator);
            builder.append(strings[i]);
        }
        return builder.toString();
    }

    public static boolean arrayContainString(String[] data, String search) {
        return arrayGetIndex(data, search) >= 0;
    }

    /**
     * This returns the first matching index, or -1 for a null or empty array. Null elements never
     * match, and a null search finds nothing.
     */
    public static int arrayGetIndex(String[] data, String search) {
        if (data != null && data.length != 0) {
            int index = 0;
            for (String str : data) {
                if (str != null && str.equals(search)) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    public static boolean betterContains(String str, String match) {
        // Only str is lower-cased and has its hyphens turned into spaces; match is used as given.
        // So "Wi-Fi" contains "wi fi" but not "Wi-Fi".
        return str.toLowerCase().replace("-", " ").contains(match);
    }

    public static String bytesToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        String str = null;
        try {
            // Java requires UTF-8 support, so the catch leaving str null is not expected to run.
            str = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
        }
        return str;
    }

    public static boolean containsRegex(String source, String subItem) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(subItem)) {
            return false;
        }
        // subItem is regex syntax placed between .* on each side. Since . does not match line
        // terminators, a source containing a newline fails unless subItem itself matches across
        // it.
        return source.matches(".*" + subItem + ".*");
    }

    public static int countIndexOf(String search, String regex) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(search);
        int count = 0;
        // This counts non-overlapping matches, so "aaaa" with "aa" gives 2.
        while (matcher.find())
            count++;
        return count;
    }

    public static String decodeHtmlEntitites(String htmlText) {
        if (htmlText == null) {
            return "";
        }
        return HtmlManipulator.replaceHtmlEntities(htmlText);
    }

    public static boolean isValidEmail(CharSequence email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    public static CharSequence replaceWithIcon(Context context, String original, String regex, Icon icon, float scale) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(original);
        // The guard is a literal indexOf, so a pattern such as \d, which never appears as text,
        // replaces nothing.
        if (original.indexOf(regex) > -1) {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(original);

            while (matcher.find()) {
                // Matches are found in original while edits go into the builder. offset, the
                // length difference between the two, shifts later match positions: replacing a
                // 3-char "[i]" with a 1-char icon makes offset -2 for the next match.
                int offset = spannableStringBuilder.length() - original.length();
                try {
                    spannableStringBuilder.replace(matcher.start(0) + offset, matcher.end(0) + offset, TextHelper.TextIcon(context, icon, scale));
                } catch (IllegalArgumentException ex) {
                    spannableStringBuilder.replace(matcher.start(0) + offset, matcher.end(0) + offset, "");
                }
            }
        }

        return spannableStringBuilder;
    }

    public static String stripHtml(String input) {
        // Only a tag pair with a later closing tag is replaced, content included, by one space, so
        // "a <b>x</b> c" gives "a   c". A lone tag with no closing tag after it stays.
        return input.replaceAll("<(.*?)>(.*?)</(.*?)>", " ");
    }

    public static String trimNewLinesToOne(String input) {
        // Only consecutive \n collapse, so "\r\n\r\n" is unchanged because each \r breaks the run.
        return input.replaceAll("\\n+", "\n");
    }

    public static String trimUrl(String input) {
        Uri url = Uri.parse(input);
        // Scheme, query and fragment are dropped. A missing authority formats as "null".
        return String.format("%s%s", url.getAuthority(), url.getPath());
    }

    public static String ucfirst(String input) {
        // Null or empty gives "".
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        return Character.toUpperCase(input.charAt(0)) + input.substring(1);
    }

    public static String urlDecode(String str) {
        try {
            // This follows form encoding, so + decodes to a space as well as %XX escapes being
            // decoded.
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    public static String urlEncode(String str) {
        try {
            // This uses form encoding, so spaces become +, not %20.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
    }

    /**
     * This writes steps * nrPerStep spaces: 2 steps of 4 give 8, and a product of zero or less
     * gives "".
     */
    public static String whitespace(int steps, int nrPerStep) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < steps * nrPerStep; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

}
