/*
 * Runs tasks once after a delay on a shared three-thread scheduled pool, created by getInstance on
 * first use. delay is the static entry point; it returns the ScheduledFuture so callers can
 * cancel, or null if scheduling threw.
 */
package com.taltanor.sdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TaltanorTimer {
  private ScheduledExecutorService mScheduled;
  private static TaltanorTimer instance;

  private TaltanorTimer() {
    mScheduled = Executors.newScheduledThreadPool(3);
  }

  public static TaltanorTimer getInstance() {
    if(instance == null) {
      instance = new TaltanorTimer();
    }
    return instance;
  }

  public static ScheduledFuture delay(Runnable task, long delay_mills) {
    return getInstance().timer(task, delay_mills);
  }

  private ScheduledFuture timer(Runnable task, long delay_mills) {
    try {
      return mScheduled.schedule(task, delay_mills, TimeUnit.MILLISECONDS);
    } catch(Exception e) {
      e.printStackTrace();
      return null;
    }

  }
}
