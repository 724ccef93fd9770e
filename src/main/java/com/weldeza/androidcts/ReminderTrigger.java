/*
 * Keeps one trigger's state on a main-thread handler: trigger schedules a check after delayMs,
 * prepareReminder stores a loaded reminder, and launchReminder or launchHongBao go through launch,
 * which applies the same gate as the delayed check. state, adInProgress and reminderShown are set
 * from outside; state starts at cancel, so nothing fires until it is set to start.
 */
package com.weldeza.androidcts;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.reward.ui.ActivityTracker;
import app.reward.ui.ReminderHongBaoAdLoadListener;
import app.reward.ui.ReminderLaunchAdLoadListener;
import app.ui.ConfirmActivity;

/**
 * Opens the out-of-app reminders while the app is in the background: after the delay it loads the
 * reminder ad, then opens ReminderActivity (or keeps it pending until the next unlock); when the
 * ad fails it loads the mid ad and opens the red-packet reminder instead.
 */
public class ReminderTrigger {

    public enum State {
        start, cancel
    }

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public State state = State.cancel;
    /** Set while the screen is locked: nothing opens until the unlock. */
    public boolean adInProgress;
    /** One reminder per unlock. */
    public boolean reminderShown;
    /** A reminder whose ad is loaded, waiting for a moment it may open. */
    public ReminderActivity.ReminderListener pendingInfo;
    public long delay;
    public long startTime;

    public ReminderTrigger(Context context) {
        // The application context is held rather than the caller's, so the delayed runnable does
        // not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public void trigger(long delayMs) {
        delay = delayMs;
        startTime = System.currentTimeMillis();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked again at run time, since the flags may change during the delay.
                if (state != State.start || adInProgress || reminderShown) {
                    return;
                }
                // A reminder already loaded skips a second ad load.
                if (pendingInfo != null) {
                    launchReminder();
                } else {
                    ReminderAdManager.INSTANCE.loadAd(context, new ReminderLaunchAdLoadListener(ReminderTrigger.this));
                }
            }
        }, delayMs);
    }

    public void prepareReminder(ReminderActivity.ReminderListener listener) {
        pendingInfo = listener;
    }

    public void launchReminder() {
        launch(ConfirmActivity.createIntent(context, ReminderActivity.class, pendingInfo));
    }

    public void showNextReminder() {
        AllMidAdManager.INSTANCE.loadAd(context, new ReminderHongBaoAdLoadListener(this), false);
    }

    public void launchHongBao() {
        launch(ConfirmActivity.createIntent(context, ReminderHongBaoActivity.class, null));
    }

    private void launch(Intent intent) {
        if (state != State.start || adInProgress || reminderShown) {
            return;
        }
        // reminderShown is set before starting, so a second launch in the same cycle returns at
        // the gate above.
        reminderShown = true;
        pendingInfo = null;
        // Needed because context is the application context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityTracker.launchActivity(context, intent);
    }
}
