/*
 * Static helpers for the account token, the screen size and rounded view backgrounds. init stores
 * the application context in AppContextHolder. getToken and getUserId read through that field, so
 * they fail with a NullPointerException if called before init. applyAttributes turns XML
 * attributes into GradientDrawables built by roundRect.
 */
package app.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.baseutils.DeviceUtils;
import com.zalvotor.R;

import app.platform.core.base.AppContextHolder;
import app.util.Size;

/**
 * The account's token (kept in the "money_platform" preferences under "t_k"), the screen size,
 * and the rounded background of the Ex* views.
 */
public class AccountStore {

    /**
     * Keeps the application context the store reads through.
     */
    public static void init(Context context) {
        // The application context is kept instead of the passed context, so no activity is held by
        // the static field.
        AppContextHolder.appContext = context.getApplicationContext();
    }

    /**
     * apply writes to disk in the background, but the new value is readable from memory at once.
     */
    public static void putString(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getToken() {
        // Returns "" when no token has been stored.
        return AppContextHolder.appContext.getSharedPreferences("money_platform", Context.MODE_PRIVATE)
                .getString("t_k", "");
    }

    /**
     * The server knows the user by the token, so that is the user id.
     */
    public static String getUserId() {
        return getToken();
    }

    /**
     * The screen size in pixels, or in dp for DeviceUtils.Unit.DIP.
     */
    public static Size getScreenSize(Context context, DeviceUtils.Unit unit) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: 1080x2340 pixels at density 3 gives 360x780 dp; the int cast truncates any
        // fraction.
        float scale = unit == DeviceUtils.Unit.DIP ? metrics.density : 1f;
        return new Size((int) (metrics.widthPixels / scale), (int) (metrics.heightPixels / scale));
    }

    /**
     * Reads roundAttrs (res/values/attrs.xml): 0 roundBackgroundColor, 1 roundBackgroundPressedColor,
     * 2 roundCornerRadius (the default of the four corners), 3 roundTopLeftRadius,
     * 4 roundTopRightRadius, 5 roundStrokeColor, 6 roundStrokeWidth, 7 roundBottomLeftRadius,
     * 8 roundBottomRightRadius. With neither a background nor a stroke colour set, the view keeps
     * its background.
     */
    public static void applyAttributes(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundAttrs);
        if (a.hasValue(0) || a.hasValue(5)) {
            float radius = a.getDimension(2, 0f);
            float topLeft = a.getDimension(3, radius);
            float topRight = a.getDimension(4, radius);
            float bottomRight = a.getDimension(8, radius);
            float bottomLeft = a.getDimension(7, radius);
            // GradientDrawable takes an x and a y radius per corner, clockwise from top-left:
            // top-left, top-right, bottom-right, bottom-left. That is why index 8 is read before
            // index 7.
            float[] radii = {topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            // A width of 0 draws no stroke.
            int strokeWidth = a.getDimensionPixelSize(6, 0);
            int strokeColor = a.getColor(5, Color.TRANSPARENT);
            GradientDrawable normal = roundRect(radii, a.getColor(0, Color.TRANSPARENT), strokeWidth, strokeColor);
            if (a.hasValue(1)) {
                StateListDrawable states = new StateListDrawable();
                states.addState(new int[]{android.R.attr.state_pressed},
                        roundRect(radii, a.getColor(1, Color.TRANSPARENT), strokeWidth, strokeColor));
                // The empty state set matches any state, and StateListDrawable uses the first
                // matching entry, so this entry must come after the pressed one.
                states.addState(new int[0], normal);
                view.setBackground(states);
            } else {
                view.setBackground(normal);
            }
        }
        // Recycled on both branches, after every read of the array.
        a.recycle();
    }

    private static GradientDrawable roundRect(float[] radii, int color, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
