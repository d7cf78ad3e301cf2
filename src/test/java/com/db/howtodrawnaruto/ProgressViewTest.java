/*
 * Draws a ProgressView into a bitmap under Robolectric and checks, by pixel colour, where the
 * filled part ends.
 */
package com.db.howtodrawnaruto;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.db.howtodrawnaruto.views.ProgressView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric really paint into the bitmap, so getPixel reads drawn
 * colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressViewTest {

    @Test
    public void fillCoversTheScoresShareFromTheLeft() {
        ProgressView view = new ProgressView(RuntimeEnvironment.getApplication());
        view.setMaxScore(120);
        view.setFillColor("#FF0000");
        view.setProgressColor("#0000FF");
        view.setScore(30);
        view.layout(0, 0, 400, 20);
        Bitmap bitmap = Bitmap.createBitmap(400, 20, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A score of 30 out of 120 covers a quarter of 400 px, so the edge falls at x = 100: pixel
        // 95 has the fill colour and pixel 105 has the progress colour.
        assertEquals(Color.RED, bitmap.getPixel(95, 10));
        assertEquals(Color.BLUE, bitmap.getPixel(105, 10));
    }
}
