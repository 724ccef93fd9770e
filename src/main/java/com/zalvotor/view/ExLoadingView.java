package com.zalvotor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

public class ExLoadingView extends ExFrameLayout {
    public ExLoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        boolean hasTextColor = false;
        int textColor = Color.WHITE;
        String text = null;
        // Without attrs the label keeps the text and color from the inflated layout.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.zalvotor.R.styleable.loadingAttrs);
            text = ta.getString(0);
            // The color is applied only when the attribute is present; otherwise the layout's own
            // color is kept.
            if (ta.hasValue(1)) {
                hasTextColor = true;
                textColor = ta.getColor(1, Color.WHITE);
            }
            ta.recycle();
        }

        // Not attached during inflation, so the centered wrap_content params below are the ones
        // that take effect.
        View loadLayout = LayoutInflater.from(context).inflate(R.layout.layout_loading_view, this, false);
        if (!TextUtils.isEmpty(text)) {
            ((TextView)loadLayout.findViewById(R.id.text)).setText(text);
        }
        if (hasTextColor) {
            ((TextView)loadLayout.findViewById(R.id.text)).setTextColor(textColor);
        }
        FrameLayout.LayoutParams lp  = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        super.addView(loadLayout, lp);

        ImageView imageView = loadLayout.findViewById(R.id.icon);
        // Spins the icon one full turn every 500 ms around its own center, at constant speed,
        // repeating indefinitely.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotateAnimation);
    }

}
