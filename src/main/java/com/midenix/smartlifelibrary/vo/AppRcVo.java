/*
 * Serializable record of a named rccode plus category text and id.
 */
package com.midenix.smartlifelibrary.vo;

import java.io.Serializable;

public class AppRcVo implements Serializable
{
    public String name;
    public String rccode;
    public String category;
    public int    categoryId;
}
