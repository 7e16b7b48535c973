// Stand-in for the QuadFlask colour picker's wheel (not served here): rows of colour swatches, the
// hues of the wheel at falling saturation and a row of greys; a tap picks one.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        /**
         * Only FLOWER exists here; the library's enum also has CIRCLE.
         */
        FLOWER
    }

    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private View selectedSwatch;
    private int selectedColor;

    /**
     * The library's view takes its start colour and density through setters; here the constructor
     * takes both, density giving the swatches per row.
     */
    public ColorPickerView(Context context, int initialColor, int density) {
        super(context);
        setOrientation(VERTICAL);
        selectedColor = initialColor;
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setPadding(0, size / 2, 0, size / 2);
        for (int row = 0; row < 4; row++) {
            LinearLayout swatches = new LinearLayout(context);
            for (int i = 0; i < density; i++) {
                int color = row < 3
                        ? Color.HSVToColor(new float[]{360f * i / density, 1f - row / 3f, 1f})
                        : Color.HSVToColor(new float[]{0f, 0f, 1f - i / (density - 1f)});
                View swatch = new View(context);
                swatch.setOnClickListener(v -> select(v, color));
                swatches.addView(swatch, new LayoutParams(size, size));
                paint(swatch, color, false);
                if (color == initialColor) {
                    select(swatch, color);
                }
            }
            addView(swatches);
        }
    }

    public void addOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void select(View swatch, int color) {
        if (selectedSwatch != null) {
            paint(selectedSwatch, selectedColor, false);
        }
        selectedSwatch = swatch;
        selectedColor = color;
        paint(swatch, color, true);
        for (OnColorChangedListener listener : colorChangedListeners) {
            listener.onColorChanged(color);
        }
    }

    // A picked swatch gets a thick dark frame.
    private static void paint(View swatch, int color, boolean selected) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setStroke(selected ? 6 : 1, Color.DKGRAY);
        swatch.setBackground(shape);
    }
}
