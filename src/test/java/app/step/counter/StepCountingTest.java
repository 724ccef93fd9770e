/*
 * Feeds step-sensor readings through StepSensors and checks the steps StepStore keeps under the
 * day key and the count the notification shows. The cases are a step counter's differences, a step
 * detector's first step on a new day, a counter that stays silent at start while the stored day
 * and offset are kept, and a counter whose first reading comes after the start timer seeded the
 * count.
 */
package app.step.counter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.hardware.Sensor;
import android.widget.TextView;

import app.reward.ui.NotificationHelper;

import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    @Test
    public void counterReadingsAreStoredAsTodaysStepsAndShownInTheNotification() {
        Application app = StepSensors.start(Sensor.TYPE_STEP_COUNTER);
        StepSensors.send(12000);
        // The first counter reading only seeds the count; the stored steps then grow by the
        // difference of later readings, here 12050 - 12000 = 50.
        int seeded = StepManager.INSTANCE.stepCount;
        StepSensors.send(12050);

        assertEquals(seeded + 50, new StepStore().getInt(StepManager.INSTANCE.counter.dateKey, 0));
        NotificationHelper.showStepNotification(app);
        // The notification with id 10 is read, and its remote content view is inflated against the
        // application to read the today_step text.
        TextView steps = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(10)
                .contentView.apply(app, null).findViewById(R.id.today_step);
        assertEquals(String.valueOf(seeded + 50), steps.getText().toString());
    }

    @Test
    public void theFirstDetectorStepOfANewDayCountsFromZero() {
        StepSensors.start(Sensor.TYPE_STEP_DETECTOR);
        StepCounterBase counter = StepManager.INSTANCE.counter;
        // An earlier dateKey sends the next step down the new-day path, so today's count starts
        // from zero and the single step stores 1.
        counter.dateKey = "2000-0-1"; // the last step came on an earlier day

        StepSensors.send(1.0f);

        assertEquals(1, new StepStore().getInt(counter.getTodayKey(), 0));
    }

    @Test
    public void aCounterQuietAtStartKeepsTheStoredDay() {
        RuntimeEnvironment.getApplication(); // the app's start: its stores open
        Calendar c = Calendar.getInstance();
        // Calendar.MONTH is zero-based and no part is padded, the same form as the "2000-0-1" key
        // used above.
        String today = c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH);
        StepStore store = new StepStore();
        store.saveInt(today + "_step_counter", 12000);
        store.saveOffset(today, -10195);
        // The stored day holds counter 12000, offset -10195 and 1805 steps (12000 - 10195); the
        // reading 12050 must then give 12050 - 10195 = 1855.
        store.saveInt(today, 1805);

        StepSensors.start(Sensor.TYPE_STEP_COUNTER);
        // Two seconds of looper time pass before any reading, so anything the start posts with a
        // delay runs while the counter is silent, and the stored day must survive it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        StepSensors.send(12050);

        assertEquals(1855, store.getInt(today, 0));
    }

    @Test
    public void aCounterReportingLateGoesOnFromTheTimersSeed() {
        StepSensors.start(Sensor.TYPE_STEP_COUNTER);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the two seconds the count the manager shows is the seed; readings 52340 and then
        // 52345 may add only their difference of 5.
        int shown = StepManager.INSTANCE.stepCount;
        StepSensors.send(52340);
        StepSensors.send(52345);

        assertEquals(shown + 5, new StepStore().getInt(StepManager.INSTANCE.counter.dateKey, 0));
    }
}
