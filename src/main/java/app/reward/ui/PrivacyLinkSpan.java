/*
 * Clickable replacement for a URLSpan in privacy text: instead of following the link, it opens an
 * in-app HtmlActivity page chosen by how the original link ends.
 */
package app.reward.ui;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.weldeza.androidcts.HtmlActivity;

public class PrivacyLinkSpan extends ClickableSpan {

    public final PrivacyManager privacyManager;
    public final URLSpan span;

    @Override
    public void onClick(@NonNull View widget) {
        String url = span.getURL();
        // Links ending in privacy.html open the privacy page, those ending in user.html the user
        // agreement page, and any other link is ignored.
        if (url.endsWith("privacy.html")) {
            HtmlActivity.start(privacyManager.context, "https://service.example/privacy.do?type=com.weldeza.androidcts.abcde&ver=19");
        } else if (!url.endsWith("user.html")) {
            return;
        } else {
            HtmlActivity.start(privacyManager.context, "https://service.example/useragree.do?type=com.weldeza.androidcts.abcde&ver=19");
        }
    }

    public PrivacyLinkSpan(PrivacyManager privacyManager, URLSpan span) {
        super();
        this.privacyManager = privacyManager;
        this.span = span;
    }
}
