/*
 * Abstract callback that receives a single string through handle.
 */
package com.valmeVan;

public abstract class StringHandler<T> {
    public abstract void handle(String val);
}
