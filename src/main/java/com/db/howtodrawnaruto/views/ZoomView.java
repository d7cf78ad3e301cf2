/*
 * A FrameLayout that, while zooming is active, intercepts every touch and turns it into scale and
 * translation of its first child. The last finger position and the span and scale at the start of
 * a pinch are kept between events, so a gesture relies on DOWN and POINTER_DOWN arriving before
 * MOVE. One-finger panning also needs the scrolling flag, and turning zooming off leaves the
 * child's scale and offset as they are.
 */
package com.db.howtodrawnaruto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * While zooming is on it takes the touches: two fingers scale its child, one finger moves it while
 * scrolling is allowed. While it is off, touches go to the child.
 */
public class ZoomView extends FrameLayout {
    private boolean zooming, scrolling = true;
    private float lastX, lastY, startSpan, startScale;

    public ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void activateZooming(boolean zooming) {
        this.zooming = zooming;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from the first event on means the child sees none of the gesture.
        return zooming;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View child = getChildAt(0);
        // Returning false when zooming is off or there is no child leaves the event unhandled.
        if (!zooming || child == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(ev);
                startScale = child.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the last position is reset to the remaining
                // finger, so the next one-finger move doesn't jump by the distance between them.
                int rest = ev.getActionIndex() == 0 ? 1 : 0;
                lastX = ev.getX(rest);
                lastY = ev.getY(rest);
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1) {
                    // Scale is relative to the span at POINTER_DOWN and kept within 1 to 5:
                    // fingers at (100,100) and (200,200) span 141.4, moving the first to (20,20)
                    // gives 254.6, so scale 1.0 becomes 1.8.
                    float scale = Math.max(1f, Math.min(5f, startScale * span(ev) / startSpan));
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                } else if (scrolling) {
                    // Panning adds the movement since the last event to the child's offset; the
                    // offset has no limit.
                    child.setTranslationX(child.getTranslationX() + ev.getX() - lastX);
                    child.setTranslationY(child.getTranslationY() + ev.getY() - lastY);
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent ev) {
        // Uses the first two pointers only.
        return (float) Math.hypot(ev.getX(0) - ev.getX(1), ev.getY(0) - ev.getY(1));
    }
}
