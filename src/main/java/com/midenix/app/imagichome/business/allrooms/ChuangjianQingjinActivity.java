/*
 * Lets the user build a new scene, or edit an existing one, as an ordered list of actions, and
 * then saves it after its details are set in BianjiqingjingActivity. onCreate reads the scene,
 * room and list position from the intent. With no scene it creates a custom scene; with a scene it
 * loads that scene's actions and pairs each one with its service mapping. The single
 * allAppActivons list is shared by the adapter, the drag listener, the swipe-delete listener and
 * onActivityResult. Each change to that list is followed by an adapter notify and by dataChange,
 * which keeps the save button and header text in step with the list size. Result 1 appends the
 * chosen actions; result 2 receives the edited scene, saves it with the actions in their current
 * order, posts a success event and finishes.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.eventbusBean.BianjiqingjingSuccessBus;
import com.midenix.app.imagichome.eventbusBean.FangjianqingjingSuccessBus;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.vo.SceneVo;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChuangjianQingjinActivity extends BaseActivity {
    @BindView(R.id.id_baocun)
    TextView idBaocun;
    @BindView(R.id.id_recyclerview)
    SwipeMenuRecyclerView idRecyclerview;
    @BindView(R.id.id_header_text)
    TextView id_header_text;

    /**
     * Built once in initRecyclerView around the same list object as allAppActivons, so changes to
     * the activity's list appear after a notify call.
     */
    MenuAdapter menuAdapter;
    MGSceneService mgSceneService = new MGSceneService();
    /**
     * Null only until onCreate runs: it is then either read from the intent or newly created, and
     * request 2 later replaces it with the returned scene.
     */
    AppScene appScene = null;
    /**
     * Besides giving a new scene its floor and room, this decides which success event is posted
     * after saving.
     */
    AppRoom appRoom = null;
    /**
     * Position read from PARAMS3, or -1 when the extra is absent; it is written into the scene's
     * iorder on save.
     */
    int listSize ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuangjian_qingjin);
        ButterKnife.bind(this);
        appScene = (AppScene) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        appRoom  = (AppRoom)getIntent().getSerializableExtra(AppConstant.PARAMS2);
        listSize = getIntent().getIntExtra(AppConstant.PARAMS3,-1);
        // A missing scene extra means create mode; otherwise the screen edits the given scene.
        if (appScene == null) {
            setMyTitle(R.string.add_new_scene_cell);
            if(appRoom == null) {
                // With no room, the new scene is created with floor 0 and room 0.
                appScene = mgSceneService.createCustomScene(0, 0);
            }else{
                appScene = mgSceneService.createCustomScene(appRoom.getFloorid(),appRoom.getRoomid());
            }
        } else {
            setMyTitle(R.string.edit_scene_title);
            List<AppAction> actionList;
            // Each stored action is paired with the ServiceMaper that the service cache holds
            // under the action's server id, so the row can show the service name and description.
            Map<Integer, ServiceMaper> serverMap = mgSceneService.getServiceCache();
            actionList = mgSceneService.getAppActions(appScene.getSid());
            for (AppAction appAction : actionList) {
                SceneVo sceneVo = new SceneVo();
                sceneVo.appAction = appAction;
                sceneVo.serviceMaper = serverMap.get(appAction.getServerId());
                LogUtil.e("获取actionList=="+appAction.getCode());
                allAppActivons.add(sceneVo);
            }
        }
        // allAppActivons is declared further down, but as a field initializer it is already an
        // empty list here. dataChange only reads its size, so it can run before the adapter
        // exists.
        dataChange();
        createMenu();
        // The adapter keeps a reference to this list rather than a copy, which is why later edits
        // to allAppActivons only need a notify.
        initRecyclerView(allAppActivons);
        dragInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private OnItemStateChangedListener mOnItemStateChangedListener = new OnItemStateChangedListener() {
        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

        }
    };

    /**
     * 设置拖拽操作
     */
    private void dragInit() {
        //开启拖拽功能
        idRecyclerview.setLongPressDragEnabled(true);
        //设置移动监听
        idRecyclerview.setOnItemMoveListener(onItemMoveListener);
        //设置拖拽开始和结束监听
        idRecyclerview.setOnItemStateChangedListener(mOnItemStateChangedListener);

    }
    /**
     * The one list of actions in display order; the order rows are dragged into is the order the
     * actions are saved in.
     */
    private ArrayList<SceneVo> allAppActivons = new ArrayList<>();
    /**
     * recyclerview移动监听
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        /**
         * 当Item被拖拽的时候被调用。
         * 要实现这个方法必须调用 Adapter.notifyItemMoved(int, int)方法。
         * @param srcPosition 拖拽的Item的位置。
         * @param targetPosition 目标位置。
         * @return 如果Item成功移动就返回true，反之返回false
         */
        @Override
        public boolean onItemMove(int srcPosition, int targetPosition) {
            //位置换过来
            Collections.swap(allAppActivons, srcPosition, targetPosition);
            //刷新列表
            idRecyclerview.getAdapter().notifyItemMoved(srcPosition, targetPosition);
            // Returning true accepts the move. The swap above has already reordered
            // allAppActivons, so a later save follows the dragged order.
            return true;
        }

        /**
         * 当Item被侧滑删除的时候被调用。
         * @param adapterPosition 当前位置
         */
        @Override
        public void onItemDismiss(int adapterPosition) {
        }
    };

    /**
     * 初始化容器
     *
     * @param data
     */
    private void initRecyclerView(final List<SceneVo> data) {
        // The adapter must be set before any notify call, because onActivityResult and the delete
        // listener call notify on it.
        menuAdapter = new MenuAdapter(data);
        idRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        idRecyclerview.setAdapter(menuAdapter);
    }
    /**
     * 创建菜单：删除时。
     */
    private void createMenu() {
        SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int i) {
                // Adds one delete item to the right side of every row, whatever the view type i
                // is; the left menu stays empty.
                SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                        .setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.shanchu_color))
                        .setText(getString(R.string.alert_delete)) // 文字，还可以设置文字颜色，大小等。。
                        .setTextColor(Color.WHITE)
                        .setWidth(200)
                        .setHeight(-1);
                rightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
            }

        };
        idRecyclerview.setSwipeMenuCreator(menuCreator);
        OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
            @Override
            public void onItemClick(Closeable closeable, final int adapterPosition, int menuPosition, int direction) {
                // The menu is closed first, then the row's entry is removed from allAppActivons by
                // its adapter position.
                closeable.smoothCloseMenu();// 关闭被点击的菜单。
                allAppActivons.remove(adapterPosition);
                // A full refresh redraws every row after the removal. dataChange then updates the
                // button: removing the only action leaves size 0, which disables save and asks the
                // user to add services.
                idRecyclerview.getAdapter().notifyDataSetChanged();
                dataChange();
            }
        };
        idRecyclerview.setSwipeMenuItemClickListener(menuItemClickListener);
    }

    /**
     * Its own allAppActivons field refers to the list passed in, which in this activity is the
     * outer list, so both names point at the same data.
     */
    class MenuAdapter extends SwipeMenuAdapter<MenuAdapter.DefaultViewHolder> {
        private OnItemClickListener mOnItemClickListener;
        private List<SceneVo> allAppActivons;
        public MenuAdapter(List<SceneVo> titles) {
            allAppActivons = titles;
        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return allAppActivons == null ? 0 : allAppActivons.size();
        }

        @Override
        public View onCreateContentView(ViewGroup parent, int viewType) {
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.chuangjian_qingjing_item, parent, false); // 真正的Item布局。
        }

        @Override
        public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
            return new DefaultViewHolder(realContentView);
        }

        @Override
        public void onBindViewHolder(DefaultViewHolder holder, int position) {
            // The row title is the description mgSceneService builds from the action and its
            // service mapping; the second line is the service name.
            AppAction itemData = allAppActivons.get(position).appAction;
            ServiceMaper serviceMaper = allAppActivons.get(position).serviceMaper;
            String actionDescribe = mgSceneService.translateActionObjectName(serviceMaper, itemData);
            holder.tvTitle.setText(actionDescribe);
            holder.content.setText(serviceMaper.getName());
        }

        class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tvTitle;
            TextView content;

            public DefaultViewHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                tvTitle = itemView.findViewById(R.id.id_louceng);
                content = itemView.findViewById(R.id.id_louceng_shebei);
            }

            public void setData(String title) {
                this.tvTitle.setText(title);
            }

            @Override
            public void onClick(View view) {
            }
        }
    }

    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        // The title's right button is restyled as an add button. It opens XuanzefuwuActivity with
        // the current scene under request code 1, and onActivityResult appends what it returns.
        super.titleRightTextView(textView);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        textView.setText(R.string.title_add);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getApplicationContext(), XuanzefuwuActivity.class).putExtra(AppConstant.PARAMS1,appScene), 1);

            }
        });
    }

    /**
     * Each call installs a new save listener that replaces the previous one. Save opens
     * BianjiqingjingActivity with the current scene under request code 2.
     */
    private void dataChange() {
        idBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), BianjiqingjingActivity.class);
                intent.putExtra(AppConstant.PARAMS1,appScene);
                startActivityForResult(intent, 2);
            }
        });
        // Saving is allowed only when at least one action exists; the header switches between
        // asking for services and explaining long-press reordering.
        if (allAppActivons.size() == 0) {
            idBaocun.setEnabled(false);
            id_header_text.setText(getResources().getString(R.string.please_add_services));
        } else {
            idBaocun.setEnabled(true);
            id_header_text.setText(getResources().getString(R.string.longpress_move_item));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored, so cancelling a child screen leaves the list
        // and scene unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The chosen actions arrive as an ArrayList of SceneVo under PARAMS1.
                    ArrayList<SceneVo> shebeiList = (ArrayList<SceneVo>) data.getSerializableExtra(AppConstant.PARAMS1);
                    // The new actions are appended after the existing ones; for example, 2
                    // existing plus 3 chosen gives 5 rows, with the new ones at positions 2 to 4.
                    allAppActivons.addAll(shebeiList);
                    dataChange();
                    menuAdapter.notifyDataSetChanged();

                    break;
                case 2:
                    //接收情景
                    appScene = (AppScene) data.getSerializableExtra(AppConstant.PARAMS1);
                    // The actions are collected in the list's current order, which includes any
                    // drag reordering.
                    List<AppAction> actions = new ArrayList<>();
                    for(SceneVo appItem : allAppActivons){
                        actions.add(appItem.appAction);
                    }
                    // A new scene's order becomes listSize, which is -1 when no position extra was
                    // passed in; an edited scene keeps its place.
                    if (getIntent().getSerializableExtra(AppConstant.PARAMS1) == null) {
                        appScene.setIorder(listSize);
                    }
                    mgSceneService.saveOrUpdateScene(appScene,actions);
                    // With no room the BianjiqingjingSuccessBus event is posted; with a room,
                    // FangjianqingjingSuccessBus is posted instead, so only the matching screen's
                    // subscribers react.
                    if(appRoom == null){
                        EventBus.getDefault().post(new BianjiqingjingSuccessBus("sucess"));
                    }else{
                        EventBus.getDefault().post(new FangjianqingjingSuccessBus("sucess"));
                    }

                    finish();

                    break;
            }
        }
    }


}
