/*
 * Carried by TianjianaozhongBus; no member is read.
 */
package com.midenix.app.imagichome.business.categoryservice.bean;

public class DingshinaozhongBean {
}
