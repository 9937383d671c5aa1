// Stand-in for cwac-anddown (com.commonsware.cwac.anddown): a small Markdown-to-HTML converter
// for headings, paragraphs, lists, emphasis, inline code and links.
package com.commonsware.cwac.anddown;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndDown {
    private static final Pattern HEADING = Pattern.compile("^(#{1,6})\\s+(.*?)\\s*#*$");
    private static final Pattern BULLET = Pattern.compile("^[*+-]\\s+(.*)$");
    private static final Pattern NUMBERED = Pattern.compile("^\\d+[.)]\\s+(.*)$");

    public String markdownToHtml(String markdown) {
        if (markdown == null) {
            return "";
        }
        StringBuilder html = new StringBuilder();
        StringBuilder paragraph = new StringBuilder();
        String openList = null;
        for (String raw : markdown.replace("\r\n", "\n").split("\n")) {
            String line = raw.trim();
            Matcher heading = HEADING.matcher(line);
            Matcher bullet = BULLET.matcher(line);
            Matcher numbered = NUMBERED.matcher(line);
            String listType = bullet.matches() ? "ul" : numbered.matches() ? "ol" : null;
            // Block quotes, indented code and fenced code have no case here, so they end up in
            // paragraphs as text, unlike standard Markdown.
            if (line.isEmpty() || heading.matches() || listType != null) {
                flushParagraph(html, paragraph);
            }
            if (listType == null && openList != null) {
                html.append("</").append(openList).append(">\n");
                openList = null;
            }
            if (line.isEmpty()) {
                continue;
            }
            if (heading.matches()) {
                int level = heading.group(1).length();
                html.append("<h").append(level).append('>').append(inline(heading.group(2))).append("</h").append(level).append(">\n");
            } else if (listType != null) {
                if (!listType.equals(openList)) {
                    if (openList != null) html.append("</").append(openList).append(">\n");
                    html.append('<').append(listType).append(">\n");
                    openList = listType;
                }
                String item = listType.equals("ul") ? bullet.group(1) : numbered.group(1);
                html.append("<li>").append(inline(item)).append("</li>\n");
            } else {
                if (paragraph.length() > 0) paragraph.append(raw.endsWith("  ") ? "<br />\n" : "\n");
                paragraph.append(inline(line));
            }
        }
        flushParagraph(html, paragraph);
        if (openList != null) html.append("</").append(openList).append(">\n");
        return html.toString();
    }

    private static void flushParagraph(StringBuilder html, StringBuilder paragraph) {
        if (paragraph.length() > 0) {
            html.append("<p>").append(paragraph).append("</p>\n");
            paragraph.setLength(0);
        }
    }

    private static String inline(String text) {
        // Raw HTML is escaped here, whereas Markdown as the library converts it lets inline HTML
        // through.
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        escaped = escaped.replaceAll("`([^`]+)`", "<code>$1</code>");
        escaped = escaped.replaceAll("\\[([^\\]]+)\\]\\(([^)\\s]+)\\)", "<a href=\"$2\">$1</a>");
        escaped = escaped.replaceAll("(\\*\\*|__)(.+?)\\1", "<strong>$2</strong>");
        escaped = escaped.replaceAll("(\\*|_)(.+?)\\1", "<em>$2</em>");
        return escaped;
    }
}
