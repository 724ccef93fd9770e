/*
 * Animates a text view's number. A message with what 101 sent to runHandler sets running, resets
 * step and starts a run. Each handled message then writes the interpolated value and posts message
 * 102 after 30 ms, until step reaches runCount and running turns false again. decimals sets how
 * many digits the printed value has, and parseNumber and isNumeric test whether a text reads as a
 * float.
 */
package com.weldeza.androidcts.qw;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * A number that counts from fromNumber up to toNumber in runCount steps once message 101 reaches
 * runHandler, shown with the set number of decimals.
 */
public class DcTextViewRunNumber extends AppCompatTextView {
    public float fromNumber, toNumber;
    public boolean running;
    public int decimals, runCount = 20, step;

    /**
     * Bound to the main looper, so setText always runs on the UI thread. Any message other than
     * 101 continues the current count. With runCount 20, from 0 to 10 and one decimal, step 1
     * shows 0.5 and step 20 shows 10.0, about 570 ms after the start (19 delays of 30 ms).
     */
    public Handler runHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 101) {
                running = true;
                step = 0;
            }
            step++;
            // Locale.US fixes the decimal separator as a dot, whatever the device locale is.
            setText(String.format(Locale.US, "%." + decimals + "f", fromNumber + (toNumber - fromNumber) * step / runCount));
            if (step < runCount) {
                sendEmptyMessageDelayed(102, 30);
            } else {
                running = false;
            }
        }
    };

    public DcTextViewRunNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whitespace around the number is accepted, because parseNumber trims the text before parsing
     * it.
     */
    public boolean isNumeric(String text) {
        try {
            parseNumber(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Float.valueOf also accepts forms such as 1e3 or NaN, not only plain decimals.
     */
    public Number parseNumber(String text) {
        return Float.valueOf(text.trim());
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public void setRunCount(int runCount) {
        this.runCount = runCount;
    }
}
