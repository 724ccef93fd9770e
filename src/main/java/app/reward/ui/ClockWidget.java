/*
 * Drives a clock-in entry inside a given layout: its visibility, a tip text and a repeating icon
 * animation. updateClock hides the layout unless the reward config is absent or its cl value is 1,
 * then builds the tip from ClockInitManager's current result. The animation cycle starts with a
 * message after 4 seconds; each animation end posts another after 2.5 seconds, and the handler
 * restarts the animation only while active is set. Clicking the layout calls
 * ClockInitManager.showClockUp.
 */
package app.reward.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydario.ClockInitResponse;
import com.cydario.ClockInitResult;
import com.cydario.InitResponse;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;

import app.view.anim.util.AnimationHelper;

import java.text.DecimalFormat;
import java.util.List;

public class ClockWidget {

    public View clockLayout;

    public ImageView clockIcon;
    public TextView coinsText;

    public Animation iconAnimation;

    public boolean active;

    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Drops any other queued start so at most one animation run follows each message.
            handler.removeCallbacksAndMessages(null);
            if (active && clockIcon != null && iconAnimation != null) {
                clockIcon.startAnimation(iconAnimation);
            }
            return true;
        }
    });

    public ClockWidget(final Activity activity, View main) {
        clockLayout = main.findViewById(R.id.clock_layout);
        clockIcon = main.findViewById(R.id.clock_icon);
        coinsText = main.findViewById(R.id.clock_sign_in_coins);

        clockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClockInitManager.instance.showClockUp(activity, false);
            }
        });
    }

    public void updateClock() {
        active = true;

        InitResponse.Data.ConfigInfo configInfo = RewardManager.instance.getConfigInfo();
        if (configInfo == null || configInfo.getCl() == 1) {
            clockLayout.setVisibility(View.VISIBLE);
        } else {
            clockLayout.setVisibility(View.GONE);
            return;
        }

        ClockInitManager manager = ClockInitManager.instance;
        String tipText;
        // Reads clockInitResult under the manager's lock so its status and item list are read
        // together.
        synchronized (manager) {
            ClockInitResult result = manager.clockInitResult;
            // Default tip, kept when there is no result, no item list or no matching item.
            tipText = "\u6253\u5361\u8d5a\u94b1";
            if (result != null && result.status != null) {
                List<ClockInitResponse.Item> itemList = result.itemList;
                if (itemList != null) {
                    // first item of the current day whose stat is not 3
                    for (ClockInitResponse.Item item : itemList) {
                        if (manager.clockInitResult.status.days == item.days && item.stat != 3) {
                            // money is in hundredths: 150 becomes 1.5 and is shown as "1.5".
                            float money = item.money / 100.0F;
                            tipText = "\u8d5a" + new DecimalFormat("0.0").format(money) + "\u5143";
                            break;
                        }
                    }
                }
            }
        }
        coinsText.setText(tipText);
        // Built once; the same listener keeps the 2.5-second cycle going across calls.
        if (iconAnimation == null) {
            iconAnimation = AnimationHelper.createAnimation(2);
            iconAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    handler.sendEmptyMessageDelayed(0, 2500);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // Clears queued starts and the running animation so repeated calls do not stack cycles,
        // then restarts after 4 seconds.
        handler.removeCallbacksAndMessages(null);
        clockIcon.clearAnimation();
        handler.sendEmptyMessageDelayed(0, 4000);
    }
}
