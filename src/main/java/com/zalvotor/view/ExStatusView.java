package com.zalvotor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

public class ExStatusView extends ExFrameLayout {
    public int loadingRes;
    public int retryRes;
    public int errorIconRes;
    public int emptyIconRes;
    public View iconView;

    public ExStatusView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.zalvotor.R.styleable.statusAttrs);
            // Index 1 is the error icon and index 0 the empty icon. Each stays -1 if unset, but
            // without attrs all four fields stay 0.
            errorIconRes = ta.getResourceId(1, -1);
            emptyIconRes = ta.getResourceId(0, -1);
            loadingRes   = ta.getResourceId(2, -1);
            retryRes     = ta.getResourceId(3, -1);
            ta.recycle();
        }

        // Not attached during inflation, so it can be centered with wrap_content params.
        View backLayout = LayoutInflater.from(context).inflate(R.layout.layout_status_view, this, false);
        FrameLayout.LayoutParams lp  = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        super.addView(backLayout, lp);
        iconView = backLayout.findViewById(R.id.icon);
    }

}
