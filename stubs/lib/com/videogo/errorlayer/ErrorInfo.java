/*
 * Stand-in for the Ezviz open SDK's com.videogo.errorlayer.ErrorInfo: the obj of a failure
 * message that EZPlayer sends to its Handler.
 */
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
