/*
 * Reads the power and keyguard services through the application context, so AppContextHolder must
 * be set before canShow runs.
 */
package app.reward.ui;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import app.platform.core.base.AppContextHolder;

/**
 * Whether a reminder may open by itself now: only while the screen is on and unlocked.
 */
public class AutoShowChecker {

    public static boolean canShow() {
        Context context = AppContextHolder.appContext;
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // isInteractive is true while the screen is on; isKeyguardLocked is true while the lock
        // screen is showing.
        return power.isInteractive() && !keyguard.isKeyguardLocked();
    }
}
