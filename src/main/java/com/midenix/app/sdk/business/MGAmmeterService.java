/*
 * Reads and saves the current user's energy meters and their scaling divisors, and supplies the
 * energy and energy-history callback registration that BaseCategoryService calls through
 * addListeners and removeListeners. getAppAMMeterDivisor creates and saves a default divisor the
 * first time a meter has none, so later calls read the stored row. Query failures are printed and
 * turned into an empty list or null.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAMMeterDivisor;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class MGAmmeterService extends BaseCategoryService {

    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    @Override
    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    /**
     * The random suffix keeps these keys distinct between instances of this service.
     */
    private final String SYSTEM_AMMETER_LISTENER_KEY = "_system_ammter_listener_" + Math.random();
    private final String SYSTEM_AMMETER_HISTORY_LISTENER_KEY = "_system_ammter_history_listener_" + Math.random();


    @Override
    protected void addListeners(IDeviceListner iDeviceListner) {
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (klwCommunicater != null) {
            klwCommunicater.addEnergyListener(SYSTEM_AMMETER_LISTENER_KEY, iDeviceListner);
            klwCommunicater.addEnergyHistoryListener(SYSTEM_AMMETER_HISTORY_LISTENER_KEY, iDeviceListner);
        }
    }

    @Override
    protected void removeListeners() {
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (klwCommunicater != null) {
            klwCommunicater.removeEnergyListener(SYSTEM_AMMETER_LISTENER_KEY);
            klwCommunicater.removeEnergyHistoryListener(SYSTEM_AMMETER_HISTORY_LISTENER_KEY);
        }
    }


    /**
     * Fixed default scale factors for a meter with no stored divisor; only meterId varies between
     * meters.
     */
    protected AppAMMeterDivisor createDefaultAMMeterDivisor(int meterId) {
        AppAMMeterDivisor appAMMeterDivisor = new AppAMMeterDivisor();
        appAMMeterDivisor.setKWH(1200d);
        appAMMeterDivisor.setHZ(100d);
        appAMMeterDivisor.setW(1d);
        appAMMeterDivisor.setVar(1d);
        appAMMeterDivisor.setV(100d);
        appAMMeterDivisor.setA(1000d);
        appAMMeterDivisor.setYS(1000d);
        appAMMeterDivisor.setMeterId(meterId);
        return appAMMeterDivisor;
    }

    public List<AppAMMeter> getAllAMMeters() {
        try {
            Dao dao = manager.getDatabaseHelperByCurrentUser().getDao(AppAMMeter.class);

            // Deleted meters are excluded and the rest sorted ascending by meterId.
            return dao.queryBuilder().orderBy("meterId", true)
                    .where()
                    .eq("isDeleted", 0).query();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public AppAMMeter getAMMeterById(int meterId) {
        try {
            Dao dao = manager.getDatabaseHelperByCurrentUser().getDao(AppAMMeter.class);
            // Unlike getAllAMMeters this applies no isDeleted filter, so a deleted meter is still
            // returned; null when no row matches or the query fails.
            return (AppAMMeter) dao.queryBuilder()
                    .where().eq("meterId", meterId)
                    .queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so two threads asking this instance for a missing divisor at once do not both
     * create one; e.g. meter 5 with no row gets the defaults saved and returned. A failed save is
     * only printed inside saveAppAMMeterDivisor, so the default is still returned.
     */
    public synchronized AppAMMeterDivisor getAppAMMeterDivisor(int ammeterId) {
        try {
            Dao dao = manager.getDatabaseHelperByCurrentUser().getDao(AppAMMeterDivisor.class);
            AppAMMeterDivisor divisor = (AppAMMeterDivisor) dao.queryBuilder()
                    .where().eq("meterId", ammeterId).queryForFirst();
            if (divisor == null) {
                divisor = createDefaultAMMeterDivisor(ammeterId);
                saveAppAMMeterDivisor(divisor);
            }
            return divisor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void saveAppAMMeter(AppAMMeter appAMMeter) {
        try {
            Dao dao = manager.getDatabaseHelperByCurrentUser().getDao(AppAMMeter.class);
            // ORMLite createOrUpdate inserts the meter when no row with its id exists and updates
            // it otherwise.
            dao.createOrUpdate(appAMMeter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveAppAMMeterDivisor(AppAMMeterDivisor divisor) {
        try {
            Dao dao = manager.getDatabaseHelperByCurrentUser().getDao(AppAMMeterDivisor.class);
            dao.createOrUpdate(divisor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
