/*
 * Reacts to the rewarded ad shown from an AllHighHongBaoDialog. A successful show records the
 * could_ad_close preference; a dismissal starts the coin claim once, through a ReceiveRewardTask
 * carrying an AllHighRewardCallback bound to the same dialog; a failed show cancels and closes the
 * dialog if it is still alive.
 */
package app.reward.ui;

import android.os.Handler;
import android.os.Looper;

import app.util.DaemonUtils;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;
import com.weldeza.androidcts.AllHighHongBaoDialog;
import com.weldeza.androidcts.RewardManager;

public class AllHighHongBaoAdListener extends OnAdShowListener {
    public final AllHighHongBaoDialog dialog;

    public AllHighHongBaoAdListener(AllHighHongBaoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
        DaemonUtils.putPrefBoolean("could_ad_close", true);
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);

        // The dialog's finished flag is set before the task is posted, so a second dismissal
        // cannot post a second claim.
        if (!dialog.finished) {
            dialog.finished = true;
            RewardManager manager = RewardManager.instance;
            AllHighRewardCallback callback = new AllHighRewardCallback(dialog);
            // A zero delay still defers the claim to a later turn of the main looper instead of
            // running it inside the ad callback.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ReceiveRewardTask(manager, adInfo, "all_high_hong_bao", callback), 0L);
        }
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }

    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        if (dialog.isAlive()) {
            dialog.cancelAction();
            dialog.finish();
        }
    }
}
