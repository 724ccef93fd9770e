/*
 * Counts steps from a step-detector sensor. Each reading of exactly 1.0 adds one step, which is
 * saved under the current date key and sent to the listener. The constructor starts from the
 * stored count for today, or from computeDailyTarget, and adds one step 2 s later.
 */
package app.step.counter;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StepDetector extends StepCounterBase {
  public int stepCount;

  @Override
  public void onSensorEvent(SensorEvent event) {
    boolean detected = false;
    // Any other value is ignored.
    if (event.values[0] == 1.0f) {
      detected = true;
    }
    if (detected) {
      stepCount += 1;
      store.saveInt(dateKey, stepCount);
      notifyStepCount(stepCount);
    }
  }

  public StepDetector(@NonNull Context context, @Nullable StepManager.StepListener listener) {
    super(context, listener);
    Handler main = new Handler(Looper.getMainLooper());
    main.postDelayed(new Runnable() {
      @Override
      public void run() {
        stepCount++;
        store.saveInt(dateKey, stepCount);
        notifyStepCount(stepCount);

      }
    }, 2000);
    stepCount = store.getInt(dateKey, computeDailyTarget());
  }

  @Override
  public int getStepCount() {
    // Reads the saved value, 0 if none, not stepCount.
    return store.getInt(dateKey, 0);
  }

  @Override
  public void reset() {
    // Clears only memory. The saved entry is left for the old date key.
    stepCount = 0;
  }

}
