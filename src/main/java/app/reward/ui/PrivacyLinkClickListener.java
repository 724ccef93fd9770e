package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.HtmlActivity;

/**
 * Opens the privacy policy page in HtmlActivity, using the privacy manager's context.
 */
public class PrivacyLinkClickListener implements View.OnClickListener {

    public final PrivacyManager owner;

    public PrivacyLinkClickListener(PrivacyManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        HtmlActivity.start(owner.context, "https://www2.policy.example/privacy.do?type=com.weldeza.androidcts.abcde&ver=19");
    }
}
