/*
 * Result of a call to the data collector: a Type of OK or ERROR plus a response body, an error
 * body or an exception. Only the Exception constructor sets an exception, and it fixes the type to
 * ERROR with an empty response body. Only the three-argument constructor sets an error body.
 */
package com.oblera.spt.tracking.sdk.rest;

public class Response {

    public enum Type {
        ERROR, OK
    }

    private final Type type;
    private final Exception exception;
    private final String responseBody;
    private final String errorBody;

    public Response(Type type, String responseBody, String errorBody) {
        this.type = type;
        this.exception = null;
        this.responseBody = responseBody;
        this.errorBody = errorBody;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public Exception getException() {
        return exception;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public Type getType() {
        return type;
    }

    public Response(Type type, String responseBody) {
        this.type = type;
        this.responseBody = responseBody;
        this.exception = null;
        errorBody = null;
    }

    public Response(Exception e) {
        this.type = Type.ERROR;
        this.exception = e;
        this.errorBody = null;
        this.responseBody = "";
    }

}
