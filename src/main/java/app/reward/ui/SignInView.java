/*
 * Shows the home-screen sign-in entry and makes its icon pulse. The first show() inflates a
 * vertical or horizontal layout, chosen by the config's cl value, and wires a click to show the
 * sign-in reward. Every show() hides the entry when ads are disabled or sign_date equals today;
 * otherwise it shows the max coins and schedules the pulse. The handler and the animation listener
 * form a loop: the first pulse starts 4000 ms after show(), and the end of each pulse queues the
 * next one 2500 ms later.
 */
package app.reward.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import app.view.anim.util.AnimationHelper;
import app.util.DaemonUtils;

import com.cydario.InitResponse;
import com.weldeza.androidcts.RewardManager;
import com.weldeza.androidcts.abcde.R;

/**
 * 首页签到入口
 */
public class SignInView {

    public Activity activity;

    public ViewGroup horizontalContainer;

    public ViewGroup verticalContainer;

    public boolean initialized = false;

    /**
     * Set to true by show(); the handler starts a pulse only while this is true.
     */
    public boolean shouldShow;

    public View rootView;

    public ImageView iconView;

    public TextView coinsView;

    public Animation pulseAnimation;

    /**
     * Any message starts one pulse. The queue is cleared first so that duplicate pending messages
     * collapse into a single loop.
     */
    public Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            handler.removeCallbacksAndMessages(null);
            if (shouldShow) {
                if (iconView != null && pulseAnimation != null) {
                    iconView.startAnimation(pulseAnimation);
                }
            }
            return true;
        }
    });

    public SignInView(Activity activity, View layout) {
        this.activity = activity;
        horizontalContainer = layout.findViewById(R.id.sign_in_layout_horizontal);
        verticalContainer = layout.findViewById(R.id.sign_in_layout_vertical);
    }

    public void show() {
        // The layout is inflated only on the first call; later calls reuse rootView, iconView and
        // coinsView.
        if (!initialized) {
            initialized = true;
            InitResponse.Data.ConfigInfo configInfo = RewardManager.instance.getConfigInfo();
            int cl = 0;
            if (configInfo != null) {
                cl = configInfo.getCl();
            }
            View messageView = null;
            ViewGroup viewGroup = null;
            // A cl of 1 selects the horizontal layout. Any other value, including 0 when there is
            // no config, selects the vertical one.
            if (cl != 1) {
                messageView = LayoutInflater.from(activity).inflate(R.layout.layout_sign_in_vertical, verticalContainer, false);
                verticalContainer.addView(messageView);
                viewGroup = verticalContainer;
            } else {
                messageView = LayoutInflater.from(activity).inflate(R.layout.layout_sign_in, horizontalContainer, false);
                horizontalContainer.addView(messageView);
                viewGroup = horizontalContainer;
            }
            rootView = messageView;
            viewGroup.setVisibility(View.VISIBLE);
            iconView = messageView.findViewById(R.id.sign_in_icon);
            coinsView = messageView.findViewById(R.id.sign_in_coins);
            messageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SignRewardManager.instance.showSignReward(activity);
                }
            });
        }
        shouldShow = true;
        RewardManager rewardManager = RewardManager.instance;
        // If the first show() returns here, pulseAnimation stays null and no pulse is scheduled.
        if (!rewardManager.isAdEnabled()) {
            rootView.setVisibility(View.GONE);
            return;
        }
        final String today = AppUtils.getToday();
        String lastDate = DaemonUtils.getPrefString("sign_date", null);
        // A missing sign_date is null and never equals today's string, so in that case the entry
        // is shown.
        if (TextUtils.equals(today, lastDate)) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        String text = rewardManager.getMaxCoins() + "";
        coinsView.setText(text);
        // Created once; its end listener keeps the loop going through the handler.
        if (pulseAnimation == null) {
            pulseAnimation = AnimationHelper.createAnimation(2);
            pulseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    handler.sendEmptyMessageDelayed(0, 2500L);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        // Clears pending messages and the running animation before restarting, so repeated show()
        // calls do not stack timers or animations.
        handler.removeCallbacksAndMessages(null);
        iconView.clearAnimation();
        handler.sendEmptyMessageDelayed(0, 4000L);
    }
}
