/*
 * Contract for entries grouped under a category, each with a title and a description.
 */
package com.midenix.app.imagichome.bean;

public interface StickyItem {
    String getCategory();
    String getTitle();
    String getDesc();
}
