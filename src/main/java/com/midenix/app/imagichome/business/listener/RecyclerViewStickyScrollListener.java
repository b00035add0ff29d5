/*
 * Keeps a floating header above a RecyclerView showing the category of the topmost visible item.
 * The adapter must call itemSticky for every bound holder. That method shows an inline header on
 * the first item of each category and tags the item view with its header kind and its category.
 * onScrolled then reads those tags from the items under the floating header, sets its title from
 * them and slides it up as the next category's header arrives.
 */
package com.midenix.app.imagichome.business.listener;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.bean.StickyItem;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.LogUtil;

import java.util.HashMap;
import java.util.List;

/**
 * recycler view sticky scroll listener
 *
 */
public class RecyclerViewStickyScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayout ll_sticky_view;
    /**
     * Maps category keys to display titles; a missing or empty title leaves the text already shown
     * unchanged.
     */
    private HashMap<String, String> eqCategoryMap;

    public RecyclerViewStickyScrollListener(LinearLayout ll_sticky_view, HashMap<String, String> eqCategoryMap) {
        this.ll_sticky_view = ll_sticky_view;
        this.eqCategoryMap = eqCategoryMap;

        tv_top_title = (TextView) ll_sticky_view.findViewById(R.id.tv_top_title);
    }

    TextView tv_top_title;

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);

        // Probes the item 5 px below the list's top edge, at the horizontal middle, to find which
        // category is now at the top.
        View view = rv.findChildViewUnder(ll_sticky_view.getMeasuredWidth() / 2, 5);
        if (view != null && view.getContentDescription() != null) {
            LogUtil.e(eqCategoryMap.get(view.getContentDescription()));
            if (!EmptyUtil.isEmpty(eqCategoryMap.get(view.getContentDescription()))) {
                tv_top_title.setText(eqCategoryMap.get(view.getContentDescription()));
            }
        }

        // Probes just below the floating header's bottom edge to find the item it will overlap
        // next.
        View viewByPosition = rv.findChildViewUnder(ll_sticky_view.getMeasuredWidth() / 2, ll_sticky_view.getMeasuredHeight() + 1);
        if (viewByPosition != null && viewByPosition.getTag() != null) {
            int type = (int) viewByPosition.getTag();
            // Example: with a 40 px header and the next category's item top at 30, top is -10, so
            // the header moves up 10 px and looks pushed out.
            int top = viewByPosition.getTop() - ll_sticky_view.getMeasuredHeight();
            if (type == HAS_STICKY_VIEW) {
                if (viewByPosition.getTop() > 0) {
                    ll_sticky_view.setTranslationY(top);
                } else {
                    ll_sticky_view.setTranslationY(0);
                }
            } else if (type == NONE_STICKY_VIEW || type == FIRST_STICKY_VIEW) {
                ll_sticky_view.setTranslationY(0);
            }
        }
    }

    public void itemSticky(RecyclerView.ViewHolder holder, List<StickyItem> stickyItems) {
        String category = stickyItems.get(holder.getAdapterPosition()).getCategory();
        if (!EmptyUtil.isEmpty(eqCategoryMap.get(category))) {
            ((TextView) holder.itemView.findViewById(R.id.tv_top_title)).setText(eqCategoryMap.get(category));
        }

        // Adapter position 0 always starts a section; a later item shows its header only when its
        // category differs from the previous item's.
        if (holder.getAdapterPosition() == 0) {
            holder.itemView.findViewById(R.id.ll_headview).setVisibility(View.VISIBLE);
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            if (!category.equals(stickyItems.get(holder.getAdapterPosition() - 1).getCategory())) {
                holder.itemView.findViewById(R.id.ll_headview).setVisibility(View.VISIBLE);
                holder.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                holder.itemView.findViewById(R.id.ll_headview).setVisibility(View.GONE);
                holder.itemView.setTag(NONE_STICKY_VIEW);
            }
        }

        // The category is stored as the content description so that onScrolled can map it back to
        // a title.
        holder.itemView.setContentDescription("" + category);
    }

    /**
     * Tag values read in onScrolled: the first item, the start of a later category, and the
     * continuation of the current one.
     */
    public static final int FIRST_STICKY_VIEW = 1;

    public static final int HAS_STICKY_VIEW = 2;

    public static final int NONE_STICKY_VIEW = 3;
}
