/*
 * Shows a color wheel linked to a lightness slider and copies the chosen color into an editable
 * hex field. All four listeners (wheel change, wheel selection, slider drag and slider release)
 * read the color from the slider rather than the value they receive, so the text always reflects
 * hue and lightness together. Each one drops alpha, formats the remaining 24 bits as #RRGGBB,
 * tints the text with the full color and moves the cursor to the end.
 */
package com.midenix.app.imagichome.business;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.utils.LogUtil;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.slider.LightnessSlider;
import com.flask.colorpicker.slider.OnEndValueChangedListener;
import com.flask.colorpicker.slider.OnValueChangedListener;

public class ColorPickerActivity extends AppCompatActivity {

    /**
     * Bound by ButterKnife.bind in onCreate, so it stays null until setContentView and bind have
     * run.
     */
    @BindView(R.id.color_hex_tv)
    EditText colorHexTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);
        ButterKnife.bind(this);

        final LightnessSlider lightnessSlider = (LightnessSlider) findViewById(R.id.v_lightness_slider);
        ColorPickerView colorPickerView = (ColorPickerView) findViewById(R.id.color_picker_view);
        colorPickerView.addOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
                //正常获取到的color是带Alpha的
                int color = lightnessSlider.getColor();
                //剔除Alpha得到 真实色值
                int newcolor = (int) (color & 0xFFFFFF);
                LogUtil.e("color==" + color + "; newcolor==" + newcolor);
                //十六进制换算
                String xx = String.format("#%06X", newcolor);
                LogUtil.e("xx==" + xx);
                colorHexTv.setText(xx);
                colorHexTv.setTextColor(color);
                // Puts the cursor after the seven characters of the hex text, so further typing
                // goes on at the end.
                colorHexTv.setSelection(xx.length());

            }
        });
        colorPickerView.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                int color = lightnessSlider.getColor();
                // Example: 0xFFFF0022 masked with 0xFFFFFF gives 0xFF0022, which formats as
                // #FF0022.
                int newcolor = (int) (color & 0xFFFFFF);
                LogUtil.e("color==" + color + "; newcolor==" + newcolor);
                String xx = String.format("#%06X", newcolor);
                LogUtil.e("xx==" + xx);
                colorHexTv.setText(xx);
                colorHexTv.setTextColor(color);
                colorHexTv.setSelection(xx.length());
            }
        });
        // The slider is linked to the wheel first, then both get the same starting color, so the
        // field and the slider agree before any user input.
        lightnessSlider.setColorPicker(colorPickerView);
        lightnessSlider.setColor(0xFFFF0022);
        colorPickerView.setColor(0xFFFF0022, false);
        lightnessSlider.setOnValueChangedListener(new OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                //根据滑动亮度比例变色 显示十六进制色值
                int color = lightnessSlider.getColor();
                int newcolor = (int) (color & 0xFFFFFF);
                LogUtil.e("color==" + color + "; newcolor==" + newcolor);
                String xx = String.format("#%06X", newcolor);
                LogUtil.e("xx==" + xx);
                colorHexTv.setText(xx);
                colorHexTv.setTextColor(color);
                colorHexTv.setSelection(xx.length());
            }
        });
        // Releasing the slider repeats the same update as dragging, so the field ends on the final
        // value.
        lightnessSlider.setOnEndValueChangedListener(new OnEndValueChangedListener() {
            @Override
            public void onValueChanged(float progress) {
                int color = lightnessSlider.getColor();
                int newcolor = (int) (color & 0xFFFFFF);
                LogUtil.e("color==" + color + "; newcolor==" + newcolor);
                String xx = String.format("#%06X", newcolor);
                LogUtil.e("xx==" + xx);
                colorHexTv.setText(xx);
                colorHexTv.setTextColor(color);
                colorHexTv.setSelection(xx.length());
            }
        });
    }
}
