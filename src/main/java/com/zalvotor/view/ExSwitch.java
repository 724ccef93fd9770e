package com.zalvotor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.anim.SwitchClickListener;

public class ExSwitch extends AppCompatTextView {
    public SwitchListener switchListener;
    public boolean checked = false;

    public ExSwitch(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Starts in the on state; no listener exists yet, so no callback fires.
        turnOn();
        super.setOnClickListener(new SwitchClickListener(this));
    }

    /**
     * The listener is called every time, even when the switch is already off.
     */
    public void turnOff() {
        checked = false;
        this.setSelected(false);
        this.setText("关");
        this.setTextColor(Color.BLACK);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        if (switchListener != null) {
            switchListener.onSwitchOff();
        }
    }

    public void turnOn() {
        checked = true;
        this.setSelected(true);
        this.setText("开");
        this.setTextColor(Color.WHITE);
        this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        if (switchListener != null) {
            switchListener.onSwitchOn();
        }
    }

    public void setOnSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    /**
     * Passing a listener here replaces the SwitchClickListener installed in the constructor.
     */
    @Override
    public final void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public interface SwitchListener {
        public void onSwitchOn();
        public void onSwitchOff();
    }
}
