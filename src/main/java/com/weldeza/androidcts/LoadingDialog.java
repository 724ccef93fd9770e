/*
 * Shows a loading layout and closes itself 1.5 seconds later from the main looper, skipping finish
 * when isAlive reports false.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.weldeza.androidcts.abcde.R;

import app.reward.ui.IdleAdActivity;

public class LoadingDialog extends IdleAdActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAlive()) {
                    finish();
                }
            }
        }, 1500L);
    }
}
