/*
 * Wraps one SipMessageManager, fixed at construction, as a ConfigMarker implementation.
 */
package com.valmeVan;

public final class ConfigBinder implements ConfigMarker {

    public final SipMessageManager settings;

    public ConfigBinder(SipMessageManager settings) {
        this.settings = settings;
    }
}
