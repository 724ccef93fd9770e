package app.reward.ui;

import android.view.View;

import com.weldeza.androidcts.HtmlActivity;

/**
 * Any click opens the user agreement page in HtmlActivity, using the privacy manager's context.
 */
public class UserAgreementClickListener implements View.OnClickListener {
    public final PrivacyManager holder;

    public UserAgreementClickListener(PrivacyManager holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        HtmlActivity.start(holder.context,
                "https://www2.agreement.example/useragree.do?type=com.weldeza.androidcts.abcde&ver=19");
    }
}
