/*
 * Places the step widget through Robolectric's widget manager after one step-sensor reading and a
 * 6000-step goal, then checks its step count and goal percentage; the nested shadow forwards
 * provider-wide updates so the placed widget's view receives them.
 */
package widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.hardware.Sensor;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import app.prefs.Prefs;
import app.step.counter.StepManager;
import app.step.counter.StepSensors;

import com.weldeza.androidcts.abcde.R;
import com.weldeza.androidcts.widget.WalkWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WalkWidgetTest.ProviderUpdates.class)
public class WalkWidgetTest {
    /** As Android's widget service does (Robolectric drops it): an update by provider reaches its widgets. */
    @Implements(AppWidgetManager.class)
    public static class ProviderUpdates extends ShadowAppWidgetManager {
        @RealObject
        AppWidgetManager manager;

        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Fans the RemoteViews out to every widget id registered for the provider, calling
            // through the real manager so the per-id update applies them to each placed widget.
            manager.updateAppWidget(manager.getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void placedWidgetShowsTodaysStepsAndGoalProgress() {
        Application app = StepSensors.start(Sensor.TYPE_STEP_DETECTOR);
        StepSensors.send(1.0f);
        Prefs.putPrefInt("target_steps", 6000);

        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        View widget = widgets.getViewFor(widgets.createWidget(WalkWidget.class, R.layout.layout_widget));

        // The expected count is read back rather than fixed, so the test does not depend on how
        // many steps one reading adds.
        int steps = StepManager.INSTANCE.getStepCount();
        assertEquals(String.valueOf(steps), ((TextView) widget.findViewById(R.id.today_step)).getText().toString());
        // Integer percent, multiplied before dividing: 1500 steps give 150000 / 6000 = "25%", and
        // 59 steps give "0%".
        assertEquals(steps * 100 / 6000 + "%", ((TextView) widget.findViewById(R.id.step_progress)).getText().toString());
    }
}
