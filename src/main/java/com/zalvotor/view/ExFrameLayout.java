package com.zalvotor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.ui.AccountStore;

public class ExFrameLayout extends FrameLayout {


    public ExFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so the view is fully constructed before AccountStore reads attrs.
        AccountStore.applyAttributes(this, context, attrs);
    }

}
