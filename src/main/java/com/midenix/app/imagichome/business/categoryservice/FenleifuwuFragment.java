/*
 * The phone category page: a two-column grid with one tile (glyph and name) per service that the
 * app shows. A tap opens the phone screen for the tile's menuId with the tile's name as PARAMS1,
 * as PadFenleifwuFragment does with the pad screens.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.categoryservice.anfang.AnFangActivity;
import com.midenix.app.imagichome.business.categoryservice.nenghao.NengHaoActivity;
import com.midenix.app.imagichome.sdkdata.AppAllServiceData;
import com.midenix.app.sdk.userbean.AppService;
import com.midenix.smartlifelibrary.base.AppConstant;

public class FenleifuwuFragment extends BaseFragment {

    /**
     * No-argument constructor the framework uses when it recreates the fragment.
     */
    public FenleifuwuFragment() {
    }

    public static FenleifuwuFragment newInstance(String param1, String param2) {
        FenleifuwuFragment fragment = new FenleifuwuFragment();
        Bundle args = new Bundle();
        // An empty arguments Bundle is attached; nothing is put in it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fenleifuwu, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Two columns filled left to right, so five services give three rows, with one tile in the
        // last.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // The tile list comes from AppAllServiceData.getAllService() once, when the view is
        // created; each tile uses padfenlei_item_layout.
        BaseQuickAdapter<AppService, BaseViewHolder> adapter = new BaseQuickAdapter<AppService, BaseViewHolder>(R.layout.padfenlei_item_layout, AppAllServiceData.getAllService()) {
            @Override
            protected void convert(BaseViewHolder helper, AppService item) {
                // The icon view shows a glyph as text: the service's icon name is looked up in the
                // application's icon map, and the value found is set.
                helper.setText(R.id.id_item_icon, TApplication.getInstance().getIconMap().get(item.getIconName()));
                helper.setText(R.id.id_item_name, item.getName());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's items are AppService, so the cast holds for any tapped position.
                AppService appService = (AppService) adapter.getItem(position);
                // A null menuId would make the switch in phoneScreen throw NullPointerException,
                // since a switch on a String dereferences it.
                Class<?> screen = phoneScreen(appService.getMenuId());
                // Any menuId outside the ten cases maps to null, and the tap does nothing.
                if (screen == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), screen);
                // The tile's name goes as PARAMS1; NengHaoActivity, for one, reads that extra as
                // its screen title.
                intent.putExtra(AppConstant.PARAMS1, appService.getName());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Exact, case-sensitive match from menuId to screen: "energy" gives NengHaoActivity, "AC"
     * gives KongTiaoActivity, but "ac" falls through to null.
     */
    private static Class<?> phoneScreen(String menuId) {
        switch (menuId) {
            case "lighting":
                return DengguangActivity.class;
            case "shade":
                return ChuanglianActivity.class;
            case "clocking":
                return DingshinaozhongActivity.class;
            case "music":
                return YinyueActivity.class;
            case "energy":
                return NengHaoActivity.class;
            case "security":
                return AnFangActivity.class;
            case "climate":
                return HuanjingActivity.class;
            case "AC":
                return KongTiaoActivity.class;
            case "fresh":
                return XinfengActivity.class;
            case "warmer":
                return DinuanActivity.class;
            default:
                return null;
        }
    }
}
