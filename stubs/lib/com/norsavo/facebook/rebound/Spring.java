// Stand-in for the missing classes of the project's renamed copy of Rebound (com.norsavo.facebook.rebound;
// the published library is com.facebook.rebound): a damped spring (tension, friction) that moves its value towards its
// end value, advanced by its BaseSpringSystem.
package com.norsavo.facebook.rebound;

import java.util.concurrent.CopyOnWriteArrayList;

public class Spring {
  private static final double MAX_DELTA_TIME_SEC = 0.064;
  private static final double SOLVER_TIMESTEP_SEC = 0.001;
  private static final double REST_THRESHOLD = 0.005;

  private final BaseSpringSystem mSpringSystem;
  private final CopyOnWriteArrayList<SpringListener> mListeners = new CopyOnWriteArrayList<SpringListener>();
  private double mTension = 40;
  private double mFriction = 7;
  private double mCurrentValue;
  private double mEndValue;
  private double mVelocity;
  private boolean mWasAtRest = true;

  Spring(BaseSpringSystem springSystem) {
    mSpringSystem = springSystem;
  }

  /**
   * Tension and friction feed the solver raw; Rebound's SpringConfig converts origami values such
   * as its default 40 and 7 into larger constants, so equal numbers give a slower, bouncier spring
   * here.
   */
  public Spring setSpringConfig(double tension, double friction) {
    mTension = tension;
    mFriction = friction;
    return this;
  }

  public double getCurrentValue() {
    return mCurrentValue;
  }

  public Spring setEndValue(double endValue) {
    if (mEndValue == endValue && isAtRest()) {
      return this;
    }
    mEndValue = endValue;
    mSpringSystem.activateSpring(this);
    for (SpringListener listener : mListeners) {
      listener.onSpringEndStateChange(this);
    }
    return this;
  }

  public boolean isAtRest() {
    return Math.abs(mVelocity) <= REST_THRESHOLD && Math.abs(mEndValue - mCurrentValue) <= REST_THRESHOLD;
  }

  public Spring addListener(SpringListener listener) {
    mListeners.add(listener);
    return this;
  }

  /** Moves the spring on by realDeltaTime seconds (at most 64 ms) in 1 ms steps. */
  void advance(double realDeltaTime) {
    boolean isAtRest = isAtRest();
    if (isAtRest && mWasAtRest) {
      return;
    }
    double left = Math.min(realDeltaTime, MAX_DELTA_TIME_SEC);
    while (left > 0 && !isAtRest) {
      double dt = Math.min(SOLVER_TIMESTEP_SEC, left);
      // Plain Euler steps here, where Rebound integrates with RK4.
      double acceleration = mTension * (mEndValue - mCurrentValue) - mFriction * mVelocity;
      mVelocity += acceleration * dt;
      mCurrentValue += mVelocity * dt;
      left -= dt;
      isAtRest = isAtRest();
    }
    if (isAtRest) {
      mCurrentValue = mEndValue;
      mVelocity = 0;
    }
    boolean notifyActivate = mWasAtRest && !isAtRest;
    boolean notifyAtRest = !mWasAtRest && isAtRest;
    mWasAtRest = isAtRest;
    for (SpringListener listener : mListeners) {
      if (notifyActivate) {
        listener.onSpringActivate(this);
      }
      listener.onSpringUpdate(this);
      if (notifyAtRest) {
        listener.onSpringAtRest(this);
      }
    }
  }
}
