/*
 * A water meter as sent to the cloud with a family member.
 */
package com.midenix.app.sdk.to;


/**
 * Stores a meter's id, name, alias and useUnit through direct getters and setters with no checks.
 * A new instance has meterId 0 and null strings.
 */
public class AppWaterMeterTo {

    /**
     * meterId is a primitive, so an unset id reads as 0.
     */
    private int meterId;
    private String name;
    private String alias;
    private String useUnit;

    public AppWaterMeterTo() {
    }

    public int getMeterId() {
        return meterId;
    }

    public void setMeterId(int meterId) {
        this.meterId = meterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(String useUnit) {
        this.useUnit = useUnit;
    }
}
