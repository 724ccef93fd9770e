/*
 * Holds the context, container, content view and callback shared by the privacy click listeners,
 * plus static reads of stored privacy state.
 */
package app.reward.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.util.DaemonUtils;

public class PrivacyManager {

    public interface PrivacyCallback {
    }

    public Context context;
    public Context appContext;
    public FrameLayout container;
    public View contentView;
    public PrivacyCallback callback;

    public PrivacyManager(Context context, FrameLayout container) {
        this.context = context;
        // Keeps the application context alongside the given context.
        this.appContext = context.getApplicationContext();
        this.container = container;
    }

    public static boolean isPrivacyAgreed() {
        return DaemonUtils.getPrefBoolean("agree_privacy", false);
    }

    public static boolean isStartupMode() {
        // Reads -1 when unset; only a stored value of exactly 1 counts as startup mode.
        return DaemonUtils.getPrefInt("is_s_m", -1) == 1;
    }
}
