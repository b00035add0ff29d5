/*
 * Adds execute() to cancel(), so a dialog can either proceed or cancel.
 */
package com.midenix.smartlifelibrary.runtimepermissions;

public interface SettingService extends Cancelable{

    /**
     * User rejected permission and allowed him to set.
     */
    void execute();

}
