// Stand-in for QuadFlask colorpicker (com.flask.colorpicker, not served here): the slider's value while it is dragged.
package com.flask.colorpicker.slider;

public interface OnValueChangedListener {
    void onValueChanged(float value);
}
