/*
 * Does the same job as the phone menu container, backed by a PadFangjianDragAdapter. A
 * RelativeLayout stub holds a two-column grid of up to eight buttons: room-wide on (scene -1),
 * room-wide off (scene -2), then the room's scenes. setData must come before setPosition, which
 * reads the bean and builds the grid. Grid taps send commands and refresh item colours from the
 * scene buffer, possibly hiding the stub. The edit and close icons reset the adapter's isOpenMenu
 * entry for the current position.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.allrooms.FangjianshezhiActivity;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.PadFangjianDragAdapter;
import com.midenix.app.sdk.business.MGAllRoomService;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PadFangjianMenuContainer implements View.OnClickListener {
    /**
     * Handles only the room-wide on and off entries, acting on appRoom.
     */
    MGAllRoomService mgAllRoomService = new MGAllRoomService();
    private Context context;
    RelativeLayout currentStub;
    private IconfontNormal bianji;
    private IconfontNormal close;
    private RecyclerView recycleView;
    public Unbinder mUnbinder;
    /**
     * Null until setData is called; setPosition dereferences it at once.
     */
    private FangjianBean fangjian;
    private List<AppScene> scenes;
    /**
     * Set by setPosition and used as the isOpenMenu key when either icon is clicked.
     */
    private int position;
    private MGSceneService mgSceneService;
    private AppRoom appRoom;
    private PadFangjianDragAdapter fangjianDragAdapter;
    /**
     * Fetched once at construction. When getIsRoomFlipAfterOpration returns 1, a grid tap closes
     * the menu.
     */
    UserLocalSetting userLocal;

    /**
     * findViewById searches only inside the stub. The stub must therefore hold id_bianji and
     * id_guanbi, or the listener calls throw.
     */
    public PadFangjianMenuContainer(Context context, RelativeLayout stub, MGSceneService mgSceneService) {
        this.context = context;
        currentStub = stub;
        userLocal = SDKSession.getInstance().getUserLocalSetting();
        bianji = stub.findViewById(R.id.id_bianji);
        close = stub.findViewById(R.id.id_guanbi);
        recycleView = stub.findViewById(R.id.recycleView);
        this.mgSceneService = mgSceneService;
        bianji.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * Builds a fresh list each time. A room with 3 scenes yields 5 items. A room with 7 yields 9
     * items, which are trimmed to 8, dropping the seventh scene. A bean with no room yields just
     * on and off, with appRoom null.
     */
    public void setPosition(int position) {
        this.position = position;
        scenes = new ArrayList<>();
        List<AppScene> scenesM = fangjian.getRoom() != null ? fangjian.getRoom().getScenes() : Collections.emptyList();

        appRoom = fangjian.getRoom() != null ? fangjian.getRoom().getAppRoom() : null;

        AppScene appScenes = new AppScene();
        appScenes.setScene(-1);
        appScenes.setName(context.getResources().getString(R.string.room_on));

        AppScene appSceners = new AppScene();
        appSceners.setScene(-2);
        appSceners.setName(context.getResources().getString(R.string.room_off));

        scenes.add(appScenes);
        scenes.add(appSceners);
        scenes.addAll(scenesM);
        if (!EmptyUtil.isEmpty(scenes) && scenes.size() > 8) {
            // The trimmed list is a subList view backed by the new ArrayList.
            scenes = scenes.subList(0, 8);
        }
        initListView(scenes);
    }

    /**
     * The decoration is added only when recycleView has no adapter, which is before the first
     * call, so spacing is not added twice. The layout manager and the adapter are replaced on
     * every call.
     */
    private void initListView(final List<AppScene> datas) {
        recycleView.setLayoutManager(new GridLayoutManager(context, 2));
        if (recycleView.getAdapter() == null) {
            recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                int space = 16;

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // The column follows the parity of the adapter position. Left items get 16 px
                    // on the left and 8 px on the right, right items the reverse, so the two
                    // columns split the middle gap evenly.
                    if (parent.getChildAdapterPosition(view) % 2 == 0) {
                        outRect.left = space;
                        outRect.right = space / 2;
                    } else {
                        outRect.left = space / 2;
                        outRect.right = space;
                    }
                    if (parent.getChildAdapterPosition(view) >= 2) {
                        outRect.top = space;
                    } else {
                        outRect.top = space;
                    }
                }
            });
        }
        recycleView.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = View.inflate(context, R.layout.house_menu_item, null);
                return new MyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
                // Reads from the list captured when this adapter was built, not from the current
                // scenes field.
                final AppScene appScene = datas.get(position);
                holder.item.setText(appScene.getUseingName());
                if (appScene.getScene() == -1 || appScene.getScene() == -2) {
                    holder.item.setTextColor(context.getResources().getColor(R.color.house_menu_item_text));
                    holder.item.setBackgroundResource(R.drawable.house_menu_item_bg);
                } else {
                    // For real scenes, the device found by sid in the scene buffer decides the
                    // style: state 1 gives orange text with the alternate background, and anything
                    // else gives the neutral style.
                    int deviceState = SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getScenebuffer().getDeviceById(appScene.getSid()));
                    if (1 == deviceState) {
                        holder.item.setTextColor(context.getResources().getColor(R.color.colorPrimaryOrange));
                        holder.item.setBackgroundResource(R.drawable.house_menu_item_nor_bg);
                    } else {
                        holder.item.setTextColor(context.getResources().getColor(R.color.house_menu_item_text));
                        holder.item.setBackgroundResource(R.drawable.house_menu_item_bg);
                    }
                }
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (appScene.getScene() == -1) {//全开
                            mgAllRoomService.triggerRoomOn(appRoom);
                        } else if (appScene.getScene() == -2) {//全关
                            mgAllRoomService.triggerRoomOff(appRoom);
                        } else {
                            // Scenes of category 1 are triggered through MGSceneService. Others
                            // send an asynchronous toggle instruction made from floor id, room id
                            // and scene number.
                            if (appScene.getCategory() == 1) {
                                mgSceneService.triggerScene(appScene);
                            } else {
                                SDKSession.getInstance().getKlwCom().asynSend(InstructionFactory.getToggleScene(appScene.getFloorid(), appScene.getRoomid(), appScene.getScene()));
                            }
                        }
                        // Both branches rebind every item so the colours are re-read. A setting of
                        // 1 also hides the stub after each action.
                        if (userLocal.getIsRoomFlipAfterOpration() == 1) {
                            currentStub.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Edit clears the open flag and then starts FangjianshezhiActivity with the bean as the
        // "data" extra. Close hides the stub and clears the flag.
        if (v.getId() == R.id.id_bianji) {
            fangjianDragAdapter.isOpenMenu.put(position, false);
            Intent intent = new Intent(context, FangjianshezhiActivity.class);
            intent.putExtra("data", fangjian);
            context.startActivity(intent);
        } else if (v.getId() == R.id.id_guanbi) {
            currentStub.setVisibility(View.GONE);
            fangjianDragAdapter.isOpenMenu.put(position, false);
        }
    }

    /**
     * Returns this so that construction, setData and setPosition can be chained.
     */
    public PadFangjianMenuContainer setData(FangjianBean fangjian, PadFangjianDragAdapter fangjianDragAdapter) {
        this.fangjian = fangjian;
        this.fangjianDragAdapter = fangjianDragAdapter;
        return this;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_item)
        TextView item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // mUnbinder is overwritten by every new holder, so it holds only the newest holder's
            // binding.
            mUnbinder = ButterKnife.bind(this, itemView);
        }
    }
}
