/*
 * Registers one sensor of the given type with Robolectric's sensor shadow, marks consent as given,
 * and starts step counting through PrivacyUtils.init2. send then delivers one reading to every
 * registered listener and runs the main looper, so the work the counter posts is done before the
 * caller checks the store. start must run first, because send uses the sensor it stored in the
 * shared static field.
 */
package app.step.counter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import app.prefs.Prefs;
import app.reward.ui.PrivacyUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** A device with one step sensor, and step counting started as after privacy consent. */
public final class StepSensors {
    private static Sensor sensor;

    public static Application start(int sensorType) {
        Application app = RuntimeEnvironment.getApplication();
        Prefs.putPrefBoolean("agree_privacy", true);
        StepManager.INSTANCE.context = null; // a new process: no counter registered yet
        sensor = ShadowSensor.newInstance(sensorType);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(sensor);
        PrivacyUtils.init2(app);
        return app;
    }

    public static void send(float value) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[]{value}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
