/*
 * Looks up an AC meter's live values in the communicator's energy buffer and asks the device for
 * stored energy readings at the boundaries of six date ranges. The meter and communicator are set
 * by the AMMeterWorker(AppAMMeter) method, which must run first. delaySearch then fills the six
 * SegmentTime fields and hands them to queryEnergySequeues, which sends two asynchronous requests
 * per range; the replies are not read back in this class.
 */
package com.midenix.app.sdk.businesshelper.meter;

import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.utils.DateHelper;
import com.midenix.app.sdk.utils.SegmentTime;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 交流电表
 */
public class AMMeterWorker {
    protected AppAMMeter appAMMeter;//电表参数
    protected KLWCommunicater crm;
    protected SegmentTime todaySegment = new SegmentTime();
    protected SegmentTime yesterdaySegment = new SegmentTime();
    protected SegmentTime thisWeekSegment = new SegmentTime();
    protected SegmentTime lastWeekSegment = new SegmentTime();
    protected SegmentTime thisMonthSegment = new SegmentTime();
    protected SegmentTime lastMonthSegment = new SegmentTime();

    /**
     * Stores the meter and fetches the session communicator. appAMMeter and crm start out null and
     * the other methods dereference them, so this call has to come first.
     */
    public void AMMeterWorker(AppAMMeter appAMMeter) {
        this.appAMMeter = appAMMeter;
        this.crm = getCom();
    }

    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    /**
     * 加载数据
     */
    public void dataloader(int gatewayId) {
        // Each quantity sits at its own offset from the meter id in the buffer key; for gateway 1
        // and meter 2 the voltage key is 243-1-82 and the frequency key 243-1-34.
        int id = appAMMeter.getMeterId();
        //电压
        String voltageKey = String.format("243-%d-%d", gatewayId, id + 80);
        //电流
        String currentKey = String.format("243-%d-%d", gatewayId, id + 96);
        //有功功率
        String workPowerKey = String.format("243-%d-%d", gatewayId, id + 48);
        //无功功率
        String nowPowerKey = String.format("243-%d-%d", gatewayId, id + 64);
        //频率
        String HZPowerKey = String.format("243-%d-%d", gatewayId, id + 32);
        //累计用电量
        String totalenergy = String.format("243-%d-%d", gatewayId, id + 112);


        CRMDevice voltageDev = crm.getEnergybuffer().getDeviceById(voltageKey);
        CRMDevice currentDev = crm.getEnergybuffer().getDeviceById(currentKey);
        CRMDevice workPowerDev = crm.getEnergybuffer().getDeviceById(workPowerKey);
        CRMDevice nowPowerDev = crm.getEnergybuffer().getDeviceById(nowPowerKey);
        CRMDevice HZPowerDev = crm.getEnergybuffer().getDeviceById(HZPowerKey);
        CRMDevice totalenergyDev = crm.getEnergybuffer().getDeviceById(totalenergy);


    }

    /**
     * 由D4-D7组成32位数值,再除以baseValue
     */
    public double getValue(CRMDevice dev, double baseValue) {
        // D4 is the high byte and D7 the low: bytes 0x00, 0x00, 0x01, 0x2C give 300, and a
        // baseValue of 100 turns that into 3.0.
        return (long) (((long) dev.getD4() << 24) + (dev.getD5() << 16) + (dev.getD6() << 8) + (dev.getD7() << 0)) / baseValue;
    }


    /**
     * 延迟查询
     */
    public void delaySearch() {
        // Each range runs from start to end as DateHelper computes them; the fields are
        // overwritten on every call, so each segment holds the dates from the latest call.
        todaySegment.end = DateHelper.getDayFromNow(0);
        todaySegment.start = DateHelper.getDayFromNow(-1);
        //昨天
        yesterdaySegment.end = DateHelper.getDayFromNow(-1);
        yesterdaySegment.start = DateHelper.getDayFromNow(-2);
        //本周
        thisWeekSegment.end = DateHelper.getDayFromNow(0);
        thisWeekSegment.start = DateHelper.getLastDayOfWeek(-1);
        //上一周
        lastWeekSegment.end = DateHelper.getLastDayOfWeek(-1);
        lastWeekSegment.start = DateHelper.getLastDayOfWeek(-2);

        //本月
        thisMonthSegment.end = DateHelper.getDayFromNow(0);
        thisMonthSegment.start = DateHelper.getLastDayOfMonth(-1);

        //上一个月
        lastMonthSegment.end = DateHelper.getLastDayOfMonth(-1);
        lastMonthSegment.start = DateHelper.getLastDayOfMonth(-2);

        // List order only sets the send order: today, yesterday, this week, last week, this month,
        // last month.
        List<SegmentTime> arrs = new ArrayList<>();
        arrs.add(todaySegment);
        arrs.add(yesterdaySegment);
        arrs.add(thisWeekSegment);

        arrs.add(lastWeekSegment);
        arrs.add(thisMonthSegment);
        arrs.add(lastMonthSegment);

        queryEnergySequeues(arrs);

    }


    /**
     * 获取用电
     */
    public void queryEnergySequeues(List<SegmentTime> arrs) {
        int id = appAMMeter.getMeterId();
        for (int i = 0; i < arrs.size(); i++) {
            SegmentTime arr = arrs.get(i);
            Date start = arr.getStart();
            Date end = arr.getEnd();

            // Date.getDate and getMonth return the day of month and a zero-based month; reading
            // their decimal digits as hex packs them as BCD, so day 25 becomes 0x25 (37) and
            // December (12) becomes 0x12 (18).
            int startDay = Integer.valueOf("" + start.getDate(), 16);
            int endDay = Integer.valueOf("" + end.getDate(), 16);
            int startMonth = Integer.valueOf("" + (start.getMonth() + 1), 16);
            int endMonth = Integer.valueOf("" + (end.getMonth() + 1), 16);

            // The end date is requested before the start date, and nothing is deduplicated, so six
            // ranges send twelve instructions even where boundaries coincide, such as today's
            // start and yesterday's end.
            Instruction inst = new Instruction(
                    243, 112, id, endMonth, endDay, 0, 0);
            crm.asynSend(inst);

            inst = new Instruction(
                    243, 112, id, startMonth, startDay, 0, 0);
            crm.asynSend(inst);

        }
    }

}
