/*
 * Fills the TiXianDialog's progress bar as the countdown runs, jumps it to 100 when the timer
 * ends, and only then lets a tap on the bar close the dialog.
 */
package app.reward.ui;

import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;

import com.weldeza.androidcts.TiXianDialog;

public class TiXianProgressTimer extends CountDownTimer {
    public final TiXianDialog dialog;

    public TiXianProgressTimer(TiXianDialog dialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Counts elapsed time from 6000 ms, scaled by 0.95 and divided by 30; with 4500 ms left
        // that is 1500 × 0.95 / 30 = 47.5, cast down to 47.
        int progress = (int) ((6000 - millisUntilFinished) * 0.95 / 30);
        // The animated setProgress(int, boolean) overload exists only from API 24.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.progressBar.setProgress(progress, true);
        } else {
            dialog.progressBar.setProgress(progress);
        }
    }

    @Override
    public void onFinish() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            dialog.progressBar.setProgress(100, true);
        } else {
            dialog.progressBar.setProgress(100);
        }
        // Before the timer finishes, tapping the bar does nothing here.
        dialog.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.finish();
            }
        });
    }
}
