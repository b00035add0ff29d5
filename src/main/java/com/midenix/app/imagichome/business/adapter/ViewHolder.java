/*
 * Row holder of the ListView adapters MobileBaseAdapter/MobileCategoryAdapter: inflates the row
 * once, keeps itself as the row's tag and caches the views looked up by id.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One holder per inflated row; it lives as long as that row view is recycled.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    /**
     * Kept so get only reuses a row inflated from the same layout, which MobileCategoryAdapter
     * needs because titles and items use different layouts.
     */
    private final int layoutId;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        // attachToRoot false applies the parent's layout params but leaves attaching to the
        // ListView.
        this.convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the row comes back as convertView.
        this.convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder
                && ((ViewHolder) convertView.getTag()).layoutId == layoutId) {
            return (ViewHolder) convertView.getTag();
        }
        return new ViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // The first request per id walks the row's tree with findViewById; later ones come from
        // the SparseArray. An id not in the row stores null and is searched again next time.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked: a wrong target type fails with ClassCastException at the caller's assignment.
        return (V) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        // Returns this so several setText calls can be chained.
        return this;
    }
}
