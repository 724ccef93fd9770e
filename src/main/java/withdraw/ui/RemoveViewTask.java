/*
 * Removes a hint view from its FrameLayout. It also clears the dialog's lastHint, but only when
 * lastHint still equals this view's tag, so a newer hint's tag is not wiped. Removal happens only
 * while the activity is alive, and any exception thrown during removal is ignored.
 */
package withdraw.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.weldeza.androidcts.qw.QuickWithdrawDialog;

import app.util.ActivityUtils;

public class RemoveViewTask implements Runnable {

    public final String tag;
    public final Activity activity;
    public final FrameLayout container;
    public final View view;
    public final QuickWithdrawDialog dialog;

    @Override
    public void run() {
        if (TextUtils.equals(tag, dialog.lastHint)) {
            dialog.lastHint = null;
        }
        try {
            // Skipping a finished activity avoids changing a view tree that is being torn down.
            if (ActivityUtils.isActivityAlive(activity))
                container.removeView(view);
        } catch (Exception ignore) {
        }
    }

    public RemoveViewTask(QuickWithdrawDialog dialog, String tag, Activity activity, FrameLayout container, View view) {
        this.dialog = dialog;
        this.tag = tag;
        this.activity = activity;
        this.container = container;
        this.view = view;
    }
}
