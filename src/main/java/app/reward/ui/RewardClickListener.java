package app.reward.ui;

import android.view.View;

import com.kwad.sdk.R;
import com.weldeza.androidcts.NotifyRewardDialog;
import com.weldeza.androidcts.RewardManager;

/**
 * On click, shows the dialog's loading view and starts a reward ad session through RewardManager,
 * with a coins source and a callback bound to the dialog and reward id.
 */
public class RewardClickListener implements View.OnClickListener {

    public final NotifyRewardDialog dialog;

    public final String rewardId;

    public RewardClickListener(NotifyRewardDialog dialog, String rewardId) {
        this.dialog = dialog;
        this.rewardId = rewardId;
    }

    @Override
    public void onClick(View v) {
        dialog.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
        RewardManager.RewardAdSession session = RewardManager.instance.createRewardSession(-1, rewardId,
                new NotifyRewardCoinsSource(dialog), 0.0F, new NotifyRewardCallback(dialog, rewardId), true);
        // Loads the ad and shows it over this dialog once loaded.
        session.loadAd(dialog);
        session.show(dialog);
    }
}
