package com.oblera.shared.events.log;

/**
 * Logger used by the SDK; each method returns what the underlying log call returned.
 */
public interface SPTLog {
    int v(String tag, String msg);

    int d(String tag, String msg);

    int i(String tag, String msg);

    int w(String tag, String msg);

    int e(String tag, String msg);
}
