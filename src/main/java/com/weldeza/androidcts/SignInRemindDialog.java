/*
 * Activity that prompts the user to allow a calendar-based sign-in reminder. Showing it reports
 * the sh_ca event to both the server log and Statistics. Tapping confirm changes the label to
 * "Authorizing...", requests calendar read and write permission with request code 1000 and reports
 * ca_cl. When the permission result arrives, whether granted or not, it schedules the reminder
 * through SignInRemindScheduler and finishes. The close button, when the layout has one, is
 * handled by SignInRemindClickListener.
 */
package com.weldeza.androidcts;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.weldeza.androidcts.abcde.R;

import app.stats.Statistics;
import app.reward.ui.IdleAdActivity;
import app.reward.ui.SignInRemindClickListener;
import app.reward.ui.SignInRemindScheduler;

public class SignInRemindDialog extends IdleAdActivity {
    public static final int LAUNCH_FLAG = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_sign_in_remind);

        TextView confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm.setText("正在授权...");

                ActivityCompat.requestPermissions(SignInRemindDialog.this, new String[]{
                                Manifest.permission.WRITE_CALENDAR,
                                Manifest.permission.READ_CALENDAR},
                        1000);

                RewardManager.instance.reportEvent("ca_cl", null);
                Statistics.track("ca_cl");
            }
        });

        RewardManager.instance.reportEvent("sh_ca", null);
        Statistics.track("sh_ca");

        View closeLayout = findViewById(R.id.dialog_close_layout);
        // The layout may have no close area, in which case the user can leave only through the
        // permission flow.
        if (closeLayout != null) {
            closeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.close_dialog).setOnClickListener(new SignInRemindClickListener(this));
        }
    }

    @Override
    public boolean interceptBack() {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Runs for every request code and whatever the grant results are, so the reminder is
        // scheduled even if the user refuses.
        SignInRemindScheduler.INSTANCE.scheduleSignInRemind(this);

        finish();
    }
}
