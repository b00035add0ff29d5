// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): the description text in the chart's corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private final String text = "Description Label";

    public String getText() {
        return text;
    }
}
