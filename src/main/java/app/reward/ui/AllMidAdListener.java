/*
 * Reacts to display events of an ad shown from an AllMidDialog. On dismissal it starts the reward
 * claim once, posting a ReceiveRewardTask with an AllMidRewardCallback that closes the dialog when
 * the claim ends. On a show failure it cancels and closes the dialog with a toast.
 */
package app.reward.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.AllMidDialog;
import com.weldeza.androidcts.RewardManager;

public class AllMidAdListener extends OnAdShowListener {

    public final AllMidDialog dialog;

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        // The dialog's shown flag stops a second dismiss event from starting a second claim.
        if (!dialog.shown) {
            dialog.shown = true;
            RewardManager manager = RewardManager.instance;
            AllMidRewardCallback callback = new AllMidRewardCallback(dialog);
            // A zero delay still defers the task to a later turn of the main loop, after this
            // callback has returned.
            new Handler(Looper.getMainLooper()).postDelayed(new ReceiveRewardTask(manager, adInfo, "all_mid", callback), 0L);
        }
    }

    /**
     * Skip, click and show-success only pass through to the base listener.
     */
    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        // Skipped once the dialog is no longer alive, so a finished dialog is not cancelled or
        // finished again.
        if (dialog.isAlive()) {
            dialog.cancelAction();
            AppUtils.showToast(dialog, "抱歉，服务器开小差了，请稍后重试", Toast.LENGTH_SHORT);
            dialog.finish();
        }
    }

    public AllMidAdListener(AllMidDialog dialog) {
        super();
        this.dialog = dialog;
    }
}
