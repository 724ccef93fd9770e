/*
 * Provides the shared base for the step counters: it holds the date key, the store and the
 * listener, and routes sensor readings. Each reading is copied and posted to the main thread.
 * There it first checks whether the calendar day changed, calling reset if so, and then passes the
 * reading to the subclass's onSensorEvent. Because subclasses save their counts under dateKey, a
 * new day gives a new storage entry. computeDailyTarget supplies a starting count from the hour of
 * the day.
 */
package app.step.counter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.Random;

public abstract class StepCounterBase {
  public String dateKey;
  public StepStore store;
  public final Handler handler;
  public final StepManager.StepListener listener;
  /**
   * Register this with the sensor framework. It never does subclass work on the sensor's own
   * thread.
   */
  public final SensorEventListener sensorListener = new SensorEventListener() {
    @Override
    public void onSensorChanged(final SensorEvent event) {
      // The framework reuses the event object for later readings, so this reading's values are
      // kept and put back into it when the posted runnable reads it.
      final float[] values = event.values.clone();
      handler.post(new Runnable() {
        @Override
        public void run() {
          // The day is checked before the reading is used, so a reading that arrives after
          // midnight is counted in the new day's entry.
          if (checkDateChange()) {
            StepCounterBase.this.reset();
          }
          System.arraycopy(values, 0, event.values, 0, values.length);
          onSensorEvent(event);
        }
      });
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  private boolean checkDateChange() {
    boolean dayChanged = false;
    String todayKey = getTodayKey();
    if (!TextUtils.equals(dateKey, todayKey)) {
      dayChanged = true;
      // dateKey is switched before reset runs, so reset sees the new key.
      dateKey = todayKey;
    }
    return dayChanged;
  }

  public final String getTodayKey() {
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);
    // Calendar.MONTH is zero-based and no part is padded, so keys differ from the usual calendar
    // form, but they are unique per day.
    return year + "-" + month + "-" + day;
  }

  /**
   * Picks a base for the current hour, and the base grows through the day. It then adds a random 0
   * to 9, so 14:xx gives 1800 to 1809. Hours 21 and 22 share 3800.
   */
  public static int computeDailyTarget() {
    Calendar calendar = Calendar.getInstance();
    int hour = calendar.get(Calendar.HOUR_OF_DAY);
    int baseLine = 0;
    switch (hour) {
      case 0:
        baseLine = 30;
        break;
      case 1:
        baseLine = 50;
        break;
      case 2:
        baseLine = 80;
        break;
      case 3:
        baseLine = 100;
        break;
      case 4:
        baseLine = 150;
        break;
      case 5:
        baseLine = 300;
        break;
      case 6:
        baseLine = 400;
        break;
      case 7:
        baseLine = 500;
        break;
      case 8:
        baseLine = 800;
        break;
      case 9:
        baseLine = 1000;
        break;

      case 10:
        baseLine = 1100;
        break;
      case 11:
        baseLine = 1200;
        break;
      case 12:
        baseLine = 1400;
        break;
      case 13:
        baseLine = 1600;
        break;
      case 14:
        baseLine = 1800;
        break;
      case 15:
        baseLine = 2000;
        break;

      case 16:
        baseLine = 2400;
        break;
      case 17:
        baseLine = 2600;
        break;
      case 18:
        baseLine = 3000;
        break;
      case 19:
        baseLine = 3200;
        break;
      case 20:
        baseLine = 3500;
        break;
      case 21:
      case 22:
        baseLine = 3800;
        break;
      case 23:
        baseLine = 4000;
        break;
    }
    Random r = new Random(System.currentTimeMillis());
    return baseLine + r.nextInt(10);
  }

  public StepCounterBase(@NonNull Context context, @Nullable StepManager.StepListener listener) {
    // The main-thread handler serialises sensor processing with the subclasses' main-thread
    // timers.
    this.handler = new Handler(Looper.getMainLooper());
    this.listener = listener;

    this.store = new StepStore();
    this.dateKey = getTodayKey();
  }


  public void notifyStepCount(int stepCount) {
    // A null listener is allowed, and updates are then only saved.
    if (listener != null)
      listener.onStepChanged(stepCount);
  }

  public abstract void reset();

  public abstract int getStepCount();

  public abstract void onSensorEvent(SensorEvent event);
}
