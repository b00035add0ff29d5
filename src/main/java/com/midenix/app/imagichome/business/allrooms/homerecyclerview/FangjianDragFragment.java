/*
 * Shows the room grid for one selected floor. It takes the floor ID from its arguments and the
 * column count from the user's local settings, builds rows through AllRoomData, and wires a
 * GridLayoutManager, a drag-drop manager and the adapter. The row list is refilled in place on
 * resume, on room service data changes, on CloseXuanzefuwuBus events and on updateFloor. EventBus
 * registration spans onCreateView to onDestroyView. The room service listener spans onResume to
 * onPause. The drag manager and wrapped adapter are released in onDestroyView.
 */
package com.midenix.app.imagichome.business.allrooms.homerecyclerview;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.eventbusBean.CloseXuanzefuwuBus;
import com.midenix.app.imagichome.sdkdata.AllRoomData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGAllRoomService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FangjianDragFragment extends Fragment {

    /**
     * Used as the argument key, both when storing the floor ID in newInstance and when reading it
     * in onCreateView.
     */
    public static String ARG_PARAM1 = "selectFloorId";

    /**
     * The header type must stay 0, because the adapter uses a non-zero type to decide which rows
     * are clickable. Each room row type equals the column count it is used for.
     */
    public static final int ITEM_VIEW_TYPE_SECTION_HEADER = 0;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_2 = 2;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_3 = 3;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_SINGLE = 1;

    /**
     * Stays -1 unless the arguments supply a floor ID.
     */
    private int selectFloorId = -1;
    /**
     * Starts at 1 and is replaced by the user setting when one exists.
     */
    private int column = 1;
    private MGAllRoomService allRoomService = new MGAllRoomService();


    private List<FangjianBean> data = new ArrayList<>();
    AllRoomData allRoomData = new AllRoomData();
    public static FangjianDragFragment newInstance(int selectFloorId) {
        FangjianDragFragment fragment = new FangjianDragFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, selectFloorId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 切换楼层并刷新列表
     *
     * @param floorid
     */
    public void updateFloor(int floorid) {
        // The column count is read before the rows are fetched, so the room view types match the
        // current setting. Clearing and refilling keeps the same list object the adapter holds.
        this.selectFloorId = floorid;
        refresh();
        myItemAdapter.setData(data);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            selectFloorId = getArguments().getInt(ARG_PARAM1);
        }
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);

        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    private void initColumn() {
        //列数
        UserLocalSetting userLocalSetting = SDKSession.getInstance().getUserLocalSetting();
        if (userLocalSetting != null) {
            //1 普通行样式，2为两列数据
            column = userLocalSetting.getHomeRoomColumn();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so refresh can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CloseXuanzefuwuBus bus) {
        refresh();
    }


    /**
     * 重新加载数据，列数变化时重建布局管理器
     */
    public void refresh() {
        // Clears and refills the shared list. When the setting's column count differs from the
        // stored one, the count is updated and a new GridLayoutManager with the same span rule is
        // installed.
        data.clear();

        UserLocalSetting userLocalSetting = SDKSession.getInstance().getUserLocalSetting();
        if (userLocalSetting != null) {
            //1 普通行样式，2为两列数据
            int c = userLocalSetting.getHomeRoomColumn();
            if (column != c) {
                column = c;
                GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), column);
                mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (myItemAdapter.getItemViewType(position)) {
                            case ITEM_VIEW_TYPE_SECTION_HEADER:
                                return column;
                            default:
                                return 1;
                        }

                    }
                });
                mRecyclerView.setLayoutManager(mLayoutManager);
            }
        }
        data.addAll(allRoomData.getRoomByFloorId(selectFloorId,column));
        // mAdapter is the unwrapped adapter, which is the same object as myItemAdapter.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The column count must be known before building the rows and the grid, because both
        // depend on it.
        initColumn();

        // This list object becomes the adapter's list, and later reloads mutate it in place.
        data = allRoomData.getRoomByFloorId(selectFloorId,column);

        myItemAdapter = new FangjianDragAdapter(getActivity(), data);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), column);
        // A header takes every span and a room takes one. With 3 columns, each header fills a row
        // and its rooms follow three to a row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (myItemAdapter.getItemViewType(position)) {
                    case ITEM_VIEW_TYPE_SECTION_HEADER:
                        return column;
                    default:
                        return 1;
                }

            }
        });

        // A drag starts only on a long press; moving a finger without one does not start a drag.
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // Start dragging after long press
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        mAdapter = myItemAdapter;
        // The RecyclerView must get the wrapped adapter; changes are still reported on the inner
        // adapter.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(myItemAdapter);      // wrap for dragging

        DraggableItemAnimator animator = new DraggableItemAnimator();

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);

        // Only versions before Lollipop get the shadow decoration.
        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
        // Attached after the adapter and layout manager are set.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);

    }


    private FangjianDragAdapter myItemAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView.Adapter mAdapter;


    @Override
    public void onPause() {
        // Cancels any drag in progress before the view stops receiving input; a subclass that
        // builds its own grid leaves this manager unset.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.cancelDrag();
        }

        allRoomService.unregisterListener();
        super.onPause();
    }

    @Override
    public void onDestroyView() {

        // Teardown order: release the drag manager, detach the animator and adapter from the view,
        // release the wrapper chain, then unregister from EventBus.
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (mRecyclerView != null) {
            mRecyclerView.setItemAnimator(null);
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A subclass that builds its own grid (the pad one) listens for itself.
        if (myItemAdapter == null) {
            return;
        }
        // The callback may arrive off the main thread, so the reload is posted to the UI thread.
        // passFilter returns true for every device and request type.
        allRoomService.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        data.addAll(allRoomData.getRoomByFloorId(selectFloorId,column));
                        myItemAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice filterDevice, BufferType requestType) {
                return true;
            }
        });


        // Reloads the shared list in place and hands it back to the adapter.
        if (myItemAdapter != null) {
            data.clear();
            data.addAll(allRoomData.getRoomByFloorId(selectFloorId,column));
            myItemAdapter.setData(data);
        }

        myItemAdapter.notifyDataSetChanged();
    }


}
