// Stand-in for QuadFlask colorpicker (com.flask.colorpicker, not served here): the colour when the wheel is let go.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
