/*
 * Shows a per-room popup menu inside a RelativeLayout stub as a two-column grid of at most eight
 * buttons. The first two are built here with scene ids -1 and -2 and turn the whole room on or
 * off; the room's own scenes follow. Callers must call setData before setPosition, because
 * setPosition reads the FangjianBean and the icon clicks use the adapter. A grid tap sends a
 * command, then rebinds the grid so the colours follow device state, and may hide the stub. The
 * edit and close icons both clear the adapter's isOpenMenu entry for the stored position.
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
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianDragAdapter;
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

public class FangjianMenuContainer implements View.OnClickListener {
    /**
     * Used only for the two room-wide entries (scene -1 and -2). The room they act on is appRoom,
     * taken in setPosition.
     */
    MGAllRoomService mgAllRoomService = new MGAllRoomService();
    private Context context;
    RelativeLayout currentStub;
    private IconfontNormal bianji;
    private IconfontNormal close;
    private RecyclerView recycleView;
    public Unbinder mUnbinder;
    /**
     * Stays null until setData runs, so calling setPosition first throws a NullPointerException.
     */
    private FangjianBean fangjian;
    private List<AppScene> scenes;
    /**
     * Key into fangjianDragAdapter.isOpenMenu. It is set by setPosition, so the icon clicks clear
     * the entry for the room that was shown last.
     */
    private int position;
    private MGSceneService mgSceneService;
    private AppRoom appRoom;
    private FangjianDragAdapter fangjianDragAdapter;
    /**
     * Read once here. Its getIsRoomFlipAfterOpration value decides whether a grid tap also hides
     * the stub.
     */
    UserLocalSetting userLocal;

    /**
     * The stub must contain id_bianji, id_guanbi and recycleView. If either icon is missing,
     * findViewById returns null and setOnClickListener throws.
     */
    public FangjianMenuContainer(Context context, RelativeLayout stub, MGSceneService mgSceneService) {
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
     * Rebuilds the list on every call. For example, a room with 10 scenes gives 12 entries, which
     * are cut to on, off and the first 6 scenes. A bean with no room gives only the two room-wide
     * entries, and appRoom is null.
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
            // subList returns a view of the first eight entries of the new ArrayList. The adapter
            // reads through that view.
            scenes = scenes.subList(0, 8);
        }
        initListView(scenes);
    }

    /**
     * The layout manager and a new adapter are set on every call. The spacing decoration is added
     * only while there is no adapter yet, which is the first call, so repeated setPosition calls
     * do not stack extra offsets.
     */
    private void initListView(final List<AppScene> datas) {
        recycleView.setLayoutManager(new GridLayoutManager(context, 2));
        if (recycleView.getAdapter() == null) {
            recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
                int space = 16;

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Even adapter positions are the left column and get 16 px outside and 8 px
                    // inside; odd positions are mirrored. This makes the gap between the two
                    // columns (8 + 8) equal to each outer margin.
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
                // datas is the list captured when the adapter was created, so a later setPosition
                // call affects only the new adapter it creates.
                final AppScene appScene = datas.get(position);
                holder.item.setText(appScene.getUseingName());
                if (appScene.getScene() == -1 || appScene.getScene() == -2) {
                    holder.item.setTextColor(context.getResources().getColor(R.color.house_menu_item_text));
                    holder.item.setBackgroundResource(R.drawable.house_menu_item_bg);
                } else {
                    // A real scene is looked up by its sid in the session's scene buffer. A device
                    // state of 1 shows it in orange with the alternate background; any other state
                    // gets the neutral style that the room-wide entries always use.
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
                            // Category 1 scenes go through MGSceneService. Any other category
                            // sends, without waiting, a toggle instruction built from the scene's
                            // floor id, room id and scene number.
                            if (appScene.getCategory() == 1) {
                                mgSceneService.triggerScene(appScene);
                            } else {
                                SDKSession.getInstance().getKlwCom().asynSend(InstructionFactory.getToggleScene(appScene.getFloorid(), appScene.getRoomid(), appScene.getScene()));
                            }
                        }
                        // With the setting at 1 the menu hides after every action. In both cases
                        // notifyDataSetChanged rebinds every item, so each one's colour is read
                        // again from the scene buffer.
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
        // The edit icon clears the open flag before starting FangjianshezhiActivity with the bean
        // under the "data" extra. The close icon hides the stub and then clears the same flag.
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
     * Returns this so that setData can be chained straight into setPosition.
     */
    public FangjianMenuContainer setData(FangjianBean fangjian, FangjianDragAdapter fangjianDragAdapter) {
        this.fangjian = fangjian;
        this.fangjianDragAdapter = fangjianDragAdapter;
        return this;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_item)
        TextView item;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each new holder replaces mUnbinder, so the field keeps only the binding of the
            // holder created most recently.
            mUnbinder = ButterKnife.bind(this, itemView);
        }
    }
}
