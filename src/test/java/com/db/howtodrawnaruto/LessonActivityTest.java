/*
 * Exercises the lesson screen under Robolectric with native graphics, so the canvas is drawn to a
 * real bitmap and checked pixel by pixel. Touches are built by hand and sent to the zoom view
 * holding the canvas, so they take a finger's route, including interception while zooming. Tests
 * cover stepping through instruction images, brush sizes, colour, eraser, undo and redo, pinch
 * zoom, saving to JPEG, and the tap counter kept in preferences across lessons.
 */
package com.db.howtodrawnaruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.db.howtodrawnaruto.utils.ColorPickerDialog;
import com.db.howtodrawnaruto.views.CanvasView;
import com.db.howtodrawnaruto.views.ZoomView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonActivityTest {
    /**
     * Set by start, so every test calls it first.
     */
    private LessonActivity activity;
    private CanvasView canvas;
    private ZoomView zoom;

    /** Starts the lesson as a row tap does: id = the row, length = its steps + 1. */
    private void start(int id, int steps) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("length", steps + 1);
        activity = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        canvas = activity.findViewById(R.id.board);
        zoom = activity.findViewById(R.id.zoom_view);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Renders the canvas as onDraw does, strokes then overlay, into a fresh bitmap.
     */
    private Bitmap pixels() {
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int centre() {
        return pixels().getPixel(canvas.getWidth() / 2, canvas.getHeight() / 2);
    }

    /**
     * Reads the asset's own pixel at (32, 32); comparing it with the canvas centre relies on that
     * pixel being the one fitted to the centre.
     */
    private static int assetCentre(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("instructionimages/" + name)) {
            return BitmapFactory.decodeStream(in).getPixel(32, 32);
        }
    }

    /** A touch event on the zoom view, which holds the canvas, with one finger per x, y pair. */
    private void send(int action, float... xy) {
        // xy holds x, y pairs, so n pairs give n pointers with ids 0 to n-1.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < props.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Goes through the zoom view's dispatch, so its interception decides whether the canvas
        // gets the event.
        zoom.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * A horizontal line from x 20 to x 200 at height y, made of down, one move and up.
     */
    private void stroke(float y) {
        send(MotionEvent.ACTION_DOWN, 20, y);
        send(MotionEvent.ACTION_MOVE, 200, y);
        send(MotionEvent.ACTION_UP, 200, y);
    }

    @Test
    public void stepsAndOverlay() throws Exception {
        start(0, 17);
        // With no strokes the centre shows only the first instruction image.
        assertEquals(assetCentre("0000.png"), centre());
        tap(R.id.previous);
        // Previous on the first step stays there.
        assertEquals(assetCentre("0000.png"), centre());
        tap(R.id.next);
        assertEquals(assetCentre("0001.png"), centre());
        // Twenty taps past the end leave the last image, 0016, showing.
        for (int i = 0; i < 20; i++) tap(R.id.next);
        assertEquals(assetCentre("0016.png"), centre());
        tap(R.id.eyes);
        // A hidden overlay and no strokes leave the white background.
        assertEquals(Color.WHITE, centre());
        tap(R.id.eyes);
        assertEquals(assetCentre("0016.png"), centre());
        tap(R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawingTools() {
        start(1, 17);
        tap(R.id.pencil);
        // The pencil button opens the brush size box.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.brush_size_box).getVisibility());
        int[] buttons = {R.id.brush_size_one, R.id.brush_size_two, R.id.brush_size_three, R.id.brush_size_four, R.id.brush_size_five};
        int[] sizes = {2, 4, 6, 8, 11};
        for (int i = 0; i < 5; i++) {
            tap(R.id.pencil);
            tap(buttons[i]);
            assertEquals(View.INVISIBLE, activity.findViewById(R.id.brush_size_box).getVisibility());
            stroke(20 + 25 * i);
            int thickness = 0;
            for (int y = 20 + 25 * i - 10; y <= 20 + 25 * i + 10; y++) {
                // A pixel counts as stroke when its red channel is under 128, which black meets
                // and white doesn't; the count must match the size within one pixel.
                if (Color.red(pixels().getPixel(30, y)) < 128) thickness++;
            }
            assertEquals(sizes[i], thickness, 1);
        }
        // The first line, drawn before any colour was picked, uses the default black.
        assertEquals(Color.BLACK, pixels().getPixel(100, 20));

        tap(R.id.color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ColorPickerDialog);
        // Row 1, swatch 0 is the fifth palette colour, Color.RED; tapping it must close the
        // dialog.
        ViewGroup palette = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) palette.getChildAt(1)).getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        stroke(200);
        assertEquals(Color.RED, pixels().getPixel(30, 200));

        tap(R.id.eraser);
        // The eraser paints white over the first black line.
        stroke(20);
        assertEquals(Color.WHITE, pixels().getPixel(100, 20));
        // Undo removes the eraser stroke and redo puts it back.
        tap(R.id.undo);
        assertEquals(Color.BLACK, pixels().getPixel(100, 20));
        tap(R.id.redo);
        assertEquals(Color.WHITE, pixels().getPixel(100, 20));
    }

    @Test
    public void zoomScalesAndStopsDrawing() {
        start(2, 17);
        tap(R.id.zoom);
        // The first zoom tap shows a help dialog.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.cancel_dialog).performClick();
        assertFalse(help.isShowing());
        tap(R.id.zoom);
        // The second tap shows no further dialog, so the count stays at one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        Bitmap before = pixels();
        send(MotionEvent.ACTION_DOWN, 100, 100);
        // The second finger's index goes in the action bits above ACTION_POINTER_INDEX_SHIFT.
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 200);
        // The span grows from 141.4 to 254.6, so the canvas scale goes from 1 to about 1.8.
        send(MotionEvent.ACTION_MOVE, 20, 20, 200, 200);
        assertTrue(canvas.getScaleX() > 1.5f);
        // While zooming, this one-finger stroke pans the canvas instead of drawing, so its pixels
        // stay the same.
        stroke(30);
        assertTrue(before.sameAs(pixels()));

        // After the pencil tap a touch must reach the canvas again.
        tap(R.id.pencil);
        // the canvas was moved and scaled: its part under the middle of the zoom view takes the stroke
        float x = zoom.getWidth() / 2f, y = zoom.getHeight() / 2f;
        send(MotionEvent.ACTION_DOWN, x, y);
        // Down then up, with no move, still draws a short segment.
        send(MotionEvent.ACTION_UP, x + 40, y);
        assertFalse(before.sameAs(pixels()));
    }

    @Test
    public void saveWritesTheCanvasAsJpeg() throws Exception {
        start(3, 15);
        stroke(40);
        tap(R.id.save);
        // The save lands in Drawing Lessons under external storage as Image-, digits and .jpg.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Drawing Lessons").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        Bitmap image;
        try (InputStream in = new FileInputStream(saved[0])) {
            image = BitmapFactory.decodeStream(in);
        }
        // The JPEG has the canvas's size in pixels.
        assertEquals(canvas.getWidth(), image.getWidth());
        assertEquals(canvas.getHeight(), image.getHeight());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // A file in the folder's place makes the write fail.
        File folder = saved[0].getParentFile();
        saved[0].delete();
        // delete only removes an empty directory, hence the file goes first.
        folder.delete();
        assertTrue(folder.createNewFile());
        tap(R.id.save);
        assertEquals("Not saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapsCountTowardTheInterstitialAcrossLessons() {
        start(4, 16);
        // The banner shows while the network is available.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lesson_ads_banner).getVisibility());
        for (int i = 0; i < 10; i++) tap(R.id.next);
        activity.finish();
        start(5, 12);
        for (int i = 0; i < 4; i++) tap(R.id.next);
        // Ten taps in one lesson and four in the next give 14, so the counter lives in preferences
        // and survives a new activity.
        assertEquals(14, counter());
        tap(R.id.next);
        // The fifteenth tap resets it to 0.
        assertEquals(0, counter());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        start(6, 12);
        // Offline, the banner is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.lesson_ads_banner).getVisibility());
    }

    private static int counter() {
        // The -1 default tells an unset key apart from a counter of 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.db.howtodrawnaruto", Context.MODE_PRIVATE).getInt("adsCounter", -1);
    }
}
