/*
 * Pairs a ServiceMaper with a service name and a category string.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.staticbean.ServiceMaper;

public class AppServiceVO {
    public String serviceName;       //服务名称
    public String categary;         //设备分类
    public ServiceMaper serviceMaper;
}
