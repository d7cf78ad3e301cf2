/*
 * Draws a horizontal progress bar: the whole view is painted in one color, then a rectangle from
 * the left edge, spanning currentScore/maxScore of the width, is painted over it in a second
 * color. Colors are given as strings and parsed with Color.parseColor. Call setMaxScore before
 * setScore, because only setScore asks for a redraw.
 */
package com.db.howtodrawnaruto.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;
    private Paint paintMbushja;

    private float currentScore;

    private float maxScore;

    private String fillColor;

    private String progressColor;

    private Handler handler;

    public ProgressView(Context context) {
        super(context);
        setup();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Every constructor runs this, so both paints exist before any setter or onDraw uses them.
     */
    private void setup() {
        paint = new Paint();
        paintMbushja = new Paint();
        paint.setAntiAlias(true);
        paintMbushja.setAntiAlias(true);

        handler = new Handler();


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fill width grows linearly with the score; for example, score 30 of max 120 on a 400 px
        // canvas gives 0.25 × 400 = 100 px.
        final float position = (currentScore / maxScore) * canvas.getWidth();
        // The background is drawn first so the fill rectangle painted next stays on top.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
        canvas.drawRect(0, 0, position, canvas.getHeight(), paintMbushja);
    }


    /**
     * Does not invalidate, so the new maximum appears on the next redraw, such as the one setScore
     * asks for.
     */
    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }


    public void setScore(float score) {
        this.currentScore = score;
        invalidate();
    }


    public String getFillColor() {
        return fillColor;
    }

    public void setFillColor(String fillColor) {
        this.fillColor = fillColor;
        // Color.parseColor accepts forms like #RRGGBB and throws IllegalArgumentException for
        // strings it cannot parse; no redraw is requested.
        this.paintMbushja.setColor(Color.parseColor(fillColor));
    }

    public String getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(String progressColor) {
        this.progressColor = progressColor;
        // Sets the color of the full-width background behind the fill; like setFillColor, it does
        // not trigger a redraw.
        paint.setColor(Color.parseColor(this.progressColor));
    }
}
