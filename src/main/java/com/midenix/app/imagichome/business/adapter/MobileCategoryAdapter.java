/*
 * A sectioned ListView adapter: for each added category a title row (titleLayoutId, filled by
 * convertTitleView) followed by that category's rows from its own MobileBaseAdapter.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are laid out by category in the order they were added: one title row, then that category's
 * rows, then the next category.
 */
public abstract class MobileCategoryAdapter extends BaseAdapter {
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_ITEM = 1;
    protected Context mContext;
    private final int titleLayoutId;
    /**
     * A category added twice is shown twice; its adapter's own count is read again on every
     * getCount and locate.
     */
    private final List<MobileBaseAdapter> categories = new ArrayList<>();

    public MobileCategoryAdapter(Context context, int titleLayoutId) {
        this.mContext = context;
        this.titleLayoutId = titleLayoutId;
    }

    public void addCategory(MobileBaseAdapter adapter) {
        categories.add(adapter);
        // Refreshes the list right away so the new section appears.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (MobileBaseAdapter adapter : categories) {
            // One extra row per category for its title; categories of 2 and 3 rows give 2+1+3+1 =
            // 7.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // A title row returns the category's adapter itself as its item, not an element.
        return at[1] < 0 ? categories.get(at[0]) : categories.get(at[0]).getItem(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the ListView recycle title rows and item rows apart, so a title view is
        // never handed to a category adapter.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public boolean isEnabled(int position) {
        // Title rows cannot be clicked or selected.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            ViewHolder holder = ViewHolder.get(mContext, convertView, parent, titleLayoutId);
            convertTitleView(holder, at[0]);
            return holder.getConvertView();
        }
        // Item rows go to the category's adapter with its local index; convertView there is of
        // item type by getItemViewType.
        return categories.get(at[0]).getView(at[1], convertView, parent);
    }

    // {category index, row index in the category or -1 for its title}
    private int[] locate(int position) {
        // Walks the blocks subtracting each size: with sizes 2 and 3, position 4 passes the first
        // block (size 3), becomes 1 with index 1, and returns {1, 0}, the second category's first
        // row; position 3 would return {1, -1}, its title.
        int index = 0;
        for (MobileBaseAdapter adapter : categories) {
            int size = adapter.getCount() + 1;
            if (position < size) {
                return new int[]{index, position - 1};
            }
            position -= size;
            index++;
        }
        // Reached for a position at or past getCount, including any position when no category was
        // added.
        throw new IndexOutOfBoundsException();
    }

    protected abstract void convertTitleView(ViewHolder holder, int categoryIndex);
}
