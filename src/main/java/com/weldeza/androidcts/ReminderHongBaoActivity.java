/*
 * Confirm dialog built on ConfirmActivity: onCreate inflates reminder_hong_bao and hands ok,
 * cancel and close to listener objects that receive this activity, and openMainActivity is the
 * static helper that starts MainActivity from it.
 */
package com.weldeza.androidcts;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.ReminderHongBaoCancelClick;
import app.reward.ui.ReminderHongBaoCloseListener;
import app.reward.ui.ReminderHongBaoConfirmClick;
import app.ui.ConfirmActivity;

/**
 * The red-packet reminder: its confirm opens the walk tab with the mid-ad red packet.
 */
public class ReminderHongBaoActivity extends ConfirmActivity {
    /** Set by the first confirm, so a second tap opens nothing. */
    public boolean adLoaded;

    /** Opens the walk tab; with goToRemind also the red packet ("reminder_id" 6, AllMidDialog). */
    public static void openMainActivity(ReminderHongBaoActivity activity, boolean goToRemind) {
        Intent intent = new Intent(activity, MainActivity.class);
        if (goToRemind) {
            // Without goToRemind no extra is added, so MainActivity gets a plain start.
            intent.putExtra("reminder_id", 6);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_hong_bao);
        // The three ids must exist in reminder_hong_bao, or findViewById returns null and these
        // calls throw.
        findViewById(R.id.ok).setOnClickListener(new ReminderHongBaoConfirmClick(this));
        findViewById(R.id.cancel).setOnClickListener(new ReminderHongBaoCancelClick(this));
        findViewById(R.id.dialog_close_layout).setOnClickListener(new ReminderHongBaoCloseListener(this));
    }
}
