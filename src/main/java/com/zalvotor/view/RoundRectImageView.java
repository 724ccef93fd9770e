package com.zalvotor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

public class RoundRectImageView extends androidx.appcompat.widget.AppCompatImageView {
    public Paint paint;
    public Matrix matrix;

    /**
     * Corner radii in pixels. The constructor replaces 25 with 5dp converted for the display,
     * truncated; at density 3.0 that is 15 px.
     */
    public int xRound = 25;// x方向圆角系数
    public int yRound = 25;// y方向圆角系数

    /**
     * Instantiates a new round image view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        matrix = new Matrix();
        setXRound((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                        .getDisplayMetrics()));
        setYRound((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
                        .getDisplayMetrics()));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else { // drawable转bitmap
            // Drawables with no intrinsic size are rendered at the view's size; createBitmap
            // throws if that size is 0.
            int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(bitmapCanvas);
        }
        // getBitmap can return null for a BitmapDrawable with no bitmap.
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }
        // REPEAT only shows if the scaled bitmap is smaller than the view, which the cover scale
        // below prevents.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);
        float scale = 1.0f;
        // 图片的宽或者高与view的宽高不匹配进行缩放
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // The larger ratio makes the image cover the view, and overflow past the right or
            // bottom edge is cut off. For example, a 100x50 bitmap in a 200x200 view gives max(2,
            // 4) = 4 and is drawn at 400x200.
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f
                    / bitmap.getHeight());
        }
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);

        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), xRound,
                yRound, paint);
    }

    /**
     * postInvalidate allows the radius to be changed from a non-UI thread.
     */
    public void setXRound(int xRound) {
        this.xRound = xRound;
        // 刷新界面
        postInvalidate();
    }

    public void setYRound(int yRound) {
        this.yRound = yRound;
        // 刷新界面
        postInvalidate();
    }
}
