/*
 * An error handed to a callback: a code (-1 any failure, 41001-41010 gateway link, 42004/42005
 * V3 link, other codes from the cloud) and its message. A cloud error without a message takes the
 * text ServerSystemErrorHelper knows for its code.
 */
package com.midenix.app.sdk.callback;

import com.midenix.app.sdk.rpc.ServerSystemErrorHelper;

import java.io.Serializable;

public class SDKError implements Serializable {

    private int code;
    private String message;

    public SDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message != null ? message : ServerSystemErrorHelper.getErrorMessage(code);
    }

    @Override
    public String toString() {
        return "SDKError{code=" + code + ", message='" + getMessage() + "'}";
    }
}
