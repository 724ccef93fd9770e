/*
 * Shows a one-time screen after install: it finishes at once when the "has_show_home" preference
 * is set, and otherwise shows the app name with a button that reports "ca_ba_cl" and opens
 * MainActivity. On its first showing it asks RewardManager to initialise. When "agree_privacy" is
 * not yet set, it stores that preference and starts the TA SDK and AccountStore with the
 * application context, then reports "sh_ca_ba".
 */
package com.weldeza.androidcts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.weldeza.androidcts.abcde.R;

import app.base.ui.AccountStore;
import app.prefs.Prefs;
import app.reward.ui.PrivacyUtils;
import app.stats.Statistics;
import app.ui.ConfirmActivity;

public class InstallOpenDialog extends ConfirmActivity {


    /**
     * The empty body keeps the back key from closing this screen, so the button is the only way
     * out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasShow = Prefs.getPrefBoolean("has_show_home", false);
        // With the flag set, the activity finishes before any layout is inflated, so no view or
        // event code runs.
        if (hasShow) {
            finish();
        } else {
            setContentView(R.layout.activity_install_open);
            TextView nameView = findViewById(R.id.install_name);
            TextView installButton = findViewById(R.id.install_bt);
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RewardManager.instance.reportEvent("ca_ba_cl", null);
                    Statistics.track("ca_ba_cl");

                    Intent intent = new Intent();
                    intent.setClass(InstallOpenDialog.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // The name is wrapped in a colored font tag and parsed by Html.fromHtml, so it shows
            // in blue ahead of the black suffix text.
            String name = getString(com.qq.e.R.string.app_name);
            nameView.setText(Html.fromHtml("<font color='#4C84FF'> " + name + " </font>" + "<font color='black'> 已安装，快去提现吧 </font>"));

            // requestInit runs only on the first showing, because the flag is written just after
            // and stays true.
            if (!Prefs.getPrefBoolean("has_show_install_open", false)) {
                RewardManager.instance.requestInit(null);
            }
            Prefs.putPrefBoolean("has_show_install_open", true);
            if (!Prefs.getPrefBoolean("agree_privacy", false)) {
                Prefs.putPrefBoolean("agree_privacy", true);
                PrivacyUtils.initTaSdk(getApplicationContext());
                AccountStore.init(getApplicationContext());
            }
            RewardManager.instance.reportEvent("sh_ca_ba", null);
            Statistics.track("sh_ca_ba");
        }
    }
}
