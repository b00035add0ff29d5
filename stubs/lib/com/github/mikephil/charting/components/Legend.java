// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting, not served here): the legend (this stand-in draws none; it can only be switched off).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
