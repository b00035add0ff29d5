/*
 * Stand-in for the Hikvision device network SDK's com.hikvision.netsdk.ExceptionCallBack.
 */
package com.hikvision.netsdk;

public interface ExceptionCallBack {
    void fExceptionCallBack(int iType, int iUserID, int iHandle);
}
