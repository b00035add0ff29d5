/*
 * Reads a water meter's live flow and running total from the communicator's water-meter buffer,
 * requests stored daily readings from the device, and turns the readings that reach the history
 * buffer into usage figures and chart points. The search methods fill the segment fields and the
 * dayInsts and monthInsts lists and send requests asynchronously. The usage getters and chart
 * methods later look up those same dates in the history buffer, so they only return data after a
 * search has run and the replies are buffered.
 */
package com.midenix.app.sdk.businesshelper.meter;

import com.midenix.app.sdk.business.MGWaterMeterService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppWaterMeter;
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
 * 水表
 */
public class WaterMeterHistoryWorker {
    /**
     * Set by searchDayWeekMonthZones and read by the matching usage getters, which return 0.0
     * while getEnd() is still null.
     */
    protected SegmentTime todaySegment = new SegmentTime();
    protected SegmentTime thisWeekSegment = new SegmentTime();
    protected SegmentTime thisMonthSegment = new SegmentTime();
    protected MGWaterMeterService waterMeterService = new MGWaterMeterService();

    /**
     * Filled once by searchHistoryZones, only while empty, then reused by every later search and
     * chart call, so their dates stay fixed after the first fill.
     */
    protected List<SegmentTime> dayInsts = new ArrayList<SegmentTime>();
    protected List<SegmentTime> monthInsts = new ArrayList<SegmentTime>();

    protected KLWCommunicater crm;

    //key: 表号, 值: 时间戳 -> 读数
    protected Map<Integer, Map> daybuffer = new HashMap<Integer, Map>();
    /**
     * Like daybuffer, keyed by meter id, each value mapping a segment boundary's time in
     * milliseconds to the reading found for it; each chart call overwrites the boundaries it
     * visits.
     */
    protected Map<Integer, Map<Long, Double>> monthbuffer = new HashMap<Integer, Map<Long, Double>>();

    public WaterMeterHistoryWorker() {
        // The communicator is taken from the session once, at construction, and every send and
        // buffer lookup goes through it.
        this.crm = getCom();

    }


    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }


    /**
     * 水的流量
     */
    public String getSpeed(AppWaterMeter waterMeter) {
        int meterid = waterMeter.getMeterId();

        // Flow sits at meter id plus 32 under the 243-141 prefix, so meter 3 reads key 243-141-35;
        // with no buffered device the text "--" comes back.
        String speedkey = String.format(
                "243-141-%d", meterid + 32);
        CRMDevice speedDev = crm.getWatermeterbuffer().getDeviceById(speedkey);
        if (speedDev != null) {
            return String.format("%.2f",
                    getValue(speedDev));
        }
        return "--";
    }

    /***
     * 累计水量(字符串)
     *
     * @return 无数据时为 "--"
     **/
    public String getTotalWaterString(AppWaterMeter waterMeter) {
        int meterid = waterMeter.getMeterId();

        // The running total sits at meter id plus 16, so meter 3 reads key 243-141-19.
        String buffkey = String.format("243-141-%d", meterid + 16);
        CRMDevice workPowerDev = crm.getWatermeterbuffer().getDeviceById(buffkey);

        if (workPowerDev != null) {
            return String.format("%.2f ", getValue(workPowerDev));
        }

        return "--";
    }


    /***
     * 累计水量
     *
     * @return double, 无数据时为0
     **/
    public double getTotalWaterDouble(AppWaterMeter waterMeter) {
        int meterid = waterMeter.getMeterId();

        String buffkey = String.format("243-141-%d", meterid + 16);
        CRMDevice workPowerDev = crm.getWatermeterbuffer().getDeviceById(buffkey);

        // Same lookup as getTotalWaterString, but a missing device gives 0, which cannot be told
        // apart from a true zero reading.
        if (workPowerDev != null) {
            return getValue(workPowerDev);
        }
        return 0;
    }


    public void queryMeterParameters() {
        Instruction inst = InstructionFactory.getAllMeterInstruction();
        // Fire-and-forget: the reply lands in the communicator's buffers later and nothing here
        // waits for it.
        crm.asynSend(inst);
    }

    /**
     * Each byte's two hex digits are read as decimal digits: D4 to D7 of 0x12, 0x34, 0x56, 0x78
     * give 1234 + 0.5678 = 1234.5678.
     */
    protected double getValue(CRMDevice dev) {
        //D4、D5 以十六进制拼接为整数部分
        String d12Str = String.format(
                "%02X%02X", dev.getD4(), dev.getD5());
        //D6、D7 以十六进制拼接为小数部分
        String d345Str = String.format("0.%02X%02X", dev.getD6(), dev.getD7());
        // A byte holding a hex digit from A to F makes Double.valueOf throw NumberFormatException.
        return Double.valueOf(d12Str) + Double.valueOf(d345Str);
    }


    /**
     * 查询今天、本周、本月的用水数据
     *
     * @param waterMeter
     */
    public void searchDayWeekMonthZones(AppWaterMeter waterMeter) {

        //今天
        todaySegment.start = DateHelper.getDayFromNow(-1);
        // Today spans getDayFromNow(-1) to getDayFromNow(0); the week and month ranges also end at
        // getDayFromNow(0), so all three share an end date.
        todaySegment.end = DateHelper.getDayFromNow(0);

        //本周
        thisWeekSegment.start = DateHelper.getLastDayOfWeek(-1);
        thisWeekSegment.end = DateHelper.getDayFromNow(0);

        //本月
        thisMonthSegment.end = DateHelper.getDayFromNow(0);
        thisMonthSegment.start = DateHelper.getLastDayOfMonth(-1);
        List<SegmentTime> arrs = new ArrayList<SegmentTime>();
        arrs.add(todaySegment);
        arrs.add(thisWeekSegment);
        arrs.add(thisMonthSegment);
        // Only sends requests; getTodayWater, getThisWeekWater and getThisMonthWater read the
        // results once they are buffered.
        queryEnergySequeues(arrs, waterMeter);
    }

    /**
     * 查询 天/月数据
     * 查询起止时间段的数据
     */
    public void searchHistoryZones(AppWaterMeter waterMeter) {
        // Ten day ranges: i = 0 spans offsets -1 to 0 and i = 9 spans -10 to -9, so each range's
        // start is the next range's end.
        if (dayInsts.size() == 0) {
            for (int i = 0; i < 10; i++) {
                SegmentTime segmentTime = new SegmentTime();
                segmentTime.start = DateHelper.getDayFromNow(-1 - i);
                segmentTime.end = DateHelper.getDayFromNow(0 - i);
                dayInsts.add(segmentTime);
            }
        }

        // Twelve month ranges: the first ends at getDayFromNow(0) and starts at
        // getLastDayOfMonth(-1); range i then spans getLastDayOfMonth(-1 - i) to
        // getLastDayOfMonth(-i), so neighbours again share a boundary.
        if (monthInsts.size() == 0) {
            SegmentTime segmentTime = new SegmentTime();
            segmentTime.end = DateHelper.getDayFromNow(0);
            segmentTime.start = DateHelper.getLastDayOfMonth(-1);
            monthInsts.add(segmentTime);

            for (int i = 1; i < 12; i++) {
                SegmentTime segmentTime2 = new SegmentTime();
                segmentTime2.start = DateHelper.getLastDayOfMonth(-1 - i);
                segmentTime2.end = DateHelper.getLastDayOfMonth(0 - i);
                monthInsts.add(segmentTime2);
            }
        }

        // Day requests go out before month requests; duplicates are only dropped within each of
        // the two calls, not across them.
        queryEnergySequeues(dayInsts, waterMeter);

        queryEnergySequeues(monthInsts, waterMeter);
    }


    /**
     * 获取水
     */
    protected void queryEnergySequeues(List<SegmentTime> arrs, AppWaterMeter waterMeter) {
        int meterid = waterMeter.getMeterId();

        // Keyed by Instruction.toString(); an instruction whose text matches one already sent in
        // this call is skipped, and a fresh map per call means a repeated search sends again.
        Map<String, Boolean> map = new HashMap<String, Boolean>();
        for (int i = 0; i < arrs.size(); i++) {
            SegmentTime arr = arrs.get(i);
            Date start = arr.getStart();
            Date end = arr.getEnd();

            // Same BCD packing as in AMMeterWorker: day 31 becomes 0x31 (49) and month 9 stays 9.
            int startDay = Integer.valueOf("" + start.getDate(), 16);
            int endDay = Integer.valueOf("" + end.getDate(), 16);
            int startMonth = Integer.valueOf("" + (start.getMonth() + 1), 16);
            int endMonth = Integer.valueOf("" + (end.getMonth() + 1), 16);

            Instruction inst = new Instruction(
                    243, 142, meterid, endMonth, endDay, 0, 0);
            if (map.get(inst.toString()) == null) {
                map.put(inst.toString(), true);
                crm.asynSend(inst);
            }

            inst = new Instruction(
                    243, 142, meterid, startMonth, startDay, 0, 0);
            if (map.get(inst.toString()) == null) {
                map.put(inst.toString(), true);
                crm.asynSend(inst);
            }
        }
    }

    /**
     * 今天用水
     */
    public double getTodayWater(AppWaterMeter waterMeterent) {
        // Both readings must be positive; since getHistoryEnergy gives 0.0 for a missing record, a
        // day with either reading absent yields 0.0.
        if (todaySegment != null && todaySegment.getEnd() != null) {

            double start = getHistoryEnergy(waterMeterent, todaySegment.getStart().getMonth() + 1, todaySegment.getStart().getDate());
            double end = getHistoryEnergy(waterMeterent, todaySegment.getEnd().getMonth() + 1, todaySegment.getEnd().getDate());
            if (start > 0 && end > 0) {
                return end - start;
            }
        }

        return 0.0;
    }


    /**
     * 这周用水
     */
    public double getThisWeekWater(AppWaterMeter waterMeterent) {
        if (thisWeekSegment != null && thisWeekSegment.getEnd() != null) {
            double start = getHistoryEnergy(waterMeterent, thisWeekSegment.getStart().getMonth() + 1, thisWeekSegment.getStart().getDate());
            double end = getHistoryEnergy(waterMeterent, thisWeekSegment.getEnd().getMonth() + 1, thisWeekSegment.getEnd().getDate());
            // Zero readings fail this check, so with the start record missing (0.0) the result is
            // 0.0.
            if (start > 0 && end > 0) {
                return end - start;
            }
        }
        return 0.0;
    }


    /**
     * 这月用水
     */
    public double getThisMonthWater(AppWaterMeter waterMeterent) {
        if (thisMonthSegment != null && thisMonthSegment.getEnd() != null) {
            double start = getHistoryEnergy(waterMeterent, thisMonthSegment.getStart().getMonth() + 1, thisMonthSegment.getStart().getDate());
            double end = getHistoryEnergy(waterMeterent, thisMonthSegment.getEnd().getMonth() + 1, thisMonthSegment.getEnd().getDate());
            if (start > 0 && end > 0) {
                return end - start;
            }
        }

        return 0.0;
    }


    /**
     * 水表某月某日的历史读数, 由两条缓存记录组合而成; 无数据时为0
     *
     * @param month
     * @param day
     */
    protected double getHistoryEnergy(AppWaterMeter waterMeter, int month, int day) {
        int meterid = waterMeter.getMeterId();
        // Month and day are packed the same BCD way and then printed in decimal: December 5 gives
        // the key parts 18 and 5.
        int monthstr = Integer.valueOf("" + month, 16);
        int daystr = Integer.valueOf("" + day, 16);
        String ms = String.format("%d", monthstr);
        String ds = String.format("%d", daystr);
        String bukey = "";
        String nextbuKey = "";
        // A reading is split across two records whose ids differ by 128: ids below 16 are the low
        // record, with id + 128 as the high one; any other id is taken as the high record, with id
        // - 128 as the low one. Meter 3 on December 5 uses 243-143-3-18-5 and 243-143-131-18-5.
        if (meterid < 16) {
            bukey = String.format("243-143-%d-%s-%s",
                    meterid, ms, ds);
            nextbuKey = String.format("243-143-%d-%s-%s",
                    meterid + 128, ms, ds);
        } else {
            nextbuKey = String.format("243-143-%d-%s-%s",
                    meterid, ms, ds);
            bukey = String.format("243-143-%d-%s-%s",
                    meterid - 128, ms, ds);
        }


        CRMDevice buDev = crm.getWatermeterHistorybuffer().getDeviceById(bukey);
        //下一个
        CRMDevice nextDev = crm.getWatermeterHistorybuffer().getDeviceById(nextbuKey);
        // Both records must be buffered. The high record's D6 and D7 form the whole part and the
        // low record's D6 and D7 the fraction, each hex digit read as decimal: 0x01, 0x23 with
        // 0x45, 0x67 give 123.4567.
        if (buDev != null && nextDev != null) {
            //整数部分
            String d12Str = String.format(
                    "%02X%02X", nextDev.getD6(), nextDev.getD7());
            //小数部分
            String d345Str = String.format("0.%02X%02X", buDev.getD6(), buDev.getD7());
            return Double.valueOf(d12Str) + Double.valueOf(d345Str);
        }
        return 0.0;
    }


    // 按天的历史用水数据
    public List<AMMeterChartEntity> getDailyHistoryDatas(AppWaterMeter appWaterMeter) {
        // Builds one chart point per range in dayInsts, stamped with the range's end time: the
        // absolute difference of end and start readings when the start reading is positive,
        // otherwise 0. An empty dayInsts gives an empty list.
        List<AMMeterChartEntity> mode = new ArrayList<AMMeterChartEntity>();
        if (daybuffer.get(appWaterMeter.getMeterId()) == null) {
            daybuffer.put(appWaterMeter.getMeterId(), new HashMap<Long, Double>());
        }
        Map<Long, Double> subViewMap = daybuffer.get(appWaterMeter.getMeterId());

        for (SegmentTime instniews : dayInsts) {
            double sstart = getHistoryEnergy(appWaterMeter, instniews.getStart().getMonth() + 1, instniews.getStart().getDate());
            double send = getHistoryEnergy(appWaterMeter, instniews.getEnd().getMonth() + 1, instniews.getEnd().getDate());

            // Both boundary readings are stored before the check, so the values read back from the
            // map just below are the ones computed on this pass.
            subViewMap.put(instniews.getStart().getTime(), sstart);
            subViewMap.put(instniews.getEnd().getTime(), send);

            long key0 = instniews.getStart().getTime();

            if (subViewMap.get(key0) != null && subViewMap.get(key0) > 0) {
                send = subViewMap.get(instniews.getEnd().getTime());
                sstart = subViewMap.get(key0);
                AMMeterChartEntity bentity = new AMMeterChartEntity();
                bentity.setTimestamp(instniews.getEnd().getTime());
                bentity.setValues(Math.abs(send - sstart));
                mode.add(bentity);
            } else {
                AMMeterChartEntity bentity = new AMMeterChartEntity();
                bentity.setTimestamp(instniews.getEnd().getTime());
                bentity.setValues(0);
                mode.add(bentity);
            }
        }
        //升序排序
        Collections.sort(mode, new Comparator<AMMeterChartEntity>() {
            // Orders points by end timestamp, earliest first, whatever order the ranges were built
            // in.
            @Override
            public int compare(AMMeterChartEntity lhs, AMMeterChartEntity rhs) {
                return lhs.getTimestamp().compareTo(rhs.getTimestamp());
            }
        });
        return mode;
    }


    // 按月的历史用水数据
    public List<AMMeterChartEntity> getMonthHistoryDatas(AppWaterMeter appAMMeter) {
        // Same per-range difference as getDailyHistoryDatas, over the twelve month ranges in
        // monthInsts and kept in monthbuffer; a month is charted as 0 whenever its start reading
        // is 0.
        List<AMMeterChartEntity> mode = new ArrayList<AMMeterChartEntity>();
        if (monthbuffer.get(appAMMeter.getMeterId()) == null) {
            monthbuffer.put(appAMMeter.getMeterId(), new HashMap<Long, Double>());
        }

        Map<Long, Double> subViewMap = monthbuffer.get(appAMMeter.getMeterId());
        for (SegmentTime instniews : monthInsts) {
            double sstart = getHistoryEnergy(appAMMeter, instniews.getStart().getMonth() + 1, instniews.getStart().getDate());
            double send = getHistoryEnergy(appAMMeter, instniews.getEnd().getMonth() + 1, instniews.getEnd().getDate());

            subViewMap.put(instniews.getStart().getTime(), sstart);
            subViewMap.put(instniews.getEnd().getTime(), send);

            long key0 = instniews.getStart().getTime();
            // Only the start reading is read back from the map; send keeps the value computed just
            // above.
            if (subViewMap.get(key0) != null && subViewMap.get(key0) > 0) {
                sstart = subViewMap.get(key0);
                AMMeterChartEntity bentity = new AMMeterChartEntity();
                bentity.setTimestamp(instniews.getEnd().getTime());
                bentity.setValues(Math.abs(send - sstart));
                mode.add(bentity);
            } else {
                AMMeterChartEntity bentity = new AMMeterChartEntity();
                bentity.setTimestamp(instniews.getEnd().getTime());
                bentity.setValues(0);
                mode.add(bentity);
            }
        }
        //升序排序
        Collections.sort(mode, new Comparator<AMMeterChartEntity>() {
            // Ascending by end timestamp, as for the daily chart.
            @Override
            public int compare(AMMeterChartEntity lhs, AMMeterChartEntity rhs) {
                return lhs.getTimestamp().compareTo(rhs.getTimestamp());
            }
        });
        return mode;
    }


}
