package se.weltania.pricespy.util.debug;

import android.graphics.Color;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads the app's own device log for the debug screen.
 */
public final class LogCat {
    private LogCat() {
    }

    /**
     * The lines of the log buffer ("logcat -d"); empty when the log can't be read.
     */
    public static ArrayList<String> get() {
        ArrayList<String> lines = new ArrayList<>();
        try {
            Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "brief"});
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            }
        } catch (Exception e) {
            // no log available
        }
        return lines;
    }

    /**
     * Colour of a "brief" log line by its level letter (E/, W/, I/, D/, V/).
     */
    public static int getColor(String line) {
        if (line == null || line.length() < 2 || line.charAt(1) != '/') {
            return Color.GRAY;
        }
        switch (line.charAt(0)) {
            case 'E':
            case 'F':
                return Color.RED;
            case 'W':
                return Color.rgb(255, 140, 0);
            case 'I':
                return Color.rgb(0, 128, 0);
            case 'D':
                return Color.BLUE;
            default:
                return Color.GRAY;
        }
    }
}
