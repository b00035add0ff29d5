package com.midenix.interfaces;

/** The outcome of a queued gateway command or of a login: echoed, refused, or not answered in time. */
public interface ICRMInstructionCallBack {
    void onSuccess();

    void onFail();

    void onTimeOut();
}
