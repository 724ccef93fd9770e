/*
 * Click handler that toggles an ExSwitch by reading its checked state and calling turnOff or
 * turnOn.
 */
package app.ui.anim;

import android.view.View;

import com.zalvotor.view.ExSwitch;

/**
 * A tap flips the switch.
 */
public class SwitchClickListener implements View.OnClickListener {

    public final ExSwitch exSwitch;

    public SwitchClickListener(ExSwitch exSwitch) {
        this.exSwitch = exSwitch;
    }

    @Override
    public void onClick(View v) {
        // Whatever change or animation the turn methods perform lives in ExSwitch; this handler
        // only picks the direction.
        if (exSwitch.checked) {
            exSwitch.turnOff();
        } else {
            exSwitch.turnOn();
        }
    }
}
