// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl, not served): builds the hits the app sends and logs them instead of sending them to Google.
package com.google.android.gms.analytics;

/** How much the analytics library logs. */
public final class Logger {
    public static final class LogLevel {
        public static final int VERBOSE = 0;
        public static final int WARNING = 2;

        private LogLevel() {
        }
    }

    private int logLevel = LogLevel.WARNING;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
