/*
 * Stand-in for the Ezviz open SDK's com.videogo.exception.InnerException: a local failure (file,
 * storage) inside the SDK.
 */
package com.videogo.exception;

public class InnerException extends BaseException {

    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
