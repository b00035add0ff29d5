/*
 * Callbacks that receive a Spring on update, rest, activation and end-state changes.
 */
package com.norsavo.facebook.rebound;

/**
 * 监听器
 */
public interface SpringListener {
  public void onSpringUpdate(Spring spring);
  public void onSpringAtRest(Spring spring);
  public void onSpringActivate(Spring spring);
  public void onSpringEndStateChange(Spring spring);
}
