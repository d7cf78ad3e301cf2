/*
 * Builds a titleless dialog whose content is a grid of colour swatches made in code, four per row.
 * Each swatch is a plain View with a GradientDrawable background, and the one equal to the colour
 * given to the constructor gets a thicker border. Tapping any swatch reports its colour through
 * the optional listener and then closes the dialog.
 */
package com.db.howtodrawnaruto.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

/**
 * A plain palette; the initial colour is framed. A tap on a colour hands it to the listener and
 * dismisses the dialog.
 */
public class ColorPickerDialog extends Dialog {
    /**
     * Read four at a time by onCreate, so the length must stay a multiple of four or the inner
     * loop runs past the end; index 4 starts the second row.
     */
    private static final int[] COLORS = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.WHITE,
            Color.RED, 0xFFFF8800, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, 0xFF8B4513};

    private final int initialColor;
    private OnColorChangedListener listener;

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        this.initialColor = initialColor;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which this onCreate calls last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 48dp in pixels, e.g. 96 px at density 2; it also sets the selected border width.
        int size = (int) (48 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout palette = new LinearLayout(getContext());
        palette.setOrientation(LinearLayout.VERTICAL);
        for (int row = 0; row < COLORS.length; row += 4) {
            LinearLayout line = new LinearLayout(getContext());
            for (int i = row; i < row + 4; i++) {
                final int color = COLORS[i];
                GradientDrawable swatch = new GradientDrawable();
                swatch.setColor(color);
                // The selected swatch gets a border of size/8 pixels (12 px at density 2), the
                // others 1 px; the border is light grey on black so it stays visible, black on
                // every other colour.
                swatch.setStroke(color == initialColor ? size / 8 : 1, color == Color.BLACK ? Color.LTGRAY : Color.BLACK);
                View view = new View(getContext());
                view.setBackground(swatch);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at tap time, so one set after the dialog was shown
                        // is still used.
                        if (listener != null) listener.onColorChanged(color);
                        dismiss();
                    }
                });
                line.addView(view, size, size);
            }
            palette.addView(line);
        }
        setContentView(palette);
    }
}
