/*
 * Draws a wheel image with an arrow image centered over it, both built from XML attributes. The
 * arrow is added second, so the FrameLayout draws it above the wheel.
 */
package com.bramenex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LuckyWheelLayout extends FrameLayout {
    public ImageView wheelImage;
    public int sectorCount;
    public boolean spinning = false;
    public OnWheelListener listener;

    public LuckyWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initAttributes(attrs);
    }

    /**
     * Without attributes, no child views are added and sectorCount stays 0.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.LuckyWheelLayout);
            sectorCount = array.getInteger(1, 0);
            int wheelSrc = array.getResourceId(2, 0);
            int arrowSrc = array.getResourceId(0, 0);
            // A missing size falls back to -1, the value of LayoutParams.MATCH_PARENT, so the
            // wheel fills the layout in that dimension.
            int width = array.getDimensionPixelSize(4, -1);
            int height = array.getDimensionPixelSize(3, -1);
            wheelImage = new ImageView(getContext());
            wheelImage.setBackgroundResource(wheelSrc);
            LayoutParams params = new LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            addView(wheelImage, params);

            ImageView arrow = new ImageView(getContext());
            arrow.setBackgroundResource(arrowSrc);
            // The arrow is a quarter of each given wheel dimension, so a 400px wide wheel gives a
            // 100px wide arrow. A missing dimension makes the arrow wrap its content instead.
            LayoutParams arrowParams = new LayoutParams(width != -1 ? width / 4 : LayoutParams.WRAP_CONTENT,
                    height != -1 ? height / 4 : LayoutParams.WRAP_CONTENT);
            arrowParams.gravity = Gravity.CENTER;
            addView(arrow, arrowParams);
            array.recycle();
        }
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.listener = listener;
    }

    public interface OnWheelListener {
    }
}
