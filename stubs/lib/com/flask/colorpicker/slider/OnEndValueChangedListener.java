// Stand-in for QuadFlask colorpicker (com.flask.colorpicker, not served here): the slider's value when it is let go.
package com.flask.colorpicker.slider;

public interface OnEndValueChangedListener {
    void onValueChanged(float value);
}
