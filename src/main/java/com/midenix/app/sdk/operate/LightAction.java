/*
 * Declares an empty public class that holds no fields, methods or state.
 */
package com.midenix.app.sdk.operate;

public class LightAction {

}
