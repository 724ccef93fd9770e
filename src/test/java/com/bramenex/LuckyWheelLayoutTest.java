/*
 * Inflates the lucky wheel layout and checks that LuckyWheelLayout read the attributes the layout
 * sets: eight sectors and two children, a wheel image and an arrow, each with a background.
 */
package com.bramenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.weldeza.androidcts.abcde.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LuckyWheelLayoutTest {
    @Test
    public void readsTheAttributesTheLayoutSetsByName() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_lucky_wheel, null);
        LuckyWheelLayout wheel = root.findViewById(R.id.lucky_wheel_layout);
        float density = wheel.getResources().getDisplayMetrics().density;

        assertEquals(8, wheel.sectorCount);
        assertEquals(2, wheel.getChildCount());
        assertNotNull(wheel.wheelImage.getBackground());
        // Sizes are given in dp, so the expected pixels scale with density: at density 2 the wheel
        // is 600 px wide and the arrow is 600 / 4 = 150 px high, using integer division of the
        // rounded width.
        assertEquals(Math.round(300 * density), wheel.wheelImage.getLayoutParams().width);
        ImageView arrow = (ImageView) wheel.getChildAt(1);
        assertNotNull(arrow.getBackground());
        assertEquals(Math.round(300 * density) / 4, arrow.getLayoutParams().height);
    }
}
