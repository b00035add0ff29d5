/*
 * Shows the global scenes as a draggable grid with one extra trailing "add scene" cell, and lets
 * the user run, reorder, edit or delete a scene. The fragment loads scenes from MGSceneService
 * into appSceneList. It shares that list by reference with DragOnLongPressExampleAdapter, which
 * RecyclerViewDragDropManager wraps so that a long press starts a drag. Reloads come from three
 * paths: view creation, an EventBus edit-success event, and the scene-service listener that lives
 * between onResume and onPause. Each path refills the shared list and notifies the adapter.
 * initColumn must run before any binding, because the adapter sizes every cell from
 * sceneItemHeight.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.allrooms.BianjiqingjingActivity;
import com.midenix.app.imagichome.business.allrooms.ChuangjianQingjinActivity;
import com.midenix.app.imagichome.eventbusBean.BianjiqingjingSuccessBus;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Fragment-level service used to load global scenes and to carry the change listener; the
     * adapter keeps its own separate instances.
     */
    MGSceneService mgSceneService = new MGSceneService();
    /**
     * The adapter holds this same list object. It is only ever cleared and refilled, never
     * replaced, so the adapter always sees the current contents.
     */
    List<AppScene> appSceneList = new ArrayList<>();
    private String mParam1;
    private String mParam2;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SquareFragment.
     */
    public static SquareFragment newInstance(String param1, String param2) {
        SquareFragment fragment = new SquareFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are set only by newInstance; a fragment built any other way keeps both params
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Delivered on the main thread, so the list can be refilled and the adapter notified directly.
     * It needs a live view, since mAdapter is nulled in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBianjiqingjingSuccessBus(BianjiqingjingSuccessBus success) {
        getAppScensList();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_quanjuqingjing, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the pair must stay balanced across view recreations.
        EventBus.getDefault().register(this);

        // Cached before initColumn, which derives the cell height from it.
        screenWith = ScreenUtils.getScreenWidth(getActivity());
        // Order matters: the list is filled first, then the column count and cell height are
        // computed, then the adapter is built over the filled list.
        getAppScensList();
        initColumn();
        initRecycleView();
        return view;
    }

    /**
     * Re-reads the column setting, installs a new grid layout manager with it, then reloads the
     * scenes so every cell rebinds at the new height.
     */
    public void refresh() {
        initColumn();
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(),column));
        getAppScensList();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Subtracts four 6dp gaps from the screen width, whatever the column count, and divides the
     * rest. A single column still uses a third of the width. Example: width 1080 px with dp2px
     * giving 18 px leaves 1080 - 72 = 1008; column 1 or 3 gives 336, column 4 gives 252.
     */
    private void initColumn() {
        column = SDKSession.getInstance().getUserLocalSetting().getGlobalSceneColumn();
        if (column == 1) {
            sceneItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6.0F) * 4) / 3;
        } else {
            sceneItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6.0F) * 4) / column;
        }
    }

    DragOnLongPressExampleAdapter mAdapter;
    RecyclerView.Adapter mWrappedAdapter;
    RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * Stays 1 until initColumn reads the user setting.
     */
    private int column = 1;
    int screenWith = 0;
    /**
     * Pixel height applied to each cell's relativeLayout2 on every bind.
     */
    int sceneItemHeight = 0;

    private void initRecycleView() {
        GridLayoutManager myLayoutManager = new GridLayoutManager(getActivity(), column);
        recycleView.setLayoutManager(myLayoutManager);

        // Drags start only on a long press, never on a touch move, so scrolling and taps don't
        // begin a drag.
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable(
                (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        mAdapter = new DragOnLongPressExampleAdapter(appSceneList, getActivity());
        // The wrapper, not mAdapter, must be the RecyclerView's adapter so the manager can
        // intercept item moves; mAdapter is kept for notify calls.
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        recycleView.setAdapter(mWrappedAdapter);
        recycleView.setItemAnimator(animator);
        // Below Lollipop views have no elevation, so a nine-patch decorator draws the item shadows
        // instead.
        if (!supportsViewElevation()) {
            recycleView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        mRecyclerViewDragDropManager.attachRecyclerView(recycleView);
        mRecyclerViewDragDropManager.setItemMoveMode(RecyclerViewDragDropManager.ITEM_MOVE_MODE_DEFAULT);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (mRecyclerViewDragDropManager != null) {
            mRecyclerViewDragDropManager.release();
            mRecyclerViewDragDropManager = null;
        }

        if (recycleView != null) {
            recycleView.setItemAnimator(null);
            recycleView.setAdapter(null);
            recycleView = null;
        }

        if (mWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mWrappedAdapter);
            mWrappedAdapter = null;
        }
        mAdapter = null;
        mUnbinder.unbind();
        super.onDestroyView();
    }

    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Clears and refills in place so the adapter's shared reference stays valid. The service
     * result is copied in with addAll, so the grid does not track later changes to the returned
     * list.
     */
    public void getAppScensList() {
        appSceneList.clear();
        List<AppScene> appSceneList2 = mgSceneService.getScenesInGlobal();
        appSceneList.addAll(appSceneList2);
    }

    /**
     * Holds four bound views of a scene cell. The adapter binds through its own nested
     * MyViewHolder type, which also has the button and the resizable container.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_item_img)
        ImageView img;
        @BindView(R.id.id_item_name)
        TextView itemName;
        @BindView(R.id.id_item_switch)
        TextView itemSwitch;
        @BindView(R.id.edit_layout)//编辑移动删除
        RelativeLayout edit_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener filters incoming device updates and reloads the grid for matching ones. It
        // is removed in onPause, so updates arrive only while the fragment is resumed.
        mgSceneService.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // The reload hops onto the UI thread because adapter notifications must run there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter == null) {
                            return;
                        }
                        getAppScensList();
                        mAdapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // Accepts only scene-buffer updates whose D3 and D4 are both 0; every other update
                // is ignored and causes no reload.
                if (bufferType == BufferType.SCENEBUFFER && crmDevice.getD3() == 0 && crmDevice.getD4() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        // Cancels any drag in flight so it does not outlive the paused screen. The manager is
        // created in onCreateView, so this assumes the view was built.
        mRecyclerViewDragDropManager.cancelDrag();
        mgSceneService.unregisterListener();
        super.onPause();
    }

    /**
     * Adapter over the shared scene list plus one trailing cell for creating a scene. It
     * implements the drag callbacks and keeps a small long-press state that shows an edit overlay
     * on a cell after a press ends without a move.
     */
    class DragOnLongPressExampleAdapter extends RecyclerView.Adapter<DragOnLongPressExampleAdapter.MyViewHolder>
            implements DraggableItemAdapter<DragOnLongPressExampleAdapter.MyViewHolder> {
        private static final String TAG = "MyDraggableItemAdapter";
        private Context context;
        final MGSceneService mgSceneService = new MGSceneService();
        MGSceneService service = new MGSceneService();
        /**
         * The overlay shows only when all three fields agree: a drag started at longClickIndex, it
         * has finished, and no move has cleared longClick.
         */
        boolean longClick = false;//判断条目是不是在长按的状态
        int longClickIndex = -1;//当前长按条目的index
        boolean longClickEnd = false;//判断条目是不是在长按的状态结束
        private List<AppScene> data;

        /**
         * Stable ids are enabled here and getItemId returns the position, so each item's id is
         * simply its index.
         */
        public DragOnLongPressExampleAdapter(List<AppScene> data, Context context) {
            this.data = data;
            this.context = context;
            // Set has stable ids
            setHasStableIds(true);
        }

        /**
         * 刷新数据
         *
         * @param roomList
         */
        public void setData(List<AppScene> roomList) {
            this.data = roomList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.square_item_layout, parent, false);
            MyViewHolder holder = new MyViewHolder(itemView);
            return holder;
        }

        public class MyViewHolder extends AbstractDraggableItemViewHolder {
            @BindView(R.id.id_item_img)
            AppCompatImageView img;
            @BindView(R.id.id_item_img11)
            AppCompatImageButton id_item_img11;
            @BindView(R.id.id_item_name)
            TextView itemName;
            @BindView(R.id.id_item_switch)
            TextView itemSwitch;
            @BindView(R.id.edit_layout)//编辑移动删除
            RelativeLayout edit_layout;
            @BindView(R.id.relativeLayout2)
            RelativeLayout relativeLayout2;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Fills the trailing cell: hides the state text, shows the add image and label, and on tap
         * opens ChuangjianQingjinActivity with no scene extra.
         */
        private void chuangjianqingjing(final MyViewHolder holder) {
            holder.itemSwitch.setVisibility(View.INVISIBLE);
            Glide.with(context).load(R.mipmap.addscene).into(holder.img);
            holder.itemName.setText(context.getResources().getString(R.string.add_new_scene_cell));
            holder.id_item_img11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, ChuangjianQingjinActivity.class));
                }
            });
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The height is set first for every cell, the add cell included, so all cells share
            // sceneItemHeight.
            ViewGroup.LayoutParams params = holder.relativeLayout2.getLayoutParams();
            params.height = sceneItemHeight;
            holder.relativeLayout2.setLayoutParams(params);
            /**
             * 最后一个条目创建 场景
             */
            if (position == getItemCount() - 1) {
                // The last position, equal to data.size(), is always the add cell. Return early
                // because data has no element there. Example: 5 scenes use positions 0–4, and 5 is
                // the add cell.
                holder.edit_layout.setVisibility(View.GONE);
                chuangjianqingjing(holder);
                return;
            }
            final AppScene appScene = data.get(position);
            TApplication.getInstance().getAvatarUrl(context, holder.img, appScene.getImageUrl(), appScene.getPlaceholderImage());
            holder.itemName.setText(appScene.getUseingName());
            holder.itemSwitch.setVisibility(View.VISIBLE);
            // State comes from the scene buffer by sid. 1 shows the on text in orange, 0 shows the
            // off text in white, and any other value blanks the text. Holders are recycled, so
            // every branch sets both text and color.
            int stateByMode = SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getScenebuffer().getDeviceById(appScene.getSid()));
            if (1 == stateByMode) {
                holder.itemSwitch.setText(context.getResources().getString(R.string.scene_on));
                holder.itemSwitch.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryOrange));
            } else if (0 == stateByMode) {
                holder.itemSwitch.setText(context.getResources().getString(R.string.scene_off));
                holder.itemSwitch.setTextColor(Color.WHITE);
            } else {
                holder.itemSwitch.setText("");
                holder.itemSwitch.setTextColor(Color.WHITE);
            }

            holder.id_item_img11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Category 1 scenes are triggered through the service. Any other category
                    // sends a toggle instruction built from the scene's floor, room and scene ids
                    // over the async link.
                    if (appScene.getCategory() == 1) {//自定义情景
                        service.triggerScene(appScene);
                    } else {//设备情景
                        SDKSession.getInstance().getKlwCom().asynSend(InstructionFactory.getToggleScene(appScene.getFloorid(), appScene.getRoomid(), appScene.getScene()));
                    }

                }
            });
            // Every other bind hides the overlay, so a recycled holder never keeps a stale one.
            if (longClick && longClickIndex == position && longClickEnd) {
                holder.edit_layout.setVisibility(View.VISIBLE);
                IconfontNormal rc_delete = holder.edit_layout.findViewById(R.id.rc_delete);
                IconfontNormal rc_edit = holder.edit_layout.findViewById(R.id.rc_edit);
                IconfontNormal rc_editfinish = holder.edit_layout.findViewById(R.id.rc_editfinish);
                rc_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertView alertView = new AlertView(context.getResources().getString(R.string.alert_alarm), context.getResources().getString(R.string.cant_resume_delete_scene),
                                context.getResources().getString(R.string.alert_cancel), null, new String[]{
                                context.getResources().getString(R.string.alert_delete)}, context, AlertView.Style.Alert,
                                new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object o, int position) {
                                        // A position of -1 closes the dialog with no change; any
                                        // other choice counts as confirming the delete.
                                        if (position == -1) {
                                            return;
                                        }
                                        holder.edit_layout.setVisibility(View.GONE);
                                        longClick = false;
                                        // Only category 1 scenes are deleted, after which the
                                        // shared list is refilled from the service and the grid
                                        // rebound. Other categories just show a toast.
                                        if (appScene.getCategory() == 1) {
                                            mgSceneService.deleteCustomScene(appScene);
                                            data.clear();
                                            data.addAll(mgSceneService.getScenesInGlobal());
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(context, context.getString(R.string.qingjingbukeshanchu), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                        alertView.show();
                    }

                });
                rc_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.edit_layout.setVisibility(View.GONE);
                        longClick = false;
                        // Category 1 scenes open ChuangjianQingjinActivity with the scene and the
                        // current list size; other categories open BianjiqingjingActivity with the
                        // scene only.
                        if (appScene.getCategory() == 1) {
                            context.startActivity(new Intent(context, ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS1, appScene).putExtra(AppConstant.PARAMS3, data.size()));
                        } else {
                            context.startActivity(new Intent(context, BianjiqingjingActivity.class).putExtra(AppConstant.PARAMS1, appScene));
                        }

                    }
                });
                rc_editfinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the overlay without changing anything.
                        holder.edit_layout.setVisibility(View.GONE);
                        longClick = false;
                    }
                });

            } else {
                holder.edit_layout.setVisibility(View.GONE);
            }

        }

        @Override
        public int getItemCount() {
            // One extra count for the add cell, so even an empty list shows one cell.
            return data.size() + 1;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public int getItemViewType(int position) {
            // A single view type is used; the add cell differs only in how it is bound.
            return 1;
        }

        @Override
        public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
            // The add cell sits at data.size() and can never start a drag.
            if (position == data.size()) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Limits drop targets to 0 through data.size()-1, so no scene can land in the add cell's
         * slot; 5 scenes give the range 0–4.
         */
        @Override
        public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
            // 不可拖拽最后一个（添加情景）
            return new ItemDraggableRange(0, data.size() - 1);
        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            return true;
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            // Clearing longClick means a press that actually moved an item shows no overlay
            // afterward.
            longClick = false;
            // Remove then insert mirrors the move in the shared list: [A,B,C] moved from 0 to 2
            // becomes [B,C,A]. The reordered list is then passed to orderScenesInRoom.
            AppScene remove = data.remove(fromPosition);
            data.add(toPosition, remove);
            mgSceneService.orderScenesInRoom(data);
        }

        /**
         * Records where the press began and keeps longClickEnd false; the full rebind hides every
         * overlay while dragging.
         */
        @Override
        public void onItemDragStarted(int position) {
            longClick = true;
            longClickIndex = position;
            longClickEnd = false;
            notifyDataSetChanged();
        }

        /**
         * Marks the press as finished and rebinds so the overlay condition in onBindViewHolder is
         * checked. result is ignored, so the outcome of the drop does not matter here.
         */
        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
            Log.e(TAG, "onItemDragFinished: ");
            longClickEnd = true;
            notifyDataSetChanged();
        }
    }

}
