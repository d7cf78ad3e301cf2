/*
 * A View that records finger strokes as Path and Paint pairs and redraws all of them on every
 * onDraw over a white fill, then the optional instruction bitmap on top. Touches build strokes
 * only while drawing mode is on; undo and redo shift the newest stroke between two lists, and a
 * new stroke empties the redo list. Brush colour, size and eraser settings apply from the next
 * stroke on, because each stroke fixes them in its own Paint when it starts.
 */
package com.db.howtodrawnaruto.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Drawing surface. Each stroke keeps the colour and size it was drawn with; the current
 * instruction image is drawn fitted over the strokes unless it is hidden.
 */
public class CanvasView extends View {
    /**
     * The eraser paints with this colour rather than clearing pixels, so erased areas match the
     * fill done first in onDraw.
     */
    private static final int BACKGROUND = Color.WHITE;

    private final ArrayList<Stroke> strokes = new ArrayList<>();
    private final ArrayList<Stroke> redoStrokes = new ArrayList<>();
    private Path path;
    private int brushColor = Color.BLACK;
    /**
     * In dp: multiplied by the display density when a stroke starts, so 4 draws 8 px wide at
     * density 2.
     */
    private float brushSize = 4;
    /**
     * Touches draw only while drawingMode is true; instructionHidden true keeps the image from
     * being drawn.
     */
    private boolean eraser, drawingMode = true, instructionHidden;
    private Bitmap instruction;

    private static class Stroke {
        final Path path;
        final Paint paint;

        Stroke(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }
    }

    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void setBrushColor(int color) {
        brushColor = color;
        // Picking a colour also leaves eraser mode.
        eraser = false;
    }

    public void setPencilBrush() {
        eraser = false;
    }

    public void setEraserBrush() {
        eraser = true;
    }

    public void setDrawingMode(boolean drawingMode) {
        this.drawingMode = drawingMode;
    }

    public void undo() {
        move(strokes, redoStrokes);
    }

    public void redo() {
        move(redoStrokes, strokes);
    }

    /**
     * An empty source list is a no-op, so undo with no strokes or redo with nothing undone changes
     * nothing.
     */
    private void move(ArrayList<Stroke> from, ArrayList<Stroke> to) {
        if (from.isEmpty()) return;
        to.add(from.remove(from.size() - 1));
        invalidate();
    }

    /**
     * Shows assets/instructionimages/name over the strokes, which stay.
     */
    public void setInstructionImage(String name) {
        try {
            // Loaded on the calling thread; any failure clears the image instead of keeping the
            // previous one.
            InputStream in = getContext().getAssets().open("instructionimages/" + name);
            instruction = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            Log.e("CanvasView", "No instruction image " + name, e);
            instruction = null;
        }
        invalidate();
    }

    public boolean isImageInstructionHidden() {
        return instructionHidden;
    }

    /**
     * Passing true hides the overlay and false shows it; the strokes are untouched either way.
     */
    public void showImageInstruction(boolean hidden) {
        instructionHidden = hidden;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        // Drawn after the strokes, so its opaque pixels cover them.
        if (instruction != null && !instructionHidden) {
            // Fits the image inside the view keeping its aspect ratio, then centres it: a 400x600
            // view and a 200x100 image give scale min(2, 6) = 2, a 400x200 image at left 0, top
            // 200.
            float scale = Math.min((float) getWidth() / instruction.getWidth(), (float) getHeight() / instruction.getHeight());
            float w = instruction.getWidth() * scale, h = instruction.getHeight() * scale;
            float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            canvas.drawBitmap(instruction, null, new RectF(left, top, left + w, top + h), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch to other views, so nothing is recorded while drawing is
        // off.
        if (!drawingMode) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(eraser ? BACKGROUND : brushColor);
                paint.setStrokeWidth(brushSize * getResources().getDisplayMetrics().density);
                path = new Path();
                path.moveTo(x, y);
                // The stroke joins the list at touch down, so onDraw shows it growing while the
                // finger moves.
                strokes.add(new Stroke(path, paint));
                // Undone strokes are dropped once a new stroke starts, so redo only restores
                // strokes undone since the last drawing.
                redoStrokes.clear();
                break;
            case MotionEvent.ACTION_MOVE:
            // An up event adds the final point too, so a down followed straight by an up still
            // draws a segment between the two points.
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
        }
        invalidate();
        return true;
    }
}
