/*
 * Handles the first deny tap on the privacy prompt. With no content view it finishes the activity
 * at once. Otherwise it reveals a second, more detailed panel, makes its links open in-app pages
 * through PrivacyLinkSpan, and wires its agree and close buttons, close leading to
 * PrivacyDenyClickListener. In both cases the first denial is recorded in preferences.
 */
package app.reward.ui;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.stats.Statistics;
import app.util.DaemonUtils;

import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;

public class PrivacyMoreClickListener implements View.OnClickListener {

    public final PrivacyManager privacyManager;

    @Override
    public void onClick(View view) {
        RewardManager.instance.reportEvent("dn_pr", null);
        if (privacyManager.contentView == null) {
            PrivacyManager.PrivacyCallback callback = privacyManager.callback;
            if (callback != null) {
                ((MainActivityPrivacyCallback) callback).activity.finish();
            }
        } else {
            View moreDesc = privacyManager.contentView.findViewById(R.id.more_protocol_layout);
            // The visibility check means the second panel is built and wired only once; later taps
            // go straight to the denial bookkeeping below.
            if (moreDesc.getVisibility() != View.VISIBLE) {
                moreDesc.setVisibility(View.VISIBLE);
                TextView secondDescription = moreDesc.findViewById(R.id.second_description);
                // Html.fromHtml turns the anchors in the string resource into URLSpans, which the
                // loop then replaces.
                Spanned text = Html.fromHtml(privacyManager.context.getString(R.string.privacy_protocol_more_2));
                SpannableStringBuilder clickBuilder = new SpannableStringBuilder(text);
                // getSpans returns its own array, so removing spans inside the loop does not
                // disturb the iteration.
                URLSpan[] urls = clickBuilder.getSpans(0, text.length(), URLSpan.class);
                for (URLSpan url : urls) {
                    int start = clickBuilder.getSpanStart(url);
                    int end = clickBuilder.getSpanEnd(url);
                    int flags = clickBuilder.getSpanFlags(url);
                    // Each replacement keeps the original range and flags, so the clickable area
                    // matches the link text exactly.
                    clickBuilder.setSpan(new PrivacyLinkSpan(privacyManager, url), start, end, flags);
                    clickBuilder.removeSpan(url);
                }
                secondDescription.setText(clickBuilder);
                // Without LinkMovementMethod the TextView would not pass taps to the
                // ClickableSpans.
                secondDescription.setMovementMethod(LinkMovementMethod.getInstance());
                moreDesc.findViewById(R.id.agree_2).setOnClickListener(new PrivacyMoreAgreeClickListener(privacyManager));
                moreDesc.findViewById(R.id.close).setOnClickListener(new PrivacyDenyClickListener(privacyManager));
            }
        }

        // The statistics event fires only on the first denial; the report above fires on every
        // tap.
        boolean alreadyDenied = DaemonUtils.getPrefBoolean("deny_privacy", false);
        if (!alreadyDenied) {
            DaemonUtils.putPrefBoolean("deny_privacy", true);
            Statistics.track("dn_pr");
        }
    }

    public PrivacyMoreClickListener(PrivacyManager privacyManager) {
        this.privacyManager = privacyManager;
    }
}
