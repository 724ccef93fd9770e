/*
 * Renders a fill-in-the-blank word puzzle. A four-by-four grid of tile bitmaps shows the first
 * four characters of a word from an asset in its first column, with one of them hidden, and below
 * it sits a row of four option tiles. The constructor reads attributes and the word list, sizes
 * the cells from the screen width and calls refreshChoices to fill the options. onDraw lays out
 * the tiles and records the option rectangles, and onTouchEvent tests touches against those
 * rectangles. A correct pick marks the view solved and hands control to the listener's activity,
 * which either advances or shows a coin dialog when its countdown runs out.
 */
package com.brisalio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.baseutils.DeviceUtils.Unit;
import com.weldeza.androidcts.GetCoinDialog;
import com.weldeza.androidcts.IdiomActivity;
import com.weldeza.androidcts.IdiomActivity.ActivityListener;

import app.base.ui.AccountStore;
import app.reward.ui.IdiomDialogCallback;
import app.stats.Statistics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * All sizes are in pixels, and the grid and the option row share the same cellSize and padding, so
 * changing either one moves both.
 */
public final class IdiomView extends View {
    public int padding = 0;
    public int topOffset = 0;
    public int cellSize = 0;
    public final Paint textPaint;
    public final Paint greenPaint;
    public final Paint redPaint;
    /**
     * Row of the first column that is hidden and must be picked, chosen once in the range 0 to 3.
     */
    public int answerIndex = 0;
    /**
     * The hidden character as a one-character string, compared against each tapped option in
     * onTouchEvent.
     */
    public String answerChar = "";
    /**
     * Last wrong option tapped, drawn in red in the hidden cell while the puzzle is unsolved.
     */
    public String selectedChar = "";
    /**
     * Filled by onDraw, so touches are tested against the rectangles of the most recent draw.
     */
    public final Rect[] optionRects = new Rect[4];
    /**
     * Option characters in display order, where one slot holds answerChar's character and the rest
     * hold generated ones.
     */
    public final char[] optionChars = new char[4];
    public boolean solved = false;
    /**
     * Width of the view in pixels, which onMeasure also uses as the base of the height.
     */
    public int viewSize;
    public Bitmap firstCellBitmap;
    public Bitmap cellBitmap;
    public Listener listener;
    /**
     * One puzzle word per asset line, and a shown word needs at least four characters because
     * onDraw reads characters 0 to 3.
     */
    public List<String> words = new ArrayList<>();
    /**
     * Stays -1 when no words load, and the constructor and the unsolved drawing branch test it
     * before reading a word.
     */
    public int wordIndex = -1;

    public IdiomView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // TypedArray indices follow viewAttrs order: 0 topOffset, 1 cellBitmap, 3 wordAsset, 4
            // firstCellBitmap, 5 padding.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.viewAttrs);
            // Screen width minus 100dp, so a 1080 px wide screen at density 3 gives 1080 - 300 =
            // 780.
            viewSize = (int) (AccountStore.getScreenSize(context, Unit.PX).width
                    - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F, getResources().getDisplayMetrics()));

            int firstCellRes = typedArray.getResourceId(4, -1);
            if (firstCellRes != -1) {
                firstCellBitmap = BitmapFactory.decodeResource(getResources(), firstCellRes);
            }
            int cellRes = typedArray.getResourceId(1, -1);
            if (cellRes != -1) {
                cellBitmap = BitmapFactory.decodeResource(getResources(), cellRes);
            }

            // A default of -1 marks the attribute as absent, which makes a missing topOffset fall
            // back to 20dp.
            topOffset = typedArray.getDimensionPixelSize(0, -1);
            if (topOffset == -1) {
                topOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            }
            padding = typedArray.getDimensionPixelSize(5, 0);
            String wordAsset = typedArray.getString(3);
            Log.d("wordAsset", "wordAsset: " + wordAsset);
            if (wordAsset != null) {
                InputStream stream = null;
                try {
                    // The asset is read line by line into words, and an exception is swallowed, so
                    // words keeps whatever lines were read before it, possibly none.
                    stream = context.getAssets().open(wordAsset);
                    InputStreamReader inputStreamReader = new InputStreamReader(stream);
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        words.add(line);
                    }
                    stream.close();
                } catch (Exception ignored) {
                }
            }
            if (!words.isEmpty()) {
                Log.d("wordAsset", "word: " + words.get(0));
                wordIndex = 0;
            }

            typedArray.recycle();
        }

        // 宫格严格布局
        cellSize = (viewSize - padding * 5) / 4;

        // 画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // The text size is a fixed 100 px, and onDraw centres glyphs by subtracting this same 100
        // from cellSize.
        textPaint.setTextSize(100);
        textPaint.setColor(Color.BLACK);

        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setTextSize(100);
        greenPaint.setColor(Color.parseColor("#07c160"));

        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setTextSize(100);
        redPaint.setColor(Color.RED);

        // 答案位置
        Random random = new Random();
        // Chosen before refreshChoices, which reads this index to pick answerChar.
        answerIndex = random.nextInt(4);
        // Without a word list there is nothing to ask, and the view shows empty cells.
        if (wordIndex >= 0) {
            refreshChoices();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制宫格
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                // Cell origins step by cellSize + padding, so cellSize 170 and padding 20 put the
                // columns at 20, 210, 400 and 590.
                int x = padding + col * (cellSize + padding);
                int y = padding + row * (cellSize + padding);
                Rect rect;
                // Column 0 uses firstCellBitmap and the other columns use cellBitmap.
                if (col == 0) {
                    rect = new Rect(x, y, x + cellSize, y + cellSize);
                    if (firstCellBitmap != null) {
                        canvas.drawBitmap(firstCellBitmap, null, rect, null);
                    }
                } else {
                    rect = new Rect(x, y, x + cellSize, y + cellSize);
                    if (cellBitmap != null) {
                        canvas.drawBitmap(cellBitmap, null, rect, null);
                    }
                }
            }
        }

        // 第一列文字答案
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                int x = padding + col * (cellSize + padding);
                int y = padding + row * (cellSize + padding);
                // Only column 0 gets text, and the other columns show only their bitmap.
                if (solved) {
                    if (col == 0 && row == answerIndex) {
                        // The glyph is treated as a 100 px square centred in the cell and lifted
                        // 10 px, so cellSize 170 gives x + 35 and a baseline at y + 125.
                        float tx = x + (cellSize - 100) / 2f;
                        float ty = y + cellSize - (cellSize - 100) / 2f;
                        canvas.drawText("" + getWord().charAt(row), tx, ty - 10, greenPaint);
                    } else if (col == 0) {
                        float tx = x + (cellSize - 100) / 2f;
                        float ty = y + cellSize - (cellSize - 100) / 2f;
                        canvas.drawText(getWord().charAt(row) + "", tx, ty - 10, textPaint);
                    }
                } else {
                    if (col == 0 && row == answerIndex) {
                        if (!TextUtils.isEmpty(selectedChar)) {
                            float tx = x + (cellSize - 100) / 2f;
                            float ty = y + cellSize - (cellSize - 100) / 2f;
                            // A wrong pick appears in red in place of the hidden character, and
                            // the cell stays blank if nothing has been picked yet.
                            canvas.drawText(selectedChar, tx, ty - 10, redPaint);
                        }
                    } else if (col == 0 && wordIndex >= 0) {
                        float tx = x + (cellSize - 100) / 2f;
                        float ty = y + cellSize - (cellSize - 100) / 2f;
                        canvas.drawText(getWord().charAt(row) + "", tx, ty - 10, textPaint);
                    }
                }
            }
        }

        // 四个选项按钮
        int optionY = topOffset + padding + 4 * (cellSize + padding);
        for (int i = 0; i < 4; i++) {
            int x = padding + i * (cellSize + padding);
            Rect rect = new Rect(x, optionY, x + cellSize, optionY + cellSize);
            // Kept so that onTouchEvent can hit-test the options drawn here.
            optionRects[i] = rect;
            if (firstCellBitmap != null) {
                canvas.drawBitmap(firstCellBitmap, null, rect, null);
            }
            String ch = optionChars[i] + "";
            float tx = x + (cellSize - 100) / 2f;
            float ty = optionY + cellSize - (cellSize - 100) / 2f;
            canvas.drawText(ch, tx, ty - 10, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < 4; i++) {
            // Every rectangle is checked, and a hit does not end the loop.
            if (optionRects[i].contains((int) event.getX(), (int) event.getY())) {
                if (("" + optionChars[i]).equals(answerChar)) {
                    // The redraw then shows every first-column character, with the answer in
                    // green.
                    solved = true;
                    invalidate();
                    if (listener != null) {
                        Statistics.track("id_cl");
                        // The listener must be an IdiomActivity.ActivityListener, or this cast
                        // throws ClassCastException.
                        IdiomActivity activity = ((ActivityListener) listener).activity;
                        // show the coin dialog when the countdown runs out, otherwise go on
                        if (--activity.questionsLeft == 0) {
                            // The countdown was decremented before the test, so on the solve that
                            // empties it the count restarts at 3 and the coin dialog is shown
                            // instead of moving to the next idiom.
                            activity.questionsLeft = 3;
                            GetCoinDialog.startFrom(activity, "idiom", new IdiomDialogCallback(activity));
                        } else {
                            IdiomActivity.nextIdiom(activity);
                        }
                    }
                } else {
                    // A wrong pick is remembered and drawn red, and solved stays false so another
                    // option can be tried.
                    selectedChar = "" + optionChars[i];
                    if (listener != null) {
                        Statistics.track("id_cl");
                    }
                    invalidate();
                }
            }
        }
        // The event is passed on to View's own handling whether or not an option was hit.
        return super.onTouchEvent(event);
    }

    /**
     * Builds three characters, each from two random bytes decoded as GBK, with the first byte in
     * 176 to 214 and the second in 161 to 253.
     */
    private String getRandomChar() {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            Random rd = new Random();
            // 每次随机出汉字的两个字节
            int highByte = 176 + Math.abs(rd.nextInt(39));
            int lowByte = 161 + Math.abs(rd.nextInt(93));
            byte[] bytes = {highByte > 0xff ? (byte) (highByte & 0xff) : (byte) highByte, lowByte > 0xff ? (byte) (lowByte & 0xff) : (byte) lowByte};
            try {
                str.append(new String(bytes, "GBK"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return str.toString();
    }

    private String getSelectWord() {
        return getRandomChar();
    }

    private String getWord() {
        return words.get(wordIndex);
    }

    /**
     * Needs a valid wordIndex. answerChar comes from the hidden row and the three generated
     * characters fill the other slots in order, so correctPos 2 gives generated 0, generated 1,
     * the answer, then generated 2.
     */
    public final void refreshChoices() {
        answerChar = "" + getWord().charAt(answerIndex);
        // 随机一个位置放答案，其他放无关字
        int correctPos = new Random().nextInt(4);
        String wrongs = getSelectWord();
        for (int i = 0, j = 0; i < 4; i++) {
            if (i == correctPos) {
                optionChars[i] = answerChar.charAt(0);
            } else {
                optionChars[i] = wrongs.charAt(j);
                j++;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height covers the grid, the topOffset gap and the option row, so viewSize 780,
        // topOffset 60 and cellSize 170 give 1010. That matches the option row's bottom edge at
        // 840 + 170.
        int height = viewSize + topOffset + cellSize;
        setMeasuredDimension(viewSize, height);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * This interface has no methods, and onTouchEvent expects the IdiomActivity.ActivityListener
     * implementation.
     */
    public interface Listener {
    }
}
