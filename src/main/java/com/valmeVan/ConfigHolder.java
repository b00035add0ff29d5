/*
 * Holds one SipMessageManager reference, fixed at construction, as a Marker.
 */
package com.valmeVan;

public final class ConfigHolder implements Marker {

    public final SipMessageManager settings;

    public ConfigHolder(SipMessageManager settings) {
        this.settings = settings;
    }
}
