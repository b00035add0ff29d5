// Stand-in for the missing classes of the project's renamed copy of Rebound (com.norsavo.facebook.rebound;
// the published library is com.facebook.rebound): keeps springs and, on each loop of its looper, advances the moving ones;
// it is idle once all are at rest.
package com.norsavo.facebook.rebound;

import java.util.concurrent.CopyOnWriteArraySet;

public class BaseSpringSystem {
  private final CopyOnWriteArraySet<Spring> mActiveSprings = new CopyOnWriteArraySet<Spring>();
  private final SpringLooper mSpringLooper;
  private boolean mIdle = true;

  public BaseSpringSystem(SpringLooper springLooper) {
    mSpringLooper = springLooper;
    mSpringLooper.setSpringSystem(this);
  }

  public boolean getIsIdle() {
    return mIdle;
  }

  public Spring createSpring() {
    return new Spring(this);
  }

  void activateSpring(Spring spring) {
    mActiveSprings.add(spring);
    if (mIdle) {
      mIdle = false;
      mSpringLooper.start();
    }
  }

  /** Advances the moving springs by ellapsedMillis. */
  public void loop(long ellapsedMillis) {
    for (Spring spring : mActiveSprings) {
      spring.advance(ellapsedMillis / 1000.0);
      if (spring.isAtRest()) {
        mActiveSprings.remove(spring);
      }
    }
    if (mActiveSprings.isEmpty()) {
      mIdle = true;
    }
    if (mIdle) {
      mSpringLooper.stop();
    }
  }
}
