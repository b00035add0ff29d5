/*
 * Reads all rows of a model class's table through the shared LoadStaticDB.
 */
package com.midenix.smartlifelibrary.database;

import com.midenix.smartlifelibrary.base.AppContext;

import java.util.List;

public class TakeOutTableFromDB {

    /**
     * Any exception is printed and null is returned instead of a list.
     */
    public <K> List<K> getClazzByType(Class<K> mCls) {
        try {
            return LoadStaticDB.getInstance(AppContext.getInstance().mContext).getDao(mCls).queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
