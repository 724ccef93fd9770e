/*
 * Looks up the reminder whose id matches the intent's reminder_id, shows its title and current
 * switch state, and writes every switch change to the reminder_enable_<id> preference that
 * getReminders reads back.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.ui.BaseActivity;
import app.util.DaemonUtils;

/**
 * Turns the reminder given as "reminder_id" on or off.
 */
public class ReminderSettingsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_settings);
        // A missing extra gives 0, which matches none of the ids getReminders returns, so the
        // screen keeps its layout defaults.
        final int id = getIntent().getIntExtra("reminder_id", 0);
        for (WalkConstants.Reminder.Info info : WalkConstants.Reminder.getReminders()) {
            if (info.id == id) {
                ((TextView) findViewById(R.id.title)).setText(info.title);
                CheckBox reminderSwitch = findViewById(R.id.reminder_switch);
                // Checked is set before the listener is attached, so the initial state is not
                // written back.
                reminderSwitch.setChecked(info.enable);
                reminderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton button, boolean checked) {
                        DaemonUtils.putPrefBoolean("reminder_enable_" + id, checked);
                    }
                });
            }
        }
    }
}
