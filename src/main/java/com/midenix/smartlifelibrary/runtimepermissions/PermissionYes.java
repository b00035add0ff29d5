/*
 * Method-only annotation kept at runtime, so reflection can read its int value.
 */
package com.midenix.smartlifelibrary.runtimepermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Authorized successfully.</p>
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PermissionYes{

    /**
     * Defaults to 0 when omitted.
     */
    int value() default 0;

}
