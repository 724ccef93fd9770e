package com.zalvotor.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class ScanningImageView extends View {
    public Bitmap srcBitmap;
    public Bitmap cacheBitmap;
    public Paint bitmapPaint;
    public Paint gradientPaint;
    public PorterDuffXfermode xfermode;

    public ValueAnimator shimmerAnimator;
    public Animator.AnimatorListener animatorListener;
    public float shimmerX;
    public float shimmerStartX;
    public float shimmerWidth;

    // 光晕的颜色
    public int highlightColor = Color.WHITE;

    public ScanningImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setDither(true);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setColor(Color.WHITE);
        gradientPaint.setFilterBitmap(true);

        // DST_ATOP keeps output only where srcBitmap has pixels and draws the gradient already on
        // the layer over it, so the highlight follows the image's shape.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP);

        highlightColor = Color.WHITE;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A diagonal gradient that is transparent outside 30% to 70% of the diagonal and peaks in
        // highlightColor at the midpoint. It is built only here, so a later highlightColor change
        // shows after the next size change.
        LinearGradient gradient = new LinearGradient(0, 0,
                getWidth(), getHeight(),
                new int[]{Color.TRANSPARENT, highlightColor, Color.TRANSPARENT},
                new float[]{0.3f, 0.5f, 0.7f},
                Shader.TileMode.CLAMP);

        gradientPaint.setShader(gradient);
        // createBitmap throws if the width or height is 0.
        cacheBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cacheCanvas = new Canvas(cacheBitmap);

        cacheCanvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
        // The sweep starts one full width to the left, fully off-view; a width of 300 gives
        // shimmerX = -300.
        shimmerX = shimmerStartX = -w;
        shimmerWidth = w;
    }

    public Bitmap getSrcBitmap() {
        return srcBitmap;
    }

    public void setSrcBitmap(Bitmap srcBitmap) {
        this.srcBitmap = srcBitmap;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The separate layer makes DST_ATOP blend only with the gradient, not with what the parent
        // drew beneath.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(),
                bitmapPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(cacheBitmap, shimmerX, 0, bitmapPaint);
        if (srcBitmap != null) {
            bitmapPaint.setXfermode(xfermode);
            canvas.drawBitmap(srcBitmap, 0, 0, bitmapPaint);
            // Reset so the next frame's gradient is drawn with normal blending.
            bitmapPaint.setXfermode(null);
        }
        canvas.restoreToCount(saveCount);
    }

    public void setAnimatorListener(Animator.AnimatorListener listener) {
        this.animatorListener = listener;
    }
}
