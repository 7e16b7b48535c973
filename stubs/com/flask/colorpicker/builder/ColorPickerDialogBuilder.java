// Stand-in for the QuadFlask colour picker's dialog builder (not served here): an AlertDialog that
// shows a ColorPickerView and reports the picked colour to the positive button's listener.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialogBuilder {

    private final AlertDialog.Builder builder;
    private final List<OnColorChangedListener> colorChangedListeners = new ArrayList<>();
    private int initialColor;
    private int density = 8;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    // Every wheel type is shown as the same swatches.
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        colorChangedListeners.add(listener);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        final ColorPickerView pickerView = new ColorPickerView(builder.getContext(), initialColor, density);
        for (OnColorChangedListener listener : colorChangedListeners) {
            pickerView.addOnColorChangedListener(listener);
        }
        builder.setView(pickerView);
        builder.setPositiveButton(positiveText, (dialog, which) -> {
            int color = pickerView.getSelectedColor();
            positiveListener.onClick(dialog, color, new Integer[]{color});
        });
        return builder.create();
    }
}
