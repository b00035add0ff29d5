/*
 * Empty marker interface declaring no methods; implementing it adds no behavior.
 */
package com.valmeVan;

public interface ConfigMarker {
}
