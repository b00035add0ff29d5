/*
 * Builds or edits a favorite group of remote-control key actions for one device, lets the user
 * reorder it and saves it. In onCreate an existing group can arrive in the intent; its name, image
 * and actions are shown. Otherwise a new group is made and its actions are converted from a passed
 * list of keys. One action list is shared by the drag-reorderable RecyclerView, the title-bar
 * button that adds delay actions, and the save button. Tapping the image opens a photo picker and
 * stores the picked image against the group. Saving needs a non-empty name, copies uid and rccode
 * from the device, posts an AddFavoriteBus event and finishes.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.eventbusBean.AddFavoriteBus;
import com.midenix.app.sdk.business.MGImageSaveService;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFavoriteAction;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.utils.SDKImageTool;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 保存录制的按键
 */
public class BaocunluzhiActivity extends BaseActivity {

    /**
     * These bound views are filled by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.id_item_img)
    ImageView idItemImg;
    @BindView(R.id.shurumincheng)
    EditText shurumincheng;
    @BindView(R.id.id_baocun)
    TextView idBaocun;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The group being created or edited; on save its actions are replaced with
     * appFavoriteActionList and its ids come from appDevice.
     */
    AppRCFavoriteGroup appRCFavoriteGroup;
    /**
     * The same list instance is held by MyAdapter as its data, so drag moves and added actions
     * change what the adapter shows; each change is followed by notifyDataSetChanged.
     */
    List<AppFavoriteAction> appFavoriteActionList;
    MyAdapter mAdapter;
    RecyclerViewDragDropManager mRecyclerViewDragDropManager;
    /**
     * The RecyclerView is given this drag-drop wrapper rather than mAdapter, while data-change
     * notifications are sent through mAdapter.
     */
    RecyclerView.Adapter mWrappedAdapter;

    /**
     * Path of the image picked most recently, set in setIcon.
     */
    String localPath;
    MGRCService service =new MGRCService();
    /**
     * The device comes from PARAMS3 and is dereferenced when saving and when adding an action, so
     * callers must pass it.
     */
    AppDevice appDevice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baocun_luzhi);
        // Binding has to come before any use of the annotated view fields below.
        ButterKnife.bind(this);
        setMyTitle(R.string.Recording_Key);
        // 设置默认图标
        Glide.with(this)
                .load(R.mipmap.addscene)
                .centerCrop()
                .into(idItemImg);
        setTitleLeftIconNormalBack();
        appRCFavoriteGroup=(AppRCFavoriteGroup)getIntent().getSerializableExtra(AppConstant.PARAMS2);
        appDevice=(AppDevice)getIntent().getSerializableExtra(AppConstant.PARAMS3);
        // A missing PARAMS2 group means create mode; the keys in PARAMS1 are read only in this
        // branch.
        if(appRCFavoriteGroup==null){
            appRCFavoriteGroup=new AppRCFavoriteGroup();
             ArrayList<AppRCKey> keyList = (ArrayList<AppRCKey>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
            appFavoriteActionList=service.translateAppRCKeyToFavoriteActions(appDevice,keyList);
        }else{
            shurumincheng.setText(appRCFavoriteGroup.getGroupName());
            TApplication.getInstance().getAvatarUrl(mContext, idItemImg, appRCFavoriteGroup.getImageUrl(), appRCFavoriteGroup.getPlaceholderImage());
            // In edit mode the group's own action list is used, so reorders and additions also
            // change the group object before save.
            appFavoriteActionList=appRCFavoriteGroup.getActions();
        }
        initAdapter(appFavoriteActionList);
        idBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input of only spaces becomes "" and shows the
                // input-name toast instead of saving.
                String name=shurumincheng.getText().toString().trim();
                if(TextUtils.isEmpty(name)){
                    ToastUtil.showShort(getResources().getString(R.string.input_name));
                    return;
                }
                appRCFavoriteGroup.setActions(appFavoriteActionList);
                appRCFavoriteGroup.setUid(appDevice.getUid());
                appRCFavoriteGroup.setRccode(appDevice.getRccode());
                appRCFavoriteGroup.setGroupName(name);
                //保存
                service.saveFavoriteGroup(appRCFavoriteGroup);
                EventBus.getDefault().post(new AddFavoriteBus("sucess"));
                finish();
            }
        });
        idItemImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCamera();
            }
        });
    }
    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);
        textView.setText(R.string.icon_jiahao);
        textView.setTextSize(32f);
        textView.setTextColor(ContextCompat.getColor(this, R.color.white));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,YanchishijianActivity.class);
                intent.putExtra(AppConstant.PARAMS1,2);
                startActivityForResult(intent,1);
            }
        });
    }
    /**
     * Configures the drag manager, wraps the adapter, sets the wrapped adapter and animator, and
     * attaches the manager to the RecyclerView only at the end.
     */
    private void initAdapter(List<AppFavoriteAction> data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // dragManager
        mRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        mRecyclerViewDragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.material_shadow_z3));
        // A drag starts only on long press, not on a plain touch-move, so normal scrolling still
        // works.
        mRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mRecyclerViewDragDropManager.setInitiateOnMove(false);
         // adapter
        mAdapter = new MyAdapter(data,this);
        mWrappedAdapter = mRecyclerViewDragDropManager.createWrappedAdapter(mAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        recyclerView.setAdapter(mWrappedAdapter);
        recyclerView.setItemAnimator(animator);
        // Below API 21 a shadow decorator is added; from API 21 on, view elevation draws the
        // shadow instead.
        if (!supportsViewElevation()) {
            // Lollipop or later has native drop shadow feature. ItemShadowDecorator is not required.
            recyclerView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white)));
         }
        recyclerView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(this,R.drawable.divider_line_h1_white), true));
        mRecyclerViewDragDropManager.attachRecyclerView(recyclerView);
    }
    private boolean supportsViewElevation() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }
    /**
     * Opens the photo picker by class name for one image, with no camera, cropping on and no
     * filter; request code 200 returns to onActivityResult.
     */
    public void toCamera() {

        CameraSdkParameterInfo cameraSdkParameterInfo = new CameraSdkParameterInfo();
        cameraSdkParameterInfo.setSingle_mode(true);// 设置是单选还是多选
        cameraSdkParameterInfo.setShow_camera(false);//不显示拍照
        cameraSdkParameterInfo.setCroper_image(true);//设置需要裁剪
        cameraSdkParameterInfo.setFilter_image(false);//不过滤图片
        Intent intent = new Intent();
        intent.setClassName(this.getApplication(), "com.muzhi.camerasdk.PhotoPickActivity");
        Bundle b = new Bundle();
        // The picker reads its settings under this key, and setIcon reads the result back under
        // the same key.
        b.putSerializable("extra_camerasdk_parameter", cameraSdkParameterInfo);
        intent.putExtras(b);
        startActivityForResult(intent, 200);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two checks are independent: 200 handles a picked image whatever the result code, and
        // 1 handles a new action only when the result is -1 (RESULT_OK).
        if (requestCode == 200 && data != null) {
            setIcon(data.getExtras());
        }
        if(resultCode==-1&&requestCode==1){
            AppFavoriteAction action=(AppFavoriteAction) data.getSerializableExtra(AppConstant.PARAMS1);
            action.setRccode(appDevice.getRccode());
            // New actions go in at index 0, so the latest added delay appears first in the list.
            appFavoriteActionList.add(0,action);
            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /****
     * 设置头像
     *
     * @param b
     */
    public void setIcon(Bundle b) {
        if (b != null) {
            CameraSdkParameterInfo cameraSdkParameterInfo = (CameraSdkParameterInfo) b.getSerializable("extra_camerasdk_parameter");
            List<String> companyFileUrlList = cameraSdkParameterInfo.getImage_list();
            // Only the first entry is used, since toCamera asks for single mode.
            localPath = companyFileUrlList.get(0);
            if (TextUtils.isEmpty(localPath)) {
                ToastUtil.showShort(getString(R.string.honghubieming));
                return;
            }
            // saveFavoriteGroupImage
            MGImageSaveService imageSaveService=new MGImageSaveService();
            imageSaveService.saveFavoriteGroupImage(appRCFavoriteGroup, localPath, new SDKImageTool.SDKImageSaveListener() {
                @Override
                public void onSaved(String path) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setImgPic(path);
                        }
                    });

                }

                @Override
                public void onError() {
                    ToastUtil.showShort(getString(R.string.honghubieming));
                }

                @Override
                public void onSaving() {

                }
            });

        }
    }

    /**
     * A path starting with "/data/" is decoded straight into a bitmap with center crop, for
     * example an app-storage file. Any other path, such as a remote URL, is loaded through Glide
     * with all disk caching on.
     */
    private void setImgPic(String newpath) {
        try {
            new FileInputStream(newpath).close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (newpath.startsWith("/data/")) {//本地
            idItemImg.setImageBitmap(BitmapFactory.decodeFile(newpath));
            idItemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            Glide.with(this).load(newpath).diskCacheStrategy(DiskCacheStrategy.ALL).into(idItemImg);
        }
    }
    /**
     * A row shows two texts: the number or execute label, and the key description or delay.
     */
    private class MyViewHolder extends AbstractDraggableItemViewHolder {
        TextView bianhao,moshi;
        public MyViewHolder(View itemView) {
            super(itemView);
            bianhao=itemView.findViewById(R.id.bianhao);
            moshi=itemView.findViewById(R.id.moshi);
        }
    }
    /**
     * Shows the actions and applies drag moves; its data field refers to the same list as
     * appFavoriteActionList.
     */
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> implements DraggableItemAdapter<MyViewHolder> {

        List<AppFavoriteAction> data;

        public MyAdapter(List<AppFavoriteAction> data, Context context) {
            this.data = data;
            // The drag-drop wrapper relies on stable ids; the override further down forces true
            // whatever value is passed.
            setHasStableIds(true);
        }
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.baocun_anjian_item, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }
        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            AppFavoriteAction action=data.get(position);
            // Action type 0 is a key press, shown with its key number and the description of the
            // key it maps to. Any other type is a delay, shown as sendCode plus a seconds unit,
            // e.g. "3" becomes "3s" or "3秒".
            if(action.getActionType()==0){
                String bm= SDKTool.i18nValue("编号："+action.getKeyNo(),  "NO."+action.getKeyNo());
                holder.bianhao.setText(bm);
                AppRCKey key=service.getAppRCKeyByFavoriteAction(action);
                holder.moshi.setText(key.getDescr());
            }else{
                holder.bianhao.setText(getResources().getString(R.string.fadetime_picker_excute));
                holder.moshi.setText(action.getSendCode()+ SDKTool.i18nValue("秒", "s"));
            }
        }
        @Override
        public long getItemId(int position) {
            // Ids come from each action's hashCode, so an id moves with its object when rows are
            // reordered.
            return data.get(position).hashCode();
        }
        @Override
        public int getItemViewType(int position) {
            return 1;
        }
        @Override
        public int getItemCount() {
            return data.size();
        }
        @Override
        public void onItemDragStarted(int position) {

        }
        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

        }
        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            AppFavoriteAction action = appFavoriteActionList.remove(fromPosition);
            appFavoriteActionList.add(toPosition, action);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
            return true;
        }

        @Override
        public boolean onCheckCanDrop(int fromPosition, int toPosition) {
            return true;
        }
        @Override
        public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
            // Every row, from 0 to size-1, can be dragged anywhere in the list.
            return new ItemDraggableRange(0, data.size() - 1);
        }
        @Override
        public void setHasStableIds(boolean hasStableIds) {
            super.setHasStableIds(true);
        }
    }
}
