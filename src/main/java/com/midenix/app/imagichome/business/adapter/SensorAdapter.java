/*
 * Shows each sensor's current reading with its icon. Readings come from SensorWorker for the given
 * AppSensor. HR sensors are rendered as a composite of side, D6, the low bits of D7 and hours from
 * D5. Other sensor types are formatted with the scale from their SensorMaper and suffixed with the
 * chosen unit.
 */
package com.midenix.app.imagichome.business.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.app.sdk.businesshelper.sensor.SensorItem;
import com.midenix.app.sdk.businesshelper.sensor.SensorType;
import com.midenix.app.sdk.businesshelper.sensor.SensorWorker;
import com.midenix.app.sdk.staticbean.SensorMaper;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import java.util.List;

public class SensorAdapter extends BaseQuickAdapter<AppSensor, BaseViewHolder> {

    final SensorWorker sensorWorker = new SensorWorker();//负责获取传感器的值
    private MGSensorService sensorService = new MGSensorService();

    public SensorAdapter(List<AppSensor> data) {
        super(R.layout.item_senar, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppSensor item) {


        // A null result clears the cell, so a recycled cell does not keep its previous contents.
        SensorItem sensorItem = sensorWorker.getSensorValue(item);
        if (null != sensorItem) {
            double value = sensorItem.getValue();
            if (sensorItem.getType() == SensorType.HR) {
                String hrIconCode = sensorService.getSensorIconName(sensorItem.getType());
                helper.<IconfontNormal>getView(R.id.id_wendu_icon_m)
                        .setText(IconMapUtil.getIconMap().get(hrIconCode));

                // D5 以 5 分钟为单位，换算成小时
                String hr;
                // A D5 of 18 gives 18 * 5 / 60 = 1.5 hours, formatted as "1.5".
                hr = String.format("%.1f", (double) (sensorItem.getD5() * 5) / 60);

                int duo = sensorItem.getD6();

                // Bit 5 of D7 picks the side: masking with 0x3F and shifting right by 5 leaves
                // only that bit. For example, a D7 of 0x25 gives 1, so the side is "R".
                String LRvsDHM;

                //duo左右：D7 的第 5 位
                if (((sensorItem.getD7() & 0x3F) >> 5) == 1) {
                    LRvsDHM = "R";
                } else {
                    LRvsDHM = "L";
                }

                // D7 的低 5 位
                int ip = sensorItem.getD7() & 0x1F;

                // With a D6 of 3 and a D7 of 0x25 (low five bits 5), the text reads "R/3/5/1.5h".
                String tvStr = String.format("%s/%d/%d/%sh", LRvsDHM, duo, ip, hr);

                helper.<TextView>getView(R.id.id_wendu_m)
                        .setText(tvStr);
            } else {
                SensorMaper sensorMaper = sensorWorker.getSensorMaper(item, value);

                // Whole numbers are the default when no mapper matches the value.
                String scale = "%.0f";

                if (null != sensorMaper) {
                    // The mapper's scale is used as the format pattern, so it must be a valid
                    // format string for a single double.
                    scale = sensorMaper.getScale();
                }

                String c = String.format(scale, value);

                String iconCode = sensorService.getSensorIconName(sensorItem.getType());
                String realUnitStr = "";
                // An IsUseNowUnit flag of 1 selects the now unit; any other value falls back to
                // the original unit.
                if (item.getIsUseNowUnit() == 1) {
                    realUnitStr = item.getNowUnit();
                } else {
                    realUnitStr = item.getOriUnit();
                }
                helper.<IconfontNormal>getView(R.id.id_wendu_icon_m)
                        .setText(IconMapUtil.getIconMap().get(iconCode));
                helper.<TextView>getView(R.id.id_wendu_m)
                        .setText(c + realUnitStr);
            }
        } else {
            helper.<IconfontNormal>getView(R.id.id_wendu_icon_m).setText("");
            helper.<TextView>getView(R.id.id_wendu_m).setText("");
        }
    }


}
