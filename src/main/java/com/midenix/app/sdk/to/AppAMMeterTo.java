/*
 * An electricity meter as sent to the cloud with a family member.
 */
package com.midenix.app.sdk.to;


/**
 * This is a plain transfer object with no ORMLite annotations. Numeric fields start at 0 and text
 * fields start null until set.
 */
public class AppAMMeterTo {

    private int meterId;
    private String name;
    private String alias;
    /**
     * type is a raw int code, and the setter stores any value without checking it.
     */
    private int type;
    private String useUnit;

    public AppAMMeterTo() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUseUnit() {
        return useUnit;
    }

    public void setUseUnit(String useUnit) {
        this.useUnit = useUnit;
    }
}
