/*
 * Provides a single shared hub for the active step counter. counterListener caches the latest
 * count and passes it on to each registered listener. getStepCount asks the counter for its saved
 * count, or returns 0 when no counter is set.
 */
package app.step.counter;

import android.content.Context;
import android.hardware.Sensor;

import androidx.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

public final class StepManager {
  public static final StepManager INSTANCE = new StepManager();

  public Context context;
  public StepCounterBase counter;
  /**
   * A HashSet keeps one copy of each listener and has no set order. A listener must not add or
   * remove listeners inside onStepChanged, since the iterator would throw
   * ConcurrentModificationException.
   */
  public final Set<StepListener> listeners = new HashSet<>();
  @Nullable
  public Sensor sensor;
  public int stepCount;
  public final StepListener counterListener = new StepListener() {
    @Override
    public void onStepChanged(int steps) {
      stepCount = steps;
      for (StepListener listener : listeners) {
        listener.onStepChanged(steps);
      }
    }
  };

  public interface StepListener {
    void onStepChanged(int steps);
  }

  public int getStepCount() {
    if (counter == null) {
      return 0;
    }
    return counter.getStepCount();
  }
}
