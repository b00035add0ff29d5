/*
 * Shows a full-width dropdown list of floors just below the toolbar of the hosting MainActivity,
 * one row per AllFloorBo labelled with its floor's getUseingName(). The constructor builds the
 * list, the popup and the adapter, then shows the popup at once; show() swaps in a new list and
 * shows the same popup again. Tapping a row dismisses the popup before handing the click to the
 * caller's listener. Tapping the popup's own background also dismisses it.
 */
package com.midenix.app.imagichome.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.sdk.bo.AllFloorBo;

import java.util.List;

public class MainSuoyoufangjianLouchengPop {
    private Context context;
    public PopupWindow pop;
    BaseQuickAdapter.OnItemClickListener itemClick;
    private RecyclerView list;
    List<AllFloorBo> allFloorBoList;


    /**
     * The context must be a MainActivity, because the popup is anchored to that activity's
     * toolbar; any other Context fails the cast when the popup is shown.
     */
    public MainSuoyoufangjianLouchengPop(Context context, List<AllFloorBo> allFloorBoList, final BaseQuickAdapter.OnItemClickListener itemClick) {
        this.context = context;
        this.itemClick = itemClick;
        this.allFloorBoList = allFloorBoList;
        View view = LayoutInflater.from(context).inflate(R.layout.suoyoufangjian_pop, null);

        list = view.findViewById(R.id.recycler_view);

        list.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider_line_h1_white));
        list.addItemDecoration(divider);


        // Tapping the inflated root outside the list rows closes the popup. Outside touches are
        // turned off below, so this is one of the ways to close it without choosing a floor.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });

        pop = new PopupWindow(context);

        pop.setContentView(view);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setOutsideTouchable(false);


        // Each row's text is read from allFloorBo.getAppFloor().getUseingName(), so every element
        // and its getAppFloor() must be non-null.
        adapter = new BaseQuickAdapter<AllFloorBo, BaseViewHolder>(R.layout.suoyoufangjian_title_item, allFloorBoList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AllFloorBo allFloorBo) {
                baseViewHolder.setText(R.id.text, allFloorBo.getAppFloor().getUseingName());
            }
        };

        list.setAdapter(adapter);

        // The popup is dismissed first, then the caller's listener gets the same adapter, view and
        // position, so the caller sees the index into the adapter's current list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                pop.dismiss();
                itemClick.onItemClick(adapter, view, position);
            }
        });

        // The popup is shown as soon as it is constructed, so creating an instance also displays
        // it.
        pop.showAsDropDown(((MainActivity) context).findViewById(R.id.toolbar));
    }


    /**
     * The field is declared here but assigned in the constructor; show() depends on that
     * assignment having run.
     */
    private BaseQuickAdapter adapter;

    /**
     * Reuses the existing popup. setNewData replaces the adapter's list and refreshes the rows
     * before the popup is shown below the toolbar again.
     */
    public void show(List<AllFloorBo> allFloorBoList) {
        adapter.setNewData(allFloorBoList);
        pop.showAsDropDown(((MainActivity) context).findViewById(R.id.toolbar));
    }
}
