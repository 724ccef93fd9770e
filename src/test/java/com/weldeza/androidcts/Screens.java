/*
 * Shared helpers for the reward-screen tests. user resets the BackendServer and copies the stored
 * token into ApiClient before returning the user for a null token, so it runs before any screen
 * calls the server. open and next build an activity from an intent and then drain the main looper,
 * so the work the activity posted has run by the time it is returned. closeAd clicks the topmost
 * view in the content frame. waitFor polls conditions that depend on answers arriving from other
 * threads.
 */
package com.weldeza.androidcts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.base.ui.AccountStore;
import app.reward.ApiClient;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.BackendServer;

/** What the reward-screen tests share: the server stand-in, a bounded wait, opening and watching. */
final class Screens {
    static BackendServer.User user() {
        BackendServer.start();
        BackendServer.reset();
        RuntimeEnvironment.getApplication(); // the app starts with its server up
        // As the start sets it once privacy is agreed: the stored token, "" before a login.
        ApiClient.instance.token = AccountStore.getToken();
        return BackendServer.user(null);
    }

    /** Lets the main looper run until the condition holds (network answers arrive on other threads). */
    static void waitFor(BooleanSupplier condition) {
        // 250 rounds of an idle plus a 20 ms sleep bound the wait to about five seconds, not
        // counting the time spent idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // The condition is checked again after the loop, so a condition that turns true during the
        // last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    static <T extends Activity> T open(Class<T> type, ConfirmListener listener, Intent extras) {
        // The listener travels in the intent built by ConfirmActivity.createIntent, and extras
        // such as from or taskCode are merged in afterwards.
        Intent intent = ConfirmActivity.createIntent(RuntimeEnvironment.getApplication(), type, listener);
        if (extras != null) intent.putExtras(extras);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The activity the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns. Unlike ReminderTest.next, a wrong
        // class here fails at once rather than scanning further.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("did not start " + type.getSimpleName() + ": " + intent);
        }
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Closes the full-screen ad the SDK put over the activity, as a viewer does at its end. */
    static void closeAd(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The last child of the content frame is the one drawn on top, and that is the view taken
        // as the ad.
        View ad = content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
