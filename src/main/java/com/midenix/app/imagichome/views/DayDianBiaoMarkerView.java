/*
 * Marker of the daily electricity chart: the picked point's date (x is local days since the epoch,
 * so it is formatted in UTC) and its value with the meter's unit, in the layout's tvContent.
 */
package com.midenix.app.imagichome.views;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.midenix.app.imagichome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DayDianBiaoMarkerView extends MarkerView {
    private TextView tvContent;
    private String unit = "";

    public DayDianBiaoMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    protected String datePattern() {
        return "MM-dd";
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = sdf.format(new Date((long) e.getX() * 86400000L));
        tvContent.setText(date + " " + String.format("%.2f", e.getY()) + " " + unit);
        super.refreshContent(e, highlight);
    }
}
