/*
 * The library's name for the app's logger: com.midenix.app.imagichome.utils.LogUtil.
 */
package com.midenix.smartlifelibrary.utils;

public class LogUtil extends com.midenix.app.imagichome.utils.LogUtil {
}
