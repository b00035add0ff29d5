/*
 * Reads and writes water and electricity meter records in the current user's database, and wires
 * meter events from the session communicator into BaseCategoryService. addListeners registers one
 * device listener under two keys, one for live meter data and one for meter history, and
 * removeListeners drops both. Each of them does nothing when the session has no communicator. The
 * query methods log failures and return an empty list or null instead of throwing.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;

import java.util.ArrayList;
import java.util.List;

/**
 * 水电表模块
 *
 */
public class MGWaterMeterService extends BaseCategoryService {
	protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

	/**
	 * Random suffixes keep the keys of separate instances apart.
	 */
	private final String SYSTEM_AMMETER_LISTENER_KEY = "_system_watermeter_listener_" + Math.random();
	private final String SYSTEM_AMMETER_HISTORY_LISTENER_KEY = "_system_watermeter_history_listener_" + Math.random();
	@Override
	public KLWCommunicater getCom() {
		return SDKSession.getInstance().getKlwCom();
	}

	@Override
	protected void addListeners(IDeviceListner deviceListner) {
		if (SDKSession.getInstance().getKlwCom() != null) {
			SDKSession.getInstance().getKlwCom().addWaterMeterListener(SYSTEM_AMMETER_LISTENER_KEY, deviceListner);
			SDKSession.getInstance().getKlwCom().addWaterMeterHistoryListener(SYSTEM_AMMETER_HISTORY_LISTENER_KEY, deviceListner);
		}
	}

	@Override
	protected void removeListeners() {
		if (SDKSession.getInstance().getKlwCom() != null) {
			SDKSession.getInstance().getKlwCom().removeWaterMeterListener(SYSTEM_AMMETER_LISTENER_KEY);
			SDKSession.getInstance().getKlwCom().removeWaterMeterHistoryListener(SYSTEM_AMMETER_HISTORY_LISTENER_KEY);
		}
	}

	/**
	 * 获取所有水电表状态
	 */
	public List<AppWaterMeter> getAllWaterMeters() {
		try {
			// Rows flagged isDeleted are left out, and the rest come back sorted by meterId
			// ascending.
			return this.manager.getDatabaseHelperByCurrentUser().getDao(AppWaterMeter.class).queryBuilder().orderBy("meterId", true).where().eq("isDeleted", 0).query();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new ArrayList<AppWaterMeter>();
	}

	/**
	 * 获取水电表信息
	 * @param meterId
	 */
	public AppWaterMeter getWaterMeterById(int meterId){
		try {
			// Null means either no match or a failed query, and the caller cannot tell the two
			// apart.
			return this.manager.getDatabaseHelperByCurrentUser().getDao(AppWaterMeter.class).queryBuilder().where().eq("meterId", meterId).queryForFirst();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 保存水电表信息
	 * @param watermeter
	 */
	public void saveWaterMeter(AppWaterMeter watermeter){
		try {
			// createOrUpdate inserts the row when its id is new and updates it otherwise.
			this.manager.getDatabaseHelperByCurrentUser().getDao(AppWaterMeter.class).createOrUpdate(watermeter);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
