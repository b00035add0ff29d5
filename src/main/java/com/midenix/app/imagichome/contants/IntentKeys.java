/*
 * Shared string keys, each equal to its own field name.
 */
package com.midenix.app.imagichome.contants;

public class IntentKeys {
    public static final String titleContent = "titleContent";
    public static final String data = "data";
}
