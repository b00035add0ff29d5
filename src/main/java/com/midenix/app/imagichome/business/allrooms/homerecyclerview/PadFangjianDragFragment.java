/*
 * Shows the rooms of one selected floor as a draggable grid: the floor id comes from the fragment
 * arguments, room items are fetched from PadAllRoomData with the current column count, and
 * PadFangjianDragAdapter renders them through an adapter wrapped by RecyclerViewDragDropManager.
 * The shared data list is refilled in place on a floor change, on a CloseXuanzefuwuBus event, on
 * resume and when MGAllRoomService reports a change, and the adapter is then told to redraw.
 * onCreateView registers with EventBus and onDestroyView unregisters; onResume registers the
 * service listener and onPause removes it, so that listener only runs while the fragment is
 * resumed. Section header items span the full row and every other item takes one column.
 */
package com.midenix.app.imagichome.business.allrooms.homerecyclerview;

import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.eventbusBean.CloseXuanzefuwuBus;
import com.midenix.app.imagichome.sdkdata.PadAllRoomData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGAllRoomService;
import com.midenix.app.sdk.session.SDKSession;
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

/**
 * A fragment containing a grid view.
 */
public class PadFangjianDragFragment extends FangjianDragFragment {
    /**
     * Same object as myItemAdapter, kept unwrapped so refresh can call notifyDataSetChanged on it;
     * nulled in onDestroyView.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * Drag-drop wrapper around mAdapter; this is what the RecyclerView is given, and it is
     * released through WrapperAdapterUtils when the view is destroyed.
     */
    private RecyclerView.Adapter mWrappedAdapter;
    private RecyclerView mRecyclerView;
    private PadFangjianDragAdapter myItemAdapter;
    /**
     * Bundle key under which newInstance stores the floor id and onCreateView reads it back.
     */
    public static String ARG_PARAM1 = "selectFloorId";
    /**
     * Stays -1 until the arguments or updateFloor supply a floor.
     */
    private int selectFloorId = -1;
    /**
     * Grid span count taken from the user's home room column setting; it is also the number of
     * cells a header item spans.
     */
    private int column = 1;
    private MGAllRoomService allRoomService = new MGAllRoomService();

    /**
     * View type values the adapter reports; only the header value is checked here, to give headers
     * the whole row.
     */
    public static final int ITEM_VIEW_TYPE_SECTION_HEADER = 0;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_SINGLE = 1;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_2 = 2;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_3 = 3;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_4 = 4;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_5 = 5;
    public static final int ITEM_VIEW_TYPE_SECTION_ITEM_MULTI_6 = 6;

    /**
     * After onViewCreated assigns it, every update clears and refills this same list instead of
     * reassigning it.
     */
    private List<FangjianBean> data = new ArrayList<>();

    PadAllRoomData allRoomData = new PadAllRoomData();

    public PadFangjianDragFragment() {
    }

    /**
     * The floor id travels in the arguments Bundle so it is restored with the fragment.
     */
    public static PadFangjianDragFragment newInstance(int selectFloorId) {
        PadFangjianDragFragment fragment = new PadFangjianDragFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, selectFloorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateFloor(int floorid) {
        selectFloorId = floorid;
        data.clear();
        // The column setting is read before the fetch because getRoomByFloorId takes the column
        // count.
        initColumn();
        if (mRecyclerView != null) {
            ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(column);
        }
        data.addAll(allRoomData.getRoomByFloorId(selectFloorId, column));
        myItemAdapter.setData(data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the floor id keeps its previous value, initially -1.
        if (getArguments() != null) {
            selectFloorId = getArguments().getInt(ARG_PARAM1);
        }
        // Registered here and unregistered in onDestroyView, so CloseXuanzefuwuBus events arrive
        // only while the view exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_recycler_list_view, container, false);
    }

    private void initColumn() {
        column = SDKSession.getInstance().getUserLocalSetting().getHomeRoomColumn();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(CloseXuanzefuwuBus event) {
        refresh();
    }

    @Override
    public void refresh() {
        data.clear();
        // Current setting, compared below with the column field to decide whether the grid must be
        // rebuilt.
        int c = SDKSession.getInstance().getUserLocalSetting().getHomeRoomColumn();
        // Rooms are fetched with the current setting, so their view types match the grid below.
        data.addAll(allRoomData.getRoomByFloorId(selectFloorId, c));
        // A changed setting gets a new GridLayoutManager with the same span rule; for example
        // going from 2 to 3 columns, headers then span 3 cells and each room takes 1.
        if (column != c) {
            column = c;
            GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), column);
            mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    final int vt = myItemAdapter.getItemViewType(position);

                    switch (vt) {
                        case ITEM_VIEW_TYPE_SECTION_HEADER:
                            // Reads the field at lookup time, so headers follow column as it
                            // changes.
                            return column;
                        default:
                            return 1;
                    }
                }
            });
            mRecyclerView.setLayoutManager(mLayoutManager);
        }
        // Runs whether or not the layout manager was replaced.
        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onViewCreated(View view, Bundle bandle) {
        // The phone grid of the superclass is not built: this list gets only the pad adapter and
        // its own drag manager.
        initColumn();
        // Replaces the field with the fetched list, which is the list handed to the adapter and
        // refilled by every later update.
        data = allRoomData.getRoomByFloorId(selectFloorId, column);
        myItemAdapter = new PadFangjianDragAdapter(getActivity(), data);

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);

        // section headers span the whole row
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), column);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                final int vt = myItemAdapter.getItemViewType(position);

                switch (vt) {
                    case ITEM_VIEW_TYPE_SECTION_HEADER:
                        return column;
                    default:
                        return 1;
                }
            }
        });

        // drag & drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        // Dragging starts only on a long press, never on touch movement, so ordinary scrolling of
        // the grid is not turned into a drag.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);


        // Shadow drawn under the dragged item; the cast requires the drawable resource to be a
        // nine-patch.
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        mAdapter = myItemAdapter;
        // The wrapper is created before attachRecyclerView at the end of this method.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);      // wrap for dragging
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        mRecyclerView.setItemAnimator(animator);

        //set itemType decoration
        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is required on older versions.
            mRecyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        mRecyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
        // Attached last, after the adapter, animator and decorations are in place.
        mRecyclerViewDragDropManager.attachRecyclerView(mRecyclerView);


    }


    @Override
    public void onPause() {
        // Ends any drag in progress and stops service callbacks while paused; onResume registers a
        // new listener.
        mRecyclerViewDragDropManager.cancelDrag();
        allRoomService.unregisterListener();
        super.onPause();
    }



    @Override
    public void onDestroyView() {
        // Teardown order is drag manager, then the RecyclerView's animator and adapter, then the
        // wrapper chain; the null checks let this run even if onViewCreated never set these
        // fields.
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
        return (Build.VERSION.SDK_INT >= 21);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A new anonymous listener is registered on each resume.
        allRoomService.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // The reload is posted to the UI thread because it changes the list and the
                // adapter.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        data.addAll(allRoomData.getRoomByFloorId(selectFloorId, column));
                        myItemAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // Accepts every device and buffer type, so any reported change reloads this floor.
                return true;
            }
        });
        // Reloads on each resume so changes made while paused show up.
        if (myItemAdapter != null) {
            data.clear();
            data.addAll(allRoomData.getRoomByFloorId(selectFloorId, column));
            myItemAdapter.setData(data);
        }
        myItemAdapter.notifyDataSetChanged();
    }
}
