/*
 * Declares an empty public class that has no fields, methods or state.
 */
package com.midenix.app.sdk.operate;

public class CommonAction {

}
