// Stand-in for the missing classes of the project's renamed copy of Rebound (com.norsavo.facebook.rebound;
// the published library is com.facebook.rebound): drives a spring system's loop while it has moving springs.
package com.norsavo.facebook.rebound;

public abstract class SpringLooper {
  protected BaseSpringSystem mSpringSystem;

  public void setSpringSystem(BaseSpringSystem springSystem) {
    mSpringSystem = springSystem;
  }

  public abstract void start();

  public abstract void stop();
}
