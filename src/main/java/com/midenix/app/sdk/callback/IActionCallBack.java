package com.midenix.app.sdk.callback;

/**
 * 操作回调
 */

public interface IActionCallBack {

    /**
     * 操作成功
     */
    void onSuccess();

    /**
     * 操作失败
     *
     * @param error 错误
     */
    void onFail(SDKError error);
}
