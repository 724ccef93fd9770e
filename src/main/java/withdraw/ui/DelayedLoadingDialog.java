/*
 * Coordinates two runnables on one Handler through shownAt and three flags. showWithMessage resets
 * the cycle and posts showRunnable. dismissDelayed removes a pending show, then either dismisses
 * at once or posts dismissRunnable for the rest of the minimum time. Detaching from the window
 * drops both posts. The flags keep each runnable posted at most once per cycle, and cancelled
 * turns a late show into a no-op.
 */
package withdraw.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.weldeza.androidcts.abcde.R;

/**
 * Loading dialog that appears only after a 500 ms delay and, once visible, stays up at least 500
 * ms, so short operations never flash it.
 */
public class DelayedLoadingDialog extends AlertDialog {
    /**
     * -1 means not shown since the last showWithMessage, and dismissDelayed then dismisses at
     * once.
     */
    public long shownAt = -1L;
    
    /**
     * Kept so the show step can check that the context is an Activity that is not finishing.
     */
    public Context context;
    public TextView messageView;
    public boolean dismissScheduled = false;
    public boolean showScheduled = false;
    public boolean cancelled = false;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the dialog must
     * be built on a thread that has one, normally the main thread.
     */
    public Handler handler = new Handler();

    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Both fields are cleared before dismiss, so the next cycle starts with no dismiss
            // pending and no show time.
            dismissScheduled = false;
            shownAt = -1L;
            dismiss();
        }
    };

    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showScheduled = false;
            // Set by dismissDelayed, so a dismiss requested before the delay ends keeps the dialog
            // from appearing.
            if (!cancelled) {
                shownAt = System.currentTimeMillis();

                // shownAt is set even when the show is skipped for a non-Activity or finishing
                // Activity context.
                if ((context instanceof Activity)
                        && !((Activity) context).isFinishing()) {
                    DelayedLoadingDialog.this.show();
                }
            }
        }
    };

    public DelayedLoadingDialog(@NonNull Context context) {
        super(context, R.style.dialogNoBg);
        this.context = context;

        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.ad_dialog_gold_loading, null);

        ImageView gear = view.findViewById(R.id.loading_iv);
        messageView = view.findViewById(R.id.tv_message);

        Animation animation = AnimationUtils.loadAnimation(
                context, R.anim.anim_rotate);

        // The rotation starts in the constructor, so the icon is already turning when the dialog
        // first appears.
        gear.startAnimation(animation);
        setView(view);
    }

    // Keeps the dialog visible for at least 500 ms once it has been shown.
    public void dismissDelayed() {
        if (cancelled) {
            return;
        }
        // Repeated calls return at once until the next showWithMessage clears this flag.
        cancelled = true;

        // Removing the pending show means a dismiss within the first 500 ms never shows the dialog
        // at all.
        handler.removeCallbacks(showRunnable);
        showScheduled = false;

        // With shownAt at −1, elapsed is the current time plus one, far above 500. Such a call
        // also takes the immediate dismiss branch.
        long elapsed = System.currentTimeMillis() - shownAt;

        // Shown at t and dismissed at t + 200 ms, the dismiss is posted 300 ms later.
        if (elapsed < 500L && shownAt != -1L) {
            if (!dismissScheduled) {
                handler.postDelayed(dismissRunnable, 500L - elapsed);
                dismissScheduled = true;
            }
        } else {
            dismiss();
        }
    }

    // The dialog only appears if it is still wanted after 500 ms.
    public void showWithMessage(String message) {
        // A null or empty message keeps the text from the previous call.
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }

        // Resets state so a dismiss from an earlier cycle cannot cancel or shorten this show.
        shownAt = -1L;
        cancelled = false;

        // A dialog still showing from the last cycle, with its delayed dismiss now removed, stays
        // up instead of closing and reopening.
        handler.removeCallbacks(dismissRunnable);
        dismissScheduled = false;

        // Calls within the delay keep the first timer; only the message text is updated.
        if (!showScheduled) {
            // If the dialog is already visible, showRunnable still runs after 500 ms and moves
            // shownAt to that new time, so the minimum display time counts from there.
            handler.postDelayed(showRunnable, 500L);
            showScheduled = true;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Drops pending show and dismiss runnables so none run after the window is detached.
        handler.removeCallbacks(dismissRunnable);
        handler.removeCallbacks(showRunnable);
    }
}
