package app.reward.ui;

import android.os.Build;
import android.os.CountDownTimer;

/**
 * 进度条倒计时
 */
public class ProgressCountdownTimer extends CountDownTimer {

    public final SplashAdController controller;
    public final int startProgress;

    public ProgressCountdownTimer(SplashAdController controller, long totalMs, long intervalMs, int startProgress) {
        super(totalMs, intervalMs);
        this.controller = controller;
        this.startProgress = startProgress;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Maps remaining time onto startProgress..100. With startProgress 85 and 2700 ms left:
        // elapsed = 3000 * 100 / 6000 = 50, progress = 85 + 15 * 50 / 100 = 92.
        int elapsed = (int) ((5700.0 - millisUntilFinished) * 100.0 / 6000.0);
        int progress = startProgress + (100 - startProgress) * elapsed / 100;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            controller.progressBar.setProgress(progress, true);
        } else {
            controller.progressBar.setProgress(progress);
        }
        controller.progressText.setText("加载中 " + progress + "%");
    }

    @Override
    public void onFinish() {
    }
}
