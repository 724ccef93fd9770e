/*
 * Starts the daily clock-in initialisation request and decides whether the clock-up dialog may be
 * shown. initClock stores today as the clock init date, then posts a ClockInitTask on ApiClient's
 * handler. It stores the result under the manager's lock and passes it to the caller's listener on
 * the main thread. Failures go to the listener directly, on whatever thread reported them.
 * canShowClockUp reads the same stored date, so once initClock has run today the dialog is no
 * longer offered.
 */
package app.reward.ui;

import android.app.Activity;
import android.text.TextUtils;

import app.reward.ApiClient;
import app.reward.ClockInitListener;
import app.reward.ClockInitTask;
import app.stats.Statistics;
import app.ui.ConfirmActivity;
import app.ui.ConfirmListener;
import app.util.DaemonUtils;
import com.cydario.ClockInitResult;
import com.cydario.InitResponse;
import com.weldeza.androidcts.ClockUpDialog;
import com.weldeza.androidcts.RewardManager;

public class ClockInitManager {
    public static final ClockInitManager instance = new ClockInitManager();
    /**
     * Written inside a block synchronized on this manager; readers should lock on the same
     * instance to see the latest result.
     */
    public ClockInitResult clockInitResult;

    public void initClock(final ClockInitListener listener) {
        // Written before the request is sent, so even a failed request counts as today's init for
        // canShowClockUp.
        DaemonUtils.putPrefString("clock_init_date", AppUtils.getToday());
        ClockInitListener callback = new ClockInitListener() {
            @Override
            public void onResult(final ClockInitResult result) {
                synchronized (ClockInitManager.this) {
                    clockInitResult = result;
                }
                if (listener != null) {
                    // Handed over on the main thread: the home tab's listener updates the clock view.
                    RewardManager.instance.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                }
            }

            @Override
            public void onFail(int type, String msg) {
                if (listener != null) {
                    listener.onFail(type, msg);
                }
            }
        };
        ApiClient client = ApiClient.instance;
        client.handler.post(new ClockInitTask(client, callback));
    }

    public boolean canShowClockUp() {
        InitResponse.Data.DialogInfo info = RewardManager.instance.findDialogInfo(4);
        // Requires dialog info 4 with show equal to 1 and a stored date other than today; a date
        // from yesterday, or no stored date at all, passes.
        return info != null && info.getShow() == 1
                && !TextUtils.equals(AppUtils.getToday(),
                DaemonUtils.getPrefString("clock_init_date", null));
    }

    public void showClockUp(Activity activity, boolean clockEnabled) {
        ConfirmActivity.startWithListener(activity, ClockUpDialog.class, new ConfirmListener() {
            @Override
            public void onConfirm() {
                SignRewardManager.instance.setEnabled(true);
            }

            @Override
            public void onCancel() {
                SignRewardManager.instance.setEnabled(true);
            }
        });
        RewardManager.instance.reportEvent("sh_cl_up", null);
        Statistics.track("sh_cl_up");

        // Both dialog buttons also enable sign reward; with clockEnabled it is enabled at once
        // instead of waiting for the user's choice.
        if (clockEnabled) {
            SignRewardManager.instance.setEnabled(true);
        }
    }
}
