// Stand-in for the QuadFlask colour picker's listener: told each colour the user picks.
package com.flask.colorpicker;

public interface OnColorChangedListener {

    void onColorChanged(int selectedColor);
}
