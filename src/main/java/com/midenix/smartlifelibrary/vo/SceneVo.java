/*
 * Serializable scene-list entry that pairs an AppAction with a ServiceMaper.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;

import java.io.Serializable;

//场景列表
public class SceneVo implements Serializable {
    public AppAction appAction;
    public ServiceMaper serviceMaper;
}
