/*
 * Callbacks that receive the BaseSpringSystem before and after each integration.
 */
package com.norsavo.facebook.rebound;

public interface SpringSystemListener {
  public void onBeforeIntegrate(BaseSpringSystem springSystem);
  public void onAfterIntegrate(BaseSpringSystem springSystem);
}
