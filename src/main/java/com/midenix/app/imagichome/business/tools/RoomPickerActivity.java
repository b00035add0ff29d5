/*
 * Lets the user choose one room on a floor supplied by the caller, then returns that room. The
 * caller must put an AppFloor under AppConstant.PARAMS1. onCreate reads it before init, because
 * init asks MGSceneService.pickRooms for that floor's rooms by floor id. Each row shows a room
 * name. A tap returns the room at that position with RESULT_OK under the same key, then finishes
 * the screen.
 */
package com.midenix.app.imagichome.business.tools;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.base.AppConstant;

import java.util.List;

public class RoomPickerActivity extends BaseActivity {
    MGSceneService service = new MGSceneService();
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.no_data_view)
    public LinearLayout no_data_view;
    protected BaseQuickAdapter baseQuickAdapter;

    List<AppRoom> rooms;
    /**
     * Set only from the launching intent. init dereferences it without a null check, so the floor
     * extra is a precondition for starting this screen.
     */
    AppFloor appFloor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the floor picker, which provides the recycler_view and
        // no_data_view ids bound above.
        setContentView(R.layout.activity_xuanzelouceng);
        ButterKnife.bind(this);
        setMyTitle("选择房间");
        appFloor = (AppFloor) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        init();
    }


    public void init() {
        rooms = service.pickRooms(appFloor.getFloorid(), null);
        initRecyclerView();
    }

    protected void initRecyclerView() {
        baseQuickAdapter = new BaseQuickAdapter<AppRoom, BaseViewHolder>(R.layout.xuanzelouceng_item2, rooms) {
            @Override
            protected void convert(BaseViewHolder helper, AppRoom item) {
                helper.setText(R.id.id_text, item.getName());
            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes into rooms, the same list the adapter was built on.
            AppRoom appRoom = rooms.get(position);
            baseQuickAdapter.notifyDataSetChanged();
            setResult(RESULT_OK, new Intent(mContext, RoomPickerActivity.class).putExtra(AppConstant.PARAMS1, appRoom));
            finish();
        });
    }


}
