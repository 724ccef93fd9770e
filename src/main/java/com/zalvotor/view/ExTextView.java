package com.zalvotor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.ui.AccountStore;

public class ExTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ExTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Runs after the AppCompat constructor so attrs are applied to a fully built view.
        AccountStore.applyAttributes(this, context, attrs);
    }
}
