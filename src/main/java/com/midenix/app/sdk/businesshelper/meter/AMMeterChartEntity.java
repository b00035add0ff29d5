/*
 * Serializable chart point that AMMeterHistoryWorker fills: timestamp holds a segment's end time
 * in epoch milliseconds, values the energy figure for that segment.
 */
package com.midenix.app.sdk.businesshelper.meter;

import java.io.Serializable;

public class AMMeterChartEntity implements Serializable {
    private Long timestamp;//X轴
    private Double values;//Y轴

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Double getValues() {
        return values;
    }

    public void setValues(double values) {
        this.values = values;
    }

}
