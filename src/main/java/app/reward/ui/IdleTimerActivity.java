/*
 * Base activity that shows a GetCoinDialog after a set idle period without touches, and a splash
 * ad in an overlay when the user comes back. dispatchTouchEvent feeds the idle timer, which runs
 * only after startIdleTimer is called. onStop marks a pending splash and onResume shows it after a
 * configured delay. showingAd blocks back presses while an ad is up, and closeListener is called
 * once when the ad ends or cannot be shown.
 */
package app.reward.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import app.config.ConfigCache;
import app.ui.BaseActivity;

import com.weldeza.androidcts.GetCoinDialog;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.SplashAdManager;

public class IdleTimerActivity extends BaseActivity {

    public boolean showingAd = false;
    public boolean pendingSplash = false;
    public boolean autoCloseEnabled = false;
    public long delayMillis;
    public boolean idleTimerActive = false;
    public boolean userActive = true;
    public IdleTimeoutListener closeListener;
    public boolean touched = false;

    /**
     * Only message 0 is sent; it fires delayMillis after the last touch ends and is dropped if the
     * timer is not active.
     */
    public final Handler idleHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (!idleTimerActive) {
                return true;
            }
            // getIdleTag lets subclasses change the tag passed to the dialog.
            GetCoinDialog.start(IdleTimerActivity.this, -1, -1, getIdleTag(), true,
                    0L, new EmptyConfirmListener(IdleTimerActivity.this));
            return true;
        }
    });

    public String getIdleTag() {
        return "idle";
    }

    /**
     * Hook run just before a normal back press; empty here so subclasses can add to it.
     */
    public void onIdleTimeout() {
    }

    public void showOverlay() {
        // Looks up the window's content frame; an exception or a null result both mean no overlay
        // can be attached.
        FrameLayout container = null;
        try {
            container = getWindow().getDecorView().findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no container the ad is dropped but closeListener still fires, so whoever waits on
        // it is still told.
        if (container == null) {
            showingAd = false;
            if (closeListener != null) {
                closeListener.onTimeout();
                // Cleared after calling so it runs at most once per ad.
                closeListener = null;
            }
            return;
        }

        showingAd = true;
        final FrameLayout layout = container;
        // A full-size frame laid over the content holds the ad, so the whole ad can be removed as
        // one view.
        final FrameLayout overlay = new FrameLayout(this);
        container.addView(overlay, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        final SplashAdController controller = new SplashAdController(overlay);
        controller.finishCallback = new SplashAdController.FinishCallback() {
            @Override
            public void onFinished(boolean success) {
                // Clears showingAd, releases the controller and detaches the overlay before
                // notifying the listener.
                showingAd = false;
                controller.release();
                layout.removeView(overlay);
                if (closeListener != null) {
                    closeListener.onTimeout();
                    closeListener = null;
                }
            }
        };
        controller.show(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touched records a press only once startIdleTimer has enabled auto-close.
                if (autoCloseEnabled) {
                    touched = true;
                }
                // userActive stays false while a finger is down; ACTION_UP or ACTION_CANCEL sets
                // it back through restartIdleTimer.
                userActive = false;
                if (idleTimerActive) {
                    // Drops the pending idle message so the countdown starts over from the
                    // release.
                    idleHandler.removeCallbacksAndMessages(null);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                restartIdleTimer();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so one stop leads to at most one splash attempt.
        if (pendingSplash) {
            pendingSplash = false;
            ActivityTracker tracker = ActivityTracker.INSTANCE;
            // Shows only when the tracker records this same activity as both the last stopped and
            // last paused one.
            if (tracker.stoppedActivity == this && tracker.pausedActivity == this) {
                // Set before the delay so back presses are ignored while waiting.
                showingAd = true;
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        showOverlay();
                    }
                }, ConfigCache.instance.getLong("sp_de", 700L));
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityTracker tracker = ActivityTracker.INSTANCE;
        // A splash is marked only when the tracker's started count is zero, privacy is agreed and
        // ads are enabled; an ad is loaded ahead if none valid is cached.
        if (tracker.startedCount == 0 && PrivacyManager.isPrivacyAgreed()
                && RewardManager.instance.isAdEnabled()) {
            pendingSplash = true;
            SplashAdManager manager = SplashAdManager.instance;
            if (manager.getValidAd() == null) {
                manager.loadAd(this, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While an ad is showing, back is swallowed entirely.
        if (!showingAd) {
            onIdleTimeout();
            super.onBackPressed();
        }
    }

    /**
     * Arms the timer; if no finger is down it starts counting now, otherwise the next ACTION_UP
     * starts it.
     */
    public void startIdleTimer(long delayMillis) {
        this.delayMillis = delayMillis;
        autoCloseEnabled = true;
        idleTimerActive = true;
        if (userActive) {
            restartIdleTimer();
        }
    }

    public void restartIdleTimer() {
        userActive = true;
        if (!idleTimerActive) {
            return;
        }
        // The hasMessages check keeps a single pending message, so repeated calls do not push the
        // timeout later: with delay 5000, calls at 0 and 2000 still fire at 5000.
        if (!idleHandler.hasMessages(0)) {
            idleHandler.sendEmptyMessageDelayed(0, delayMillis);
        }
    }

    public interface IdleTimeoutListener {
        void onTimeout();
    }
}
