// Stand-in for QuadFlask colorpicker (com.flask.colorpicker, not served here): the colour while the wheel is dragged.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
