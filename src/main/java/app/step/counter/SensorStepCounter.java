package app.step.counter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Turns the cumulative hardware step-counter reading into today's count through a stored offset.
 */
@SuppressLint("ApplySharedPref")
public class SensorStepCounter extends StepCounterBase {

  public int lastSteps;
  public int stepOffset;
  public boolean firstReading = true;
  public boolean timerSeed;

  public SensorStepCounter(@NonNull Context context, @Nullable StepManager.StepListener listener) {
    super(context, listener);
    // -1 marks that no reading has been stored for today.
    lastSteps = store.getInt(dateKey + "_step_counter", -1);
    stepOffset = store.getInt(dateKey + "_offsets", 0);
    Handler main = new Handler(Looper.getMainLooper());
    // If no sensor reading arrives within 2 s on a day without a stored reading, a reading of 1
    // seeds the count, and the first real reading then seeds the offset anew.
    main.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (!firstReading || lastSteps != -1) {
          return;
        }
        recordSteps(1);
        timerSeed = true;
      }
    }, 2 * 1000);
  }

  @Override
  public void onSensorEvent(SensorEvent event) {
    int steps = (int) event.values[0];
    recordSteps(steps);
  }

  public final void recordSteps(int steps) {
    int stepCount;
    // On the first reading of the day, the offset makes the count equal the daily target. A
    // reading of 12000 with a target of 1805 gives an offset of -10195.
    if (lastSteps == -1) {
      //首次0，只能随机
      stepOffset = -steps + computeDailyTarget();
      store.saveOffset(dateKey, stepOffset);
    } else if (timerSeed) {
      // The count goes on from the one the timer's seed shows.
      stepOffset += lastSteps - steps;
      store.saveOffset(dateKey, stepOffset);
    } else if (firstReading && steps < lastSteps) {
      //读数比上次小（计数器被重置），把上次读数累加到偏移
      stepOffset += lastSteps;
      store.saveOffset(dateKey, stepOffset);
    }
    stepCount = stepOffset + steps;
    firstReading = timerSeed = false;
    lastSteps = steps;
    store.prefs.edit().putInt(dateKey + "_step_counter", steps).apply();
    store.saveInt(dateKey, stepCount);
    notifyStepCount(stepCount);
  }

  public int getStepCount() {
    return store.getInt(dateKey, 0);
  }

  @Override
  public void reset() {
    // Forces the next reading to seed a new offset under the new dateKey.
    lastSteps = -1;
  }

}
