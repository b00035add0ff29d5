/*
 * A ListView adapter over a list with one row layout; subclasses fill each row in convert.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Subclasses only implement convert; creating and recycling rows is done once here through
 * ViewHolder.get, keyed by mLayoutId.
 */
public abstract class MobileBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected final int mLayoutId;

    public MobileBaseAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        // The list is held by reference, so edits the caller makes to it appear after
        // notifyDataSetChanged.
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // No null guard here; the ListView only asks for positions below getCount, which is zero
        // for a null list.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when its holder was built from the same layout, otherwise inflates a
        // new row.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder holder, T item);
}
