/*
 * Groups a key category string, an integer position type and its AppRCKey list.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppRCKey;

import java.util.List;

//修改按键布局
public class ModifyKeyVo {
    public String keyCategory;
    public int positionType;
    public List<AppRCKey> appRCKeyList;
}
