/*
 * Reads, displays and sets the gateway clock. registerListener hooks a time listener on the
 * session communicator, asks the gateway for its time and starts a one-second timer that calls the
 * status listener's onDataChange. unregisterListener stops the timer and removes the hook.
 * getSystemTime turns the first device in the communicator's time buffer into a string,
 * getLocalTime formats the phone clock, and synSystemTime packs the phone clock into an
 * instruction for the gateway. Time fields travel as BCD bytes, with each hex digit holding one
 * decimal digit.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 系统时间服务
 */
public class MGSystemTimeService {
	private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();
	/**
	 * The random suffix makes the key differ between instances, so two instances register under
	 * separate keys.
	 */
	private final String SYSTEM_TIMER_LISTENER_KEY = "_system_timer_listener_" + Math.random();
	private IMGStatusListener iStatusListener = null;
	private Timer timer = null;
	/**
	 * Maps Calendar.DAY_OF_WEEK values, 1 for Sunday to 7 for Saturday, to short weekday labels in
	 * Chinese or English, chosen once from the SDKEnvironment language at construction.
	 */
	private Map datemp = new HashMap();

	public MGSystemTimeService() {
		if ("zh".equals(SDKEnvironment.getLanguage())) {
			datemp.put(Integer.valueOf(1), "周日");
			datemp.put(Integer.valueOf(2), "周一");
			datemp.put(Integer.valueOf(3), "周二");
			datemp.put(Integer.valueOf(4), "周三");
			datemp.put(Integer.valueOf(5), "周四");
			datemp.put(Integer.valueOf(6), "周五");
			datemp.put(Integer.valueOf(7), "周六");
		} else {
			datemp.put(Integer.valueOf(1),"Sun");
			datemp.put(Integer.valueOf(2),"Mon");
			datemp.put(Integer.valueOf(3),"Tues");
			datemp.put(Integer.valueOf(4),"Wed");
			datemp.put(Integer.valueOf(5),"Thur");
			datemp.put(Integer.valueOf(6),"Fri");
			datemp.put(Integer.valueOf(7),"Sat");
		}
	}

	/**
	 * Passing null detaches the time listener instead of adding one. Either way the old timer is
	 * cancelled and a new one is scheduled, and its task skips the callback while the field is
	 * null.
	 */
	public void registerListener(IMGStatusListener listener) {
		this.iStatusListener = listener;
		if (listener != null) {
			//注册构件状态变化的监听
			IDeviceListner deviceListener = new IDeviceListner() {
				@Override
				public void onDeviceChange(CRMDevice device, BufferType type) {
					iStatusListener.onDataChange();
				}

				@Override
				public void onAddNewDevice(CRMDevice device, BufferType type) {
					iStatusListener.onDataChange();
				}

			};
			SDKSession.getInstance().getKlwCom().addTimeListener(SYSTEM_TIMER_LISTENER_KEY, deviceListener);
			// asks the gateway for its time (F3 CE); the F3 CD answer fills the time buffer
			SDKSession.getInstance().getKlwCom().asynSend(InstructionFactory.getSearchSystemTime());
		} else {
			KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
			if (klwCom != null) {
				klwCom.removeTimeListener(SYSTEM_TIMER_LISTENER_KEY);
			}
		}
		// Cancelling first keeps repeated calls from stacking timers. A cancelled Timer cannot be
		// rescheduled, so releaseTimer also nulls it and a fresh one is created below.
		this.releaseTimer();
		if (this.timer == null) {
			//定时器轮询，定期通知数据变化
			this.timer = new Timer();
		}
		// The first tick comes after 200 ms and then every 1000 ms, on the Timer's own thread
		// rather than the caller's.
		this.timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (iStatusListener != null) {
					iStatusListener.onDataChange();
				}
			}
		}, 200, 1000);
	}
	public void unregisterListener() {
		this.releaseTimer();
		KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
		if (klwCom != null) {
			klwCom.removeTimeListener(SYSTEM_TIMER_LISTENER_KEY);
		}
	}

	protected void releaseTimer() {
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	/**
	 * 获取系统时间
	 */
	public String getSystemTime() {
		try {
			// Only the first buffered device is read. An empty buffer gives the not-obtained
			// message, and any exception, such as a missing communicator, falls through to the
			// unsupported message.
			List<CRMDevice> list = SDKSession.getInstance().getKlwCom().getTimebuffer().getDeviceList();
			if (list.size() > 0) {
				CRMDevice device = list.get(0);
				// BCD decode: the byte is printed in hex and the digits are read as decimal, so
				// 0x45 becomes "45" and then 45. A byte with a hex digit above 9 throws
				// NumberFormatException, which is caught below.
				int year = Integer.valueOf(Integer.toHexString(device.getD3()));
				// D4 also carries the weekday in its top three bits, and the mask keeps the low
				// five: 0xF2 & 0x1F = 0x12, which is month 12.
				int month = Integer.valueOf(Integer.toHexString(device.getD4()&0x1F));
				int day = Integer.valueOf(Integer.toHexString(device.getD5()));
				int hour = Integer.valueOf(Integer.toHexString(device.getD6()));
				int minute = Integer.valueOf(Integer.toHexString(device.getD7()));

				// The year byte holds only two digits, so the century is fixed as 20.
				return "20" + SDKTool.timeFormater(year,2) + "/" + SDKTool.timeFormater(month,2) + "/" + SDKTool.timeFormater(day,2) + " " +
						SDKTool.timeFormater(hour,2) + ":" + SDKTool.timeFormater(minute,2);

			} else {
				return "未获取时间信息";
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "未获取时间,请确认系统是否支持";
	}

	/**
	 * 获取本地时间
	 */
	public String getLocalTime() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return sdf.format(date);
	}

	/**
	 * 同步系统时间
	 */
	public void synSystemTime() {
		KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();

		Calendar cal = Calendar.getInstance();
		Date date = new Date();
		date = cal.getTime();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);
		int week = cal.get(Calendar.DAY_OF_WEEK);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int miniute = cal.get(Calendar.MINUTE);
		// BCD encode, the reverse of getSystemTime: the decimal digits are read as hex, so minute
		// 45 becomes 0x45. The year keeps only year - 2000.
		int dyear = Integer.valueOf("" + (year - 2000), 16);
		// The weekday sits above the five month bits: week 7 with month 12 gives (7 << 5) + 0x12 =
		// 0xE0 + 0x12 = 0xF2.
		int dmonth_week = ((week << 5) + Integer.valueOf("" + month, 16));
		int dday = Integer.valueOf("" + day, 16);
		int dhour = Integer.valueOf("" + hour, 16);
		int dmiute = Integer.valueOf("" + miniute, 16);

		// The method returns without waiting for any gateway answer, and nothing here confirms
		// that the clock changed.
		Instruction instruction = new Instruction(0xF3, 0xCF, dyear, dmonth_week,  dday, dhour, dmiute);
		klwCom.asynSend(instruction);
	}
}
