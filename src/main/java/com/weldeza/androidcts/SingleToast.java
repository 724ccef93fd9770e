/*
 * Shows the "text" intent extra on a small screen that finishes itself 2000 ms after onCreate,
 * using a handler on the main looper.
 */
package com.weldeza.androidcts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.weldeza.androidcts.abcde.R;

public class SingleToast extends AppCompatActivity {
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears every pending callback, so the delayed finish does not fire on a screen the back
        // press is already closing.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_toast);
        ((TextView) findViewById(R.id.hint)).setText(getIntent().getStringExtra("text"));
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SingleToast.this.finish();
            }
        }, 2000);
    }
}
