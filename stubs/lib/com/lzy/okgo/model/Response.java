/*
 * Stand-in for OkGo 3's com.lzy.okgo.model.Response: the converted body, or the failure, of one
 * request.
 */
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final int code;
    private final String message;
    private final Throwable exception;

    public Response(T body, int code, String message, Throwable exception) {
        this.body = body;
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no response came. */
    public int code() {
        return code;
    }

    /** The HTTP status message, or the failure's message when no response came. */
    public String message() {
        if (message == null && exception != null) {
            return exception.getMessage();
        }
        return message;
    }
}
