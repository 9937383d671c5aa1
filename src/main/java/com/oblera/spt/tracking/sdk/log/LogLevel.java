/*
 * Severity levels for SDK logging, declared from least to most severe.
 */
package com.oblera.spt.tracking.sdk.log;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARNING, ERROR
}
