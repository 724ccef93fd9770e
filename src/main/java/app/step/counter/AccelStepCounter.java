/*
 * Counts steps from raw accelerometer readings by finding peaks in the magnitude of acceleration.
 * onSensorEvent keeps its peak-detection state in ShakeState and its step window in ShakeTracker.
 * It reaches the owning counter back through OwnerCallback to add steps, save them under the
 * current date key and notify the listener. A peak counts as a step only when its rise from the
 * last valley reaches the adaptive threshold and at least 250 ms have passed since the previous
 * peak whose rise reached 1.3.
 */
package app.step.counter;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AccelStepCounter extends StepCounterBase {
  public int stepCount;
  /**
   * The tracker reaches this counter only through the OwnerCallback built here, and the casts in
   * onSensorEvent depend on that.
   */
  public final ShakeTracker tracker = new ShakeTracker(new OwnerCallback(this));

  public static class ShakeState {
    public float accelValues[] = new float[3];
    /**
     * Holds the last four peak-to-valley rises of at least 1.3. sampleCount counts how many are
     * filled, up to 4, before averaging starts.
     */
    public float recentPeaks[] = new float[4];
    public int sampleCount = 0;
    public boolean isAbove = false;
    public int aboveCount = 0;
    public int previousRunLength = 0;
    public boolean previouslyAbove = false;
    public float peakMax = 0;
    public float valleyMin = 0;
    public long lastStepMillis = 0;
    public long prevStepMillis = 0;
    public long nowMillis = 0;
    public ShakeTracker tracker;
    public float magnitude = 0.0f;
    public float lastMagnitude = 0.0f;
    /**
     * Starts at 2.0 and is later always one of 1.3, 2.0, 2.3, 3.3 or 4.3.
     */
    public float threshold = 2.0f;


    public ShakeState(ShakeTracker tracker) {
      this.tracker = tracker;
    }

  }


  public static class ShakeTracker {
    public interface ShakeCallback {
    }

    public ShakeState state = new ShakeState(this);
    /**
     * Counts accepted peaks in the current run, where no gap between them is longer than 3 s.
     */
    public int stepsInWindow = 0;
    public long prevWindowStart = 0;
    public long windowStart = 0;
    public ShakeCallback callback;

    public ShakeTracker(ShakeCallback callback) {
      this.callback = callback;
    }
  }


  private static class OwnerCallback implements ShakeTracker.ShakeCallback {
    private final AccelStepCounter owner;

    OwnerCallback(AccelStepCounter owner) {
      this.owner = owner;
    }

  }

  @Override
  public void onSensorEvent(SensorEvent event) {
    // 获取x,y,z方向上的加速度
    ShakeState s = tracker.state;
    for (int i = 0; i < 3; ++i) {
      s.accelValues[i] = event.values[i];
    }
    // 求平方和后开根号，即合加速度
    s.magnitude = (float) (Math.sqrt(s.accelValues[0] * s.accelValues[0]
        + s.accelValues[1] * s.accelValues[1]
        + s.accelValues[2] * s.accelValues[2]));
    // 和上一次比较，得到变化加速度
    if (s.lastMagnitude == 0.0f) {
      s.lastMagnitude = s.magnitude;

    } else {
      boolean isPeak = false;
      s.previouslyAbove = s.isAbove;
      // An equal magnitude counts as still rising.
      if (s.magnitude >= s.lastMagnitude) {
        s.isAbove = true;
        s.aboveCount++;
      } else {
        s.previousRunLength = s.aboveCount;
        s.aboveCount = 0;
        s.isAbove = false;
      }
      // The peak is the sample before a fall that ended a rise of at least two samples, or a rise
      // of one sample whose top reached 20.
      if (!s.isAbove && s.previouslyAbove && (s.previousRunLength >= 2 ||
          s.lastMagnitude >= 20)) {
        s.peakMax = s.lastMagnitude;
        isPeak = true;
      } else if (!s.previouslyAbove && s.isAbove) {
        s.valleyMin = s.lastMagnitude;
      }

      if (isPeak) {
        s.prevStepMillis = s.lastStepMillis;
        s.nowMillis = System.currentTimeMillis();
        // For example, a valley of 9.5 and a peak of 12.0 give a rise of 2.5, which passes the
        // starting threshold of 2.0 if 300 ms have passed.
        if (s.nowMillis - s.prevStepMillis >= 250 && (s.peakMax - s.valleyMin) >= s.threshold) {
          s.lastStepMillis = s.nowMillis;
          ShakeTracker t = s.tracker;
          t.prevWindowStart = t.windowStart;
          t.windowStart = System.currentTimeMillis();
          // Steps are held until ten arrive with gaps of at most 3 s. The tenth adds all ten at
          // once, and each later step adds one. A longer pause restarts the run at 1, and a run
          // that never reaches ten adds nothing.
          if ((t.windowStart - t.prevWindowStart) > 3000) {
            t.stepsInWindow = 1;
          } else if (t.stepsInWindow < 9) {
            t.stepsInWindow++;
          } else if (t.stepsInWindow == 9) {
            t.stepsInWindow++;
            AccelStepCounter p = ((OwnerCallback) t.callback).owner;
            p.stepCount += t.stepsInWindow;
            p.store.saveInt(p.dateKey, p.stepCount);
            p.notifyStepCount(p.stepCount);
          } else {
            AccelStepCounter p = ((OwnerCallback) t.callback).owner;
            p.stepCount++;
            p.store.saveInt(p.dateKey, p.stepCount);
            p.notifyStepCount(p.stepCount);
          }
        }
        if (s.nowMillis - s.prevStepMillis >= 250 && (s.peakMax - s.valleyMin) >= 1.3f) {
          s.lastStepMillis = s.nowMillis;
          float newThreshold = s.threshold;
          if (s.sampleCount < 4) {
            s.recentPeaks[s.sampleCount] = s.peakMax - s.valleyMin;
            s.sampleCount++;
          } else {
            float averagePeak = 0;
            for (int i = 0; i < 4; ++i) {
              averagePeak += s.recentPeaks[i];
            }
            // For example, rises of 5, 6, 4 and 5 average 5, which sets the threshold to 2.3.
            averagePeak = averagePeak / 4;
            if (averagePeak >= 8) {
              newThreshold = 4.3f;
            } else if (averagePeak >= 7 && averagePeak < 8) {
              newThreshold = 3.3f;
            } else if (averagePeak >= 4 && averagePeak < 7) {
              newThreshold = 2.3f;
            } else if (averagePeak >= 3 && averagePeak < 4) {
              newThreshold = 2.0f;
            } else {
              newThreshold = 1.3f;
            }

            // The window shifts after the new threshold is chosen, so the newest rise only affects
            // the next choice.
            for (int j = 1; j < 4; ++j) {
              s.recentPeaks[j - 1] = s.recentPeaks[j];
            }
            s.recentPeaks[3] = s.peakMax - s.valleyMin;
          }
          s.threshold = newThreshold;
        }
      }
    }
    s.lastMagnitude = s.magnitude;
  }

  public AccelStepCounter(@NonNull Context context, @Nullable StepManager.StepListener listener) {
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
    // A stored count for today wins. Otherwise the count starts from computeDailyTarget.
    stepCount = store.getInt(dateKey, computeDailyTarget());//日期变化后每日步数才清零
  }

  @Override
  public int getStepCount() {
    // Reads the saved value for the current key, or 0 if there is none, not the in-memory field.
    return store.getInt(dateKey, 0);
  }

  @Override
  public void reset() {
    // Only the in-memory count is cleared. The base class calls this after switching dateKey, so
    // the next save starts the new day's entry.
    stepCount = 0;
  }

}
