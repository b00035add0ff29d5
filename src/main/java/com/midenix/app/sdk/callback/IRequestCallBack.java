package com.midenix.app.sdk.callback;

/**
 * 请求回调
 */

public interface IRequestCallBack<T> {

    /**
     * 返回结果<T>
     *
     * @param obj 返回结果
     */
    void onSuccess(T obj);

    /**
     * 错误信息
     *
     * @param error 错误Bo
     */
    void onFail(SDKError error);
}
