/*
 * Captures an exception as serializable data: its class name, its message and its printed stack
 * trace, together with the application it occurred in.
 */
package com.oblera.shared.events.schema.objects;

import com.google.gson.annotations.SerializedName;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * An error the SDK ran into, reported with the application it happened in.
 */
public class Error {
    @SerializedName("@type")
    public final String type = "Error";
    public Application application;
    public String exceptionClass;
    public String message;
    public String stackTrace;

    public Error(Application application, Exception exception) {
        this.application = application;
        this.exceptionClass = exception.getClass().getName();
        // Null for an exception that has no message.
        this.message = exception.getMessage();
        // printStackTrace writes the full trace, causes included, into an in-memory writer, which
        // becomes one string.
        StringWriter trace = new StringWriter();
        exception.printStackTrace(new PrintWriter(trace));
        this.stackTrace = trace.toString();
    }
}
