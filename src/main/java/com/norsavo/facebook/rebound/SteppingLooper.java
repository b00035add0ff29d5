/*
 * start resets the elapsed total and stop halts stepping. step adds its time to the total, runs
 * the system to that time and returns whether it is idle. Before start, after stop, or without a
 * system, it returns false.
 */
package com.norsavo.facebook.rebound;

/**
 * Looper that advances the spring system only when step is called.
 */
public class SteppingLooper extends SpringLooper {

  private boolean mStarted;
  private long mLastTime;

  @Override
  public void start() {
    mStarted = true;
    mLastTime = 0;
  }

  public boolean step(long time) {
    if (mSpringSystem == null || !mStarted) {
      return false;
    }
    // The time passed to loop is cumulative: step(16) twice gives 16, then 32.
    mLastTime += time;
    mSpringSystem.loop(mLastTime);
    return mSpringSystem.getIsIdle();
  }

  @Override
  public void stop() {
    mStarted = false;
  }
}
