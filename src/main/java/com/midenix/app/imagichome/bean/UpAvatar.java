/*
 * Holds a single avatar URL string in its public url field.
 */
package com.midenix.app.imagichome.bean;

public class UpAvatar {
    public String url;
}
