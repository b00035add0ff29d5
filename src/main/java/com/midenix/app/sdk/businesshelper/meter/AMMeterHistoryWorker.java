/*
 * Reads live meter values and day/month energy history out of the communicator's buffers and sends
 * the queries that fill them. Live getters build a "243-type-id" key from the meter id plus a
 * fixed offset per quantity, look it up in the energy buffer and decode four data bytes with
 * getValue. For history, searchDayWeekMonthZones or searchHistoryZones must run first: they set
 * the date segments and send one 0x70 query per distinct date. The totals and chart lists then
 * read the replies from the energy-history buffer through getHistoryEnergy. Until replies arrive,
 * values come back as 0 or "--".
 */
package com.midenix.app.sdk.businesshelper.meter;

import com.midenix.app.sdk.business.MGAmmeterService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAMMeterDivisor;
import com.midenix.app.sdk.utils.DateHelper;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SegmentTime;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 电表内存数据拉取添加
 */
public class AMMeterHistoryWorker {
    /**
     * Set only by searchDayWeekMonthZones; until then each end is null, which makes the today,
     * week and month totals return 0.
     */
    protected SegmentTime todaySegment = new SegmentTime();//今天
    protected SegmentTime thisWeekSegment = new SegmentTime();//这周
    protected SegmentTime thisMonthSegment = new SegmentTime();//这月
    protected MGAmmeterService ammeterService = new MGAmmeterService();
    /**
     * Filled by searchHistoryZones, oldest segment first, and never rebuilt while non-empty, so
     * the dates stay those of the first call.
     */
    protected List<SegmentTime> dayInsts = new ArrayList<>();//一段时间日期集
    protected List<SegmentTime> monthInsts = new ArrayList<>();//一段时间一段月份集
    /**
     * Per meter id, a map from segment start or end time in milliseconds to the reading read for
     * it; the chart methods overwrite it on every call.
     */
    protected Map<Integer, Map> daybuffer = new HashMap<>();
    protected Map<Integer, Map<Long, Double>> monthbuffer = new HashMap<>();
    /**
     * Taken from the session once, when the worker is created; every send and buffer read below
     * uses this field, not getCom().
     */
    protected KLWCommunicater crm = getCom();

    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    /**
     * 获得电流
     */
    public String getDianLiu(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        // The offset added to the meter id picks the record: 0x10 for getTotalPower*, 0x20
        // getPinLv, 0x30 getYouGongGongLv*, 0x40 getWuGongGongLv in float mode, 0x50 here, 0x60
        // getDianYa, 0x70 getGongYuYinSu*. Meter 3 of type 5 here gives "243-5-83".
        String key=String.format("243-%d-%d",meter.getType(),mid + 0x50);
        CRMDevice device1=crm.getEnergybuffer().getDeviceById(key);
        if(null!=device1){
            double dl=getValue(device1, energydivisor.getA(), energydivisor.getFloatFlag());
            return String.format("%.2f A",dl);

        }else{
            return "--";
        }
    }

    public String getDianYa(AppAMMeter meter, AppAMMeterDivisor energydivisor) {

        int mid = meter.getMeterId();
        String key=String.format("243-%d-%d",meter.getType(),mid + 0x60);
        CRMDevice device1=crm.getEnergybuffer().getDeviceById(key);
        if(null!=device1){
            double dl=getValue(device1, energydivisor.getV(), energydivisor.getFloatFlag());
            return String.format("%.2f V",dl);

        }else{
            return "--";
        }
    }

    public String getYouGongGongLv(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        String key = String.format("243-%d-%d", meter.getType(), 0x30 + mid);
        CRMDevice device1 = crm.getEnergybuffer().getDeviceById(key);
        if (null != device1) {
            double dl = getValue(device1, energydivisor.getW(), energydivisor.getFloatFlag());
            // In float mode the decoded value is multiplied by 1000 for display, so 1.5 prints as
            // "1500.00 W"; the Double variant below never applies this scaling.
            if (energydivisor.getFloatFlag() > 0)
                dl *= 1000;
            return String.format("%.2f W", dl);

        } else {
            return "--";
        }
    }

    public double getYouGongGongLvDouble(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        String key = String.format("243-%d-%d", meter.getType(), 0x30 + mid);
        CRMDevice device1 = crm.getEnergybuffer().getDeviceById(key);
        if (null != device1) {
            double dl = getValue(device1, energydivisor.getW(), energydivisor.getFloatFlag());
            return dl;

        } else {
            return 0;
        }
    }

    public String getWuGongGongLv(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        int ty = meter.getType();
        // Float mode reads its own record at 0x40 plus the id with the W divisor and scales by
        // 1000. Otherwise the value is derived from the 0x30 and 0x70 readings.
        if (energydivisor.getFloatFlag() > 0) {
            mid += 0x40;
            String key = String.format("243-%d-%d", ty, mid);
            CRMDevice device1 = crm.getEnergybuffer().getDeviceById(key);
            if (null != device1) {
                double dl = getValue(device1, energydivisor.getW(), energydivisor.getFloatFlag());
                return String.format("%.2f Var", dl * 1000);


            }
        } else {
            String key = String.format("243-%d-%d", ty, mid + 0x30);
            CRMDevice device1 = crm.getEnergybuffer().getDeviceById(key);
            int mid1 = 0x70 + mid;
            String key1 = String.format("243-%d-%d", ty, mid1);
            CRMDevice device2 = crm.getEnergybuffer().getDeviceById(key1);
            double gonglv = getYouGongGongLvDouble(meter, energydivisor);
            double yusu = getGongYuYinSuDouble(meter, energydivisor);
            // Both records must exist and both readings be positive, else "--"; this also keeps
            // yusu out of the division when it is 0. With gonglv 1000 and yusu 0.8, wu = 1000 /
            // 0.8 * 0.6 = 750.00 Var.
            if (null != device1 && null != device2 && gonglv > 0 && yusu > 0) {
                // 由有功功率和功率因数推算无功功率
                double wu = gonglv / yusu * Math.sqrt(1 - Math.pow(yusu, 2));
                return String.format("%.2f Var", wu);


            }

        }


        return "--";
    }

    public String getPinLv(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        String key=String.format("243-%d-%d",meter.getType(),0x20+mid);
        CRMDevice device1=crm.getEnergybuffer().getDeviceById(key);
        if(null!=device1){
            double dl=getValue(device1,energydivisor.getHZ(),energydivisor.getFloatFlag());
            // Printed with no decimal places, so 49.96 shows as "50 HZ".
            return String.format("%.0f HZ",dl);


        }else{
            return "--";
        }


    }

    /**
     * Printed without a unit. The Double variant below returns 0 for a missing record, which
     * getWuGongGongLv treats as unavailable.
     */
    public String getGongYuYinSu(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        String key=String.format("243-%d-%d",meter.getType(),0x70+mid);
        CRMDevice device1=crm.getEnergybuffer().getDeviceById(key);
        if(null!=device1){
            double dl=getValue(device1,energydivisor.getYS(),energydivisor.getFloatFlag());
            return String.format("%.2f ",dl);


        }else{
            return "--";
        }
    }
    public double getGongYuYinSuDouble(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        String key=String.format("243-%d-%d",meter.getType(),0x70+mid);
        CRMDevice device1=crm.getEnergybuffer().getDeviceById(key);
        if(null!=device1){
            double dl=getValue(device1,energydivisor.getYS(),energydivisor.getFloatFlag());
            return dl;


        }else{
            return 0;
        }
    }

    /**
     * Returns the decoded reading of the 0x10 record itself, not a difference; the day, week and
     * month figures come from history records instead.
     */
    public String getTotalPowerString(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        String key=String.format("243-%d-%d",meter.getType(),0x10+mid);
        CRMDevice device1=crm.getEnergybuffer().getDeviceById(key);
        if(null!=device1){
            double dl=getValue(device1,energydivisor.getKWH(),energydivisor.getFloatFlag());
            return String.format("%.2f ",dl);


        }else{
            return "--";
        }

    }
    public double getTotalPowerDouble(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        int mid = meter.getMeterId();
        String key=String.format("243-%d-%d",meter.getType(),0x10+mid);
        CRMDevice device1=crm.getEnergybuffer().getDeviceById(key);
        if(null!=device1){
            double dl=getValue(device1,energydivisor.getKWH(),energydivisor.getFloatFlag());
            return dl;


        }else{
            return 0;
        }

    }

    /**
     * Only sends the request. The getters above read whatever the energy buffer already holds and
     * never send anything themselves.
     */
    public void queryMeterParameters() {
        crm.asynSend(InstructionFactory.getAllMeterInstruction());
    }

    /**
     * D4 is the most significant byte: D4..D7 = 0x00, 0x00, 0x01, 0xF4 give 500, and with coe 100
     * the result is 5.0. When flag is positive the same 32 bits are read as an IEEE float and coe
     * is ignored.
     */
    protected double getValue(CRMDevice device, double coe, int flag) {
        // d4..d7 组成32位值（d4按long移位）
        long d4 = (long) device.getD4() << 24;
        long d5 = device.getD5() << 16;
        long d6 = device.getD6() << 8;
        long d7 = device.getD7() << 0;

        long result = d4 + d5 + d6 + d7;

        if (flag > 0) {
            return Float.intBitsToFloat((int) result);
        } else {
            return (double) result / coe;
        }
    }

    /**
     * 搜历史数据历史数据区间
     */
    public void searchDayWeekMonthZones(AppAMMeter meter) {
    /*
    * 今日
    * 本周
    * 本月
    * */
        this.todaySegment.start = DateHelper.getDayFromNow(-1);
        // Every segment ends at getDayFromNow(0). The starts come from getDayFromNow,
        // getLastDayOfWeek and getLastDayOfMonth with offset -1, and each total later subtracts
        // the start reading from the end reading.
        this.todaySegment.end = DateHelper.getDayFromNow(0);
        this.thisWeekSegment.start = DateHelper.getLastDayOfWeek(-1);
        this.thisWeekSegment.end = DateHelper.getDayFromNow(0);
        this.thisMonthSegment.end = DateHelper.getDayFromNow(0);
        this.thisMonthSegment.start = DateHelper.getLastDayOfMonth(-1);
        List<SegmentTime> dayWeekMonth = new ArrayList<>();
        dayWeekMonth.add(this.todaySegment);
        dayWeekMonth.add(this.thisWeekSegment);
        dayWeekMonth.add(this.thisMonthSegment);
        // Returns right after sending; the today, week and month totals show data only once the
        // replies are in the history buffer.
        queryEnergySequeues(dayWeekMonth, meter);
    }

    /**
     * 搜索历史数据区间
     */
    public void searchHistoryZones(AppAMMeter meter) {
        /*
        * 历史数据
        * 最近10天
        * 12个月
        * */
        if (this.dayInsts.size() == 0) {
            // i runs from 9 down to 0, so segments are added oldest first; each spans offset -1-i
            // to -i, and the last one ends at offset 0.
            for (int i = 9; i >= 0; --i) {
                SegmentTime segment = new SegmentTime();
                segment.end = DateHelper.getDayFromNow(-i);
                segment.start = DateHelper.getDayFromNow(-1 - i);
                this.dayInsts.add(segment);
            }
        }

        if (this.monthInsts.size() == 0) {
            // Eleven segments between consecutive getLastDayOfMonth results, i from 11 down to 1;
            // a twelfth from getLastDayOfMonth(-1) to offset 0 then closes the list.
            for (int i = 11; i > 0; --i) {
                SegmentTime segment = new SegmentTime();
                segment.end = DateHelper.getLastDayOfMonth(-i);
                segment.start = DateHelper.getLastDayOfMonth(-i - 1);
                this.monthInsts.add(segment);
            }
            SegmentTime segment = new SegmentTime();
            segment.end = DateHelper.getDayFromNow(0);
            segment.start = DateHelper.getLastDayOfMonth(-1);
            this.monthInsts.add(segment);
        }
        // The two lists go out in separate calls with separate dedup maps, so a date found in both
        // lists is requested twice.
        this.queryEnergySequeues(this.dayInsts, meter);
        this.queryEnergySequeues(this.monthInsts, meter);
    }

    protected void queryEnergySequeues(List<SegmentTime> arrs, AppAMMeter meter) {
        int mid = meter.getMeterId();
        Map<String, Boolean> sendbuffer = new HashMap<>();
        for (int i = 0; i < arrs.size(); ++i) {
            SegmentTime segment = arrs.get(i);
            Date start = segment.getStart();
            Date end = segment.getEnd();
            // Decimal digits are parsed as hexadecimal so each digit fills one nibble: day 25
            // becomes 0x25 (37).
            int day1 = Integer.valueOf(start.getDate() + "", 16);
            int day2 = Integer.valueOf(end.getDate() + "", 16);
            // Date.getMonth() is zero-based, hence the +1 before encoding; month 12 becomes 0x12
            // (18).
            int month1 = Integer.valueOf((start.getMonth() + 1) + "", 16);
            int month2 = Integer.valueOf((end.getMonth() + 1) + "", 16);
            // The request carries the meter id, month and day; for each segment the end date is
            // sent before the start date.
            Instruction ins = new Instruction(0xf3, 0x70, mid, month2, day2, 0, 0);
            // sendbuffer lasts for one call and skips any instruction whose toString() matches one
            // already sent, so a boundary date shared by neighbouring segments goes out once when
            // the strings match.
            if (null == sendbuffer.get(ins.toString())) {
                sendbuffer.put(ins.toString(), true);
                this.crm.asynSend(ins);
            }
            ins = new Instruction(0xf3, 0x70, mid, month1, day1, 0, 0);
            if (null == sendbuffer.get(ins.toString())) {
                sendbuffer.put(ins.toString(), true);
                this.crm.asynSend(ins);
            }
        }
    }

    /**
     * 访问今日的功率充电量
     */
    public double getTodayPower(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        if (null != todaySegment && null != todaySegment.end) {
            double before = this.getHistoryEnergy(meter, energydivisor, this.todaySegment.start.getMonth() + 1, this.todaySegment.start.getDate());
            double now = this.getHistoryEnergy(meter, energydivisor, this.todaySegment.end.getMonth() + 1, this.todaySegment.end.getDate());
            // A reading of 0 on either side, which includes a missing record, makes the total 0.
            if (before > 0 && now > 0) {
                return now - before;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 本周功率充电量
     */
    public double getThisWeekPower(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        if (null != thisWeekSegment && null != thisWeekSegment.end) {
            double before = this.getHistoryEnergy(meter, energydivisor, this.thisWeekSegment.start.getMonth() + 1, this.thisWeekSegment.start.getDate());
            double now = this.getHistoryEnergy(meter, energydivisor, this.thisWeekSegment.end.getMonth() + 1, this.thisWeekSegment.end.getDate());
            // As in getTodayPower, a reading of 0 on either side, which includes a missing record,
            // makes the total 0.
            if (before > 0 && now > 0) {
                return now - before;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 本月功率充电量
     */
    public double getThisMonthPower(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        if (null != thisMonthSegment && null != thisMonthSegment.end) {
            double before = this.getHistoryEnergy(meter, energydivisor, this.thisMonthSegment.start.getMonth() + 1, this.thisMonthSegment.start.getDate());
            double now = this.getHistoryEnergy(meter, energydivisor, this.thisMonthSegment.end.getMonth() + 1, this.thisMonthSegment.end.getDate());
            // Same check and subtraction as getThisWeekPower, applied to the month segment.
            if (before > 0 && now > 0) {
                return now - before;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Month and day are nibble-encoded as in queryEnergySequeues and then printed in decimal, so
     * 12 June becomes "6-18", and meter 3 looks up "243-113-3-6-18".
     */
    protected double getHistoryEnergy(AppAMMeter meter, AppAMMeterDivisor energydivisor, int month, int day) {
        int mid = meter.getMeterId();
        int month16 = Integer.valueOf(month + "", 16);
        int day16 = Integer.valueOf(day + "", 16);
        String key1 = "", key2 = "";
        String month_33 = String.format("%d", month16);
        String day_33 = String.format("%d", day16);
        // key1 为低16位所在记录，key2 为高16位所在记录
        if (mid < 16) {
            // Ids below 16 hold the low half and id+0x80 the high half; larger ids are taken as
            // the high record with the low one at id-0x80, so 131 pairs with 3.
            key1 = String.format("243-113-%d-%s-%s", mid, month_33, day_33);
            key2 = String.format("243-113-%d-%s-%s", mid + 0x80, month_33, day_33);
        } else {
            key2 = String.format("243-113-%d-%s-%s", mid, month_33, day_33);
            key1 = String.format("243-113-%d-%s-%s", mid - 0x80, month_33, day_33);
        }
        CRMDevice device1 = crm.getEnergyHistorybuffer().getDeviceById(key1);
        CRMDevice device2 = crm.getEnergyHistorybuffer().getDeviceById(key2);
        if (null != device1 && null != device2) {
            // The high record's D6 and D7 become bits 31..16 and the low record's D6 and D7 bits
            // 15..0. High 0x00, 0x01 with low 0x86, 0xA0 give 100000, or 1000.0 with a KWH divisor
            // of 100.
            long d1 = device2.getD6(), d2 = device2.getD7(), d3 = device1.getD6(), d4 = device1.getD7();
            d1 = d1 << 24;
            d2 = d2 << 16;
            d3 = d3 << 8;
            d4 = d4 << 0;
            int d = (int) (d1 + d2 + d3 + d4);
            double dd = (double) d / energydivisor.getKWH();
            // In float mode the same bits are read as a float and the divided value is dropped.
            if (energydivisor.getFloatFlag() > 0) {

                return Float.intBitsToFloat(d);
            }
            return dd;

        } else {
            // A missing half yields 0, which callers cannot tell apart from a stored zero.
            return 0;
        }
    }

    /**
     * Returns an empty list until searchHistoryZones has filled dayInsts. Each entry is stamped
     * with its segment's end time and holds the absolute difference of the two readings, or 0 when
     * the start reading is not positive.
     */
    public List<AMMeterChartEntity> getDailyHistoryDatas(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        List<AMMeterChartEntity> result = new ArrayList<>();

        if (null == daybuffer.get(meter.getMeterId())) {
            daybuffer.put(meter.getMeterId(), new HashMap<Long, Double>());
        }
        Map<Long, Double> tempObjects = daybuffer.get(meter.getMeterId());

        for (SegmentTime segment : this.dayInsts) {
            double before = this.getHistoryEnergy(meter, energydivisor, segment.start.getMonth() + 1, segment.start.getDate());
            double now = this.getHistoryEnergy(meter, energydivisor, segment.end.getMonth() + 1, segment.end.getDate());
            // The check below reads back the value just stored, not an older one.
            tempObjects.put(segment.start.getTime(), before);
            tempObjects.put(segment.end.getTime(), now);
            if (null != tempObjects.get(segment.start.getTime()) && tempObjects.get(segment.start.getTime()) > 0) {
                double d = tempObjects.get(segment.start.getTime()).doubleValue();
                tempObjects.put(segment.end.getTime(), now);
                AMMeterChartEntity mc = new AMMeterChartEntity();
                mc.setTimestamp(segment.end.getTime());
                // Math.abs makes a falling reading plot as positive: start 150.0 and end 120.5
                // give 29.5.
                mc.setValues(Math.abs(now - d));
                result.add(mc);
            } else {
                AMMeterChartEntity mc = new AMMeterChartEntity();
                mc.setTimestamp(segment.end.getTime());
                mc.setValues(0);
                result.add(mc);
            }
        }
        // Sorting by timestamp keeps the chart in time order whatever order the segments were
        // built in.
        Collections.sort(result, new Comparator<AMMeterChartEntity>() {
            @Override
            public int compare(AMMeterChartEntity lhs, AMMeterChartEntity rhs) {
                return lhs.getTimestamp().compareTo(rhs.getTimestamp());
            }
        });
        return result;
    }

    /**
     * Works like getDailyHistoryDatas over monthInsts and monthbuffer, except that a negative
     * difference becomes 0 instead of its absolute value.
     */
    public List<AMMeterChartEntity> getMonthHistoryDatas(AppAMMeter meter, AppAMMeterDivisor energydivisor) {
        List<AMMeterChartEntity> result = new ArrayList<>();

        if (null == monthbuffer.get(meter.getMeterId())) {
            monthbuffer.put(meter.getMeterId(), new HashMap<Long, Double>());
        }
        Map<Long, Double> tempObjects = monthbuffer.get(meter.getMeterId());

        for (SegmentTime segment : this.monthInsts) {
            double before = this.getHistoryEnergy(meter, energydivisor, segment.start.getMonth() + 1, segment.start.getDate());
            double now = this.getHistoryEnergy(meter, energydivisor, segment.end.getMonth() + 1, segment.end.getDate());
            tempObjects.put(segment.start.getTime(), before);
            tempObjects.put(segment.end.getTime(), now);
            if (null != tempObjects.get(segment.start.getTime()) && tempObjects.get(segment.start.getTime()) > 0) {
                double d = tempObjects.get(segment.start.getTime()).doubleValue();
                AMMeterChartEntity mc = new AMMeterChartEntity();
                mc.setTimestamp(segment.end.getTime());
                // Start 120.5 and end 150.0 give 29.5; end 100.0 gives 0.
                double dd = now - d > 0 ? now - d : 0;
                mc.setValues(dd);
                result.add(mc);
            } else {
                AMMeterChartEntity mc = new AMMeterChartEntity();
                mc.setTimestamp(segment.end.getTime());
                mc.setValues(0);
                result.add(mc);
            }
        }
        Collections.sort(result, new Comparator<AMMeterChartEntity>() {
            @Override
            public int compare(AMMeterChartEntity lhs, AMMeterChartEntity rhs) {
                return lhs.getTimestamp().compareTo(rhs.getTimestamp());
            }
        });
        return result;
    }
}
