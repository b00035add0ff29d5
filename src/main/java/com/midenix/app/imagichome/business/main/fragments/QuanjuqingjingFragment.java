/*
 * Shows the global scenes as a grid of cards. A tap runs a scene, a long press opens an edit
 * panel, a drag reorders the cards, and a trailing card opens scene creation. The fragment copies
 * scenes from MGSceneService into appSceneList, and the adapter holds that same list object, so
 * every reload clears and refills it in place and then notifies the adapter. Reloads come from a
 * status listener registered in onResume and removed in onPause, from a BianjiqingjingSuccessBus
 * event while the view exists, and from refresh(). Card height and grid span come from the user's
 * column setting and the screen width read in onCreateView.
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

import androidx.annotation.NonNull;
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

public class QuanjuqingjingFragment extends BaseFragment {

    /**
     * Argument keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * Source of the global scene list and of status updates; its listener is registered in
     * onResume and removed in onPause.
     */
    MGSceneService mgSceneService = new MGSceneService();
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * The same list object is handed to the adapter, so getAppScensList refills it in place rather
     * than replacing it.
     */
    List<AppScene> appSceneList = new ArrayList<>();
    /**
     * Grid span count, read from the user's local setting in initColumn; a value of 1 is treated
     * specially when sizing cards.
     */
    private int column = 1;

    /**
     * The drag manager, the wrapped adapter it produces and the inner adapter are built together
     * in initRecycleView and released together in onDestroyView.
     */
    RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    RecyclerView.Adapter mWrappedAdapter;
    DragOnLongPressExampleAdapter mAdapter;

    public QuanjuqingjingFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings in the arguments Bundle, which Android keeps when it recreates the
     * fragment, unlike constructor parameters.
     */
    public static QuanjuqingjingFragment newInstance(String param1, String param2) {
        QuanjuqingjingFragment fragment = new QuanjuqingjingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was made with the empty constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Runs on the main thread because it touches the adapter. It is registered in onCreateView and
     * removed in onDestroyView, so it only fires while mAdapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBianjiqingjingSuccessBus(BianjiqingjingSuccessBus bus) {
        getAppScensList();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quanjuqingjing, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Registered per view so that the unregister in onDestroyView pairs with it each time a
        // view is created.
        EventBus.getDefault().register(this);
        // The screen width must be read before initColumn, because the card height is computed
        // from it; if it were still 0, the height would come out negative.
        screenWith = ScreenUtils.getScreenWidth(getActivity());
        // The list is filled before the adapter is created, so the first layout already shows the
        // scenes.
        getAppScensList();
        // initColumn must run before initRecycleView, which uses column as the grid span count.
        initColumn();
        initRecycleView();
        return view;
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        // Re-reads the column setting and installs a new GridLayoutManager so a changed span takes
        // effect, then reloads and redraws. This needs the view to exist, since recycleView and
        // mAdapter are null after onDestroyView.
        initColumn();
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), column));
        getAppScensList();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pixel height given to every card in onBindViewHolder, recomputed by initColumn.
     */
    int sceneItemHeight;
    /**
     * Screen width in pixels, captured in onCreateView.
     */
    int screenWith;

    private void initColumn() {
        column = SDKSession.getInstance().getUserLocalSetting().getGlobalSceneColumn();
        if (column == 1) {
            // With one column the card is still sized as if there were three. Example: a width of
            // 1080 px with 6 dp = 18 px gives (1080 - 72) / 3 = 336 px.
            sceneItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6) * 4) / 3;
        } else {
            // Otherwise the width minus four 6 dp gaps is split by the column count; the same 1080
            // px screen with 4 columns gives 1008 / 4 = 252 px.
            sceneItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6) * 4) / column;
        }
    }

    private void initRecycleView() {
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), column));
        // drag & drop manager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager
                .setDraggingItemShadowDrawable((NinePatchDrawable)
                        ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3));

        // A drag starts only on a long press, not on touch-and-move, so scrolling and taps still
        // work normally.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
        // adapter
        mAdapter = new DragOnLongPressExampleAdapter(appSceneList, getActivity());
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);  // wrap for dragging
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        recycleView.setAdapter(mWrappedAdapter);  // requires *wrapped* adapter
        recycleView.setItemAnimator(animator);
        // On Android 5.0 and later the platform draws elevation shadows; on older versions this
        // decoration paints them from a nine-patch.
        if (!supportsViewElevation()) {
            recycleView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        // Attached only after the wrapped adapter and the animator are set on the RecyclerView.
        mRecyclerViewDragDropManager.attachRecyclerView(recycleView);
        mRecyclerViewDragDropManager.setItemMoveMode(RecyclerViewDragDropManager.ITEM_MOVE_MODE_DEFAULT);

    }

    @Override
    public void onDestroyView() {
        // Teardown releases the drag manager, detaches the adapter and then releases the whole
        // wrapper chain, so nothing keeps the destroyed views alive. Each field is null-checked
        // and then nulled.
        // Unregistering here stops bus events from reaching the adapter after it is set to null
        // below.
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

    /**
     * 判断版本是否支持View高度
     */
    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    /**
     * Clears and refills the shared list from the service. It does not notify the adapter, so
     * callers must call notifyDataSetChanged afterwards.
     */
    public void getAppScensList() {
        appSceneList.clear();
        appSceneList.addAll(mgSceneService.getScenesInGlobal());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new listener is registered on each resume and removed in onPause, so updates are
        // handled only while the fragment is in the foreground.
        mgSceneService.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // Adapter notifications must run on the UI thread, so the reload is posted there.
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
                // A reload happens only for scene buffer changes whose device has D3 and D4 both
                // 0; all other changes are ignored.
                return bufferType == BufferType.SCENEBUFFER && crmDevice.getD3() == 0 && crmDevice.getD4() == 0;
            }
        });
    }

    @Override
    public void onPause() {
        // Any drag in progress is cancelled before the fragment leaves the foreground.
        mRecyclerViewDragDropManager.cancelDrag();
        mgSceneService.unregisterListener();
        super.onPause();
    }

    /**
     * RecyclerView适配器
     */
    class DragOnLongPressExampleAdapter extends RecyclerView.Adapter<DragOnLongPressExampleAdapter.MyViewHolder>
            implements DraggableItemAdapter<DragOnLongPressExampleAdapter.MyViewHolder> {
        private static final String TAG = "MyDraggableItemAdapter";
        /**
         * The adapter binds the scenes plus one trailing add-scene cell and implements the drag
         * callbacks. data is the fragment's appSceneList unless setData replaces it, so a reload
         * made by either side is seen by both.
         */
        private List<AppScene> data;
        private Context context;
        /**
         * Used for deleting, reordering and reloading scenes; the separate service below is used
         * only to trigger category 1 scenes.
         */
        final MGSceneService mgSceneService = new MGSceneService();
        MGSceneService service = new MGSceneService();

        /**
         * Edit panel state. A drag start sets longClick and the start index, and the drag end sets
         * longClickEnd. The panel shows only where all three agree, and onMoveItem clears
         * longClick. So a long press released without a move opens the panel, while an actual move
         * does not.
         */
        boolean longClick = false;
        int longClickIndex = -1;
        boolean longClickEnd = false;

        public DragOnLongPressExampleAdapter(List<AppScene> data, Context context) {
            this.data = data;
            this.context = context;
            // Stable ids let the drag animator track items; here the id is simply the position
            // (see getItemId).
            setHasStableIds(true);
        }

        public void setData(List<AppScene> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.quanjuqingjing_item_layout, parent, false);
            return new MyViewHolder(view);
        }

        /**
         * Turns a card into the add-scene cell: no status text, a fixed image, and a tap that
         * opens scene creation.
         */
        private void chuangjianqingjing(final MyViewHolder myViewHolder) {
            myViewHolder.itemSwitch.setVisibility(View.INVISIBLE);
            myViewHolder.itemName.setText(context.getResources().getString(R.string.add_new_scene_cell));
            Glide.with(context).load(R.mipmap.addscene).into(myViewHolder.img);
            myViewHolder.id_item_img11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, ChuangjianQingjinActivity.class));
                }
            });
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            // Every card, including the add cell, gets the height computed in initColumn.
            ViewGroup.LayoutParams lp = holder.relativeLayout2.getLayoutParams();
            lp.height = sceneItemHeight;
            holder.relativeLayout2.setLayoutParams(lp);
            // The last position is always the add cell. With 3 scenes getItemCount is 4, so
            // position 3 lands here, and returning early skips a data.get that would be out of
            // range.
            if (position == getItemCount() - 1) {
                holder.edit_layout.setVisibility(View.GONE);
                chuangjianqingjing(holder);
                return;
            }
            final AppScene appScene = data.get(position);
            TApplication.getInstance().getAvatarUrl(context, holder.img, appScene.getImageUrl(), appScene.getPlaceholderImage());
            holder.itemName.setText(appScene.getUseingName());
            holder.itemSwitch.setVisibility(View.VISIBLE);
            // Live state is looked up by the scene's sid in the scene buffer. A state of 1 shows
            // the on label in orange, 0 shows the off label in white, and any other value shows a
            // blank label.
            int state = SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getScenebuffer().getDeviceById(appScene.getSid()));
            if (1 == (state)) {
                holder.itemSwitch.setText(context.getResources().getString(R.string.scene_on));
                holder.itemSwitch.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryOrange));
            } else if (0 == (state)) {
                holder.itemSwitch.setText(context.getResources().getString(R.string.scene_off));
                holder.itemSwitch.setTextColor(Color.WHITE);
            } else {
                holder.itemSwitch.setText("");
                holder.itemSwitch.setTextColor(Color.WHITE);
            }

            holder.id_item_img11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Category 1 scenes are run through the service; all others are toggled by
                    // sending an instruction built from the floor, room and scene number.
                    if (appScene.getCategory() == 1) {
                        service.triggerScene(appScene);
                    } else {
                        SDKSession.getInstance().getKlwCom().asynSend(InstructionFactory.getToggleScene(appScene.getFloorid(), appScene.getRoomid(), appScene.getScene()));
                    }
                }
            });
            /**
             * 拖动排序初始化
             */
            if (longClick && longClickIndex == position && longClickEnd) {
                // The panel buttons are looked up and wired again on each bind while the panel is
                // shown.
                holder.edit_layout.setVisibility(View.VISIBLE);
                IconfontNormal delete = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_delete);
                final IconfontNormal edit = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_edit);
                final IconfontNormal finish = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_editfinish);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertView(context.getResources().getString(R.string.alert_alarm), context.getResources().getString(R.string.cant_resume_delete_scene), context.getResources().getString(R.string.alert_cancel)
                                , null,
                                new String[]{context.getResources().getString(R.string.alert_delete)},
                                context, AlertView.Style.Alert, new OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Only a choice other than -1 acts; it hides the panel and ends
                                // edit mode before anything else.
                                if (position != -1) {
                                    holder.edit_layout.setVisibility(View.GONE);
                                    longClick = false;
                                    // Only category 1 scenes can be deleted, after which the list
                                    // is reloaded in place from the service. Any other scene shows
                                    // a toast and is kept.
                                    if (appScene.getCategory() == 1) {
                                        mgSceneService.deleteCustomScene(appScene);
                                        data.clear();
                                        data.addAll(mgSceneService.getScenesInGlobal());
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, context.getString(R.string.qingjingbukeshanchu), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }).show();
                    }
                });
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        holder.edit_layout.setVisibility(View.GONE);
                        longClick = false;
                        // Category 1 scenes open the creation screen with the scene and the
                        // current list size; other scenes open the edit screen with the scene
                        // only.
                        if (appScene.getCategory() == 1) {
                            context.startActivity(new Intent(context, ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS1, appScene).
                                    putExtra(AppConstant.PARAMS3, data.size()));
                        } else {
                            context.startActivity(new Intent(context, BianjiqingjingActivity.class).putExtra(AppConstant.PARAMS1, appScene));
                        }
                    }
                });
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
            // One extra item for the add cell, so an empty list still shows that cell.
            return data.size() + 1;
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            // Moves the scene within data and hands the whole new order to the service. It also
            // ends edit mode, so no panel opens on the moved card.
            longClick = false;
            final AppScene appScene = data.remove(fromPosition);
            data.add(toPosition, appScene);
            mgSceneService.orderScenesInRoom(data);
        }

        @Override
        public long getItemId(int position) {
            // Ids follow positions, so after a move an id stays with the slot rather than with the
            // scene.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // There is a single view type; the add cell uses the same layout and is told apart
            // only by its position in onBindViewHolder.
            return 1;
        }

        @Override
        public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
            // the trailing "add scene" cell cannot be dragged
            if (position == data.size()) {
                return false;
            }
            return true;
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
            // Drops are limited to 0..data.size()-1, so no scene can be placed after the add cell.
            return new ItemDraggableRange(0, data.size() - 1);
        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            return true;
        }

        @Override
        public void onItemDragStarted(int position) {
            // Records the pressed card and redraws with longClickEnd false, so every open panel
            // closes until the drag ends.
            longClick = true;
            longClickIndex = position;
            longClickEnd = false;
            notifyDataSetChanged();
        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
            Log.e(TAG, "onItemDragFinished: ");
            // The end of the drag arms the panel and redraws. The card at longClickIndex then
            // shows the panel if longClick is still set.
            longClickEnd = true;
            notifyDataSetChanged();
        }

        /**
         * The drag manager requires this draggable holder type; its view fields are filled by the
         * matching generated ButterKnife binding.
         */
        public class MyViewHolder extends AbstractDraggableItemViewHolder {
            @BindView(R.id.id_item_img)
            AppCompatImageView img;
            @BindView(R.id.id_item_img11)
            AppCompatImageButton id_item_img11;
            @BindView(R.id.id_item_name)
            TextView itemName;
            @BindView(R.id.id_item_switch)
            TextView itemSwitch;
            @BindView(R.id.edit_layout)
            RelativeLayout edit_layout;
            @BindView(R.id.relativeLayout2)
            RelativeLayout relativeLayout2;

            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * RecyclerView ViewHolder
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * A plain, non-draggable holder for four of the card views; it lacks the tap button and
         * the sized container.
         */
        @BindView(R.id.id_item_img)
        ImageView img;
        @BindView(R.id.id_item_name)
        TextView itemName;
        @BindView(R.id.id_item_switch)
        TextView itemSwitch;
        @BindView(R.id.edit_layout)
        RelativeLayout edit_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            mUnbinder = ButterKnife.bind(this, itemView);
        }
    }
}
