/*
 * Base for a battery-shaped view that sets up its sizes and paints and animates its charge level.
 * Each instance must be an LVBattery, because the constructor and animation code cast this to that
 * type and write its public fields. startBatteryAnim replaces any earlier animator with a linear
 * float animator. BatteryUpdateListener writes that animator's frames into power, and a
 * BatteryAnimatorListener is also registered on it.
 */
package withdraw.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.weldeza.androidcts.qw.LVBattery;

public abstract class BatteryViewBase extends View {
    public ValueAnimator animator;

    public BatteryViewBase(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LVBattery battery = (LVBattery) this;
        battery.dpToPx(20.0F);
        // Sizes are converted from dp so that the outline width and insets keep the same physical
        // size across screen densities.
        battery.strokeWidth = battery.dpToPx(2.0F);
        battery.paddingX = battery.dpToPx(1.0F);
        battery.paddingY = battery.dpToPx(1.0F);

        // white outline
        battery.outlinePaint = new Paint();
        battery.outlinePaint.setAntiAlias(true);
        battery.outlinePaint.setStyle(Paint.Style.STROKE);
        battery.outlinePaint.setColor(Color.WHITE);

        // white fill
        battery.fillPaint = new Paint();
        battery.fillPaint.setAntiAlias(true);
        battery.fillPaint.setStyle(Paint.Style.FILL);
        battery.fillPaint.setColor(Color.WHITE);

        // green power level
        battery.powerPaint = new Paint();
        battery.powerPaint.setAntiAlias(true);
        battery.powerPaint.setStyle(Paint.Style.FILL);
        battery.powerPaint.setColor(Color.rgb(67, 213, 81));
    }

    public void startBatteryAnim(int duration, float start, float end) {
        // An earlier animator is stopped and power is reset to 0 with a redraw, so old progress is
        // cleared before the new run starts.
        if (this.animator != null) {
            clearAnimation();
            this.animator.setRepeatCount(0);
            this.animator.cancel();
            this.animator.end();
            LVBattery battery = (LVBattery) this;
            battery.power = 0.0F;
            // postInvalidate queues the redraw on the UI thread.
            battery.postInvalidate();
        }

        // Animates power linearly from start to end over duration milliseconds and plays it once
        // (repeat count 0).
        this.animator = ValueAnimator.ofFloat(start, end);
        this.animator.setDuration(duration);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setRepeatCount(0);

        this.animator.addUpdateListener(new BatteryUpdateListener(this));
        this.animator.addListener(new BatteryAnimatorListener(this));

        if (!this.animator.isRunning()) {
            this.animator.start();
        }
    }

    /**
     * Rounds to the nearest pixel: 2dp at density 2.75 gives 2*2.75+0.5 = 6.0, so 6px; at density
     * 1.5 gives 3.5, truncated to 3.
     */
    public int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
