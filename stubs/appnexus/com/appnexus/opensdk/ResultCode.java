// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): the outcome of an ad request.
package com.appnexus.opensdk;

public class ResultCode {
    public static final int UNABLE_TO_FILL = 2;
    private final int code;
    private final String message;

    public ResultCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }
}
