/*
 * Shows a device's saved remote-control favorite groups in a two-column swipe grid, where a tap
 * triggers a group and a long press opens delete, edit and finish controls. onViewCreated loads
 * the groups from MGRCService by the device's uid and rccode, then hands that same list to the
 * adapter. Drag reordering, deletes and AddFavoriteBus events all change that shared list in place
 * and then notify the adapter. The fragment registers with EventBus when its view is created and
 * unregisters when the view is destroyed, so reloads arrive only while a view exists.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.allrooms.BaocunluzhiActivity;
import com.midenix.app.imagichome.eventbusBean.AddFavoriteBus;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏界面
 */
public class FavoriteFragment extends BaseFragment {
    @BindView(R.id.help_recyclerview)
    SwipeMenuRecyclerView helpRecyclerview;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    /**
     * Used by onViewCreated and getFavoriteList to load groups; the adapter keeps its own instance
     * for triggering and deleting.
     */
    MGRCService service = new MGRCService();
    /**
     * Assigned by onViewCreated, then cleared and refilled in place by getFavoriteList, so the
     * adapter built on it sees the current contents without being replaced.
     */
    List<AppRCFavoriteGroup> appRCFavoriteGroups;
    FavoriteGroupAdapter favoriteGroupSceneAdapter;

    AppRCTemplate appRCTemplate;
    AppDevice appDevice;

    public FavoriteFragment() {
    }

    /**
     * Takes its data through the constructor, which also keeps it in the fragment arguments. If
     * appDevice is null, nothing is loaded and only the empty view is shown.
     */
    public FavoriteFragment(AppRCTemplate appRCTemplate, AppDevice appDevice) {
        this.appRCTemplate = appRCTemplate;
        this.appDevice = appDevice;
        Bundle args = new Bundle();
        args.putSerializable(AppConstant.APPRCTEMPLATE, appRCTemplate);
        args.putSerializable(AppConstant.APPDEVICE, appDevice);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that Android recreates gets its template and device back from the arguments.
        appRCTemplate = (AppRCTemplate) getArguments().getSerializable(AppConstant.APPRCTEMPLATE);
        appDevice = (AppDevice) getArguments().getSerializable(AppConstant.APPDEVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_favorite, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        // Paired with the unregister in onDestroyView. The pairing matters because EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Two spans; the decoration below relies on this to tell the left and right columns apart.
        helpRecyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        helpRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = 8;
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // In the two-column grid, even adapter positions sit in the left column and get no
                // left gap, while odd ones get an 8 px gap from their neighbour. For example,
                // position 3 is odd, so left = 8.
                if (parent.getChildAdapterPosition(view)%2 ==0){
                    outRect.left = 0;
                }else {
                    outRect.left = space;
                }

                // Both branches give a top gap of 8, so first-row items are spaced from the top
                // edge the same as later rows.
                if (parent.getChildAdapterPosition(view) >= 2){
                    outRect.top = space;// item top
                }else {
                    outRect.top = space;// top edge
                }
            }
        });

        if (appDevice != null) {
            // An empty result shows the empty view and builds no adapter; getFavoriteList creates
            // the adapter later if groups appear.
            appRCFavoriteGroups = service.loadRCFavoriteGroups(appDevice.getUid(), appDevice.getRccode());
            if (EmptyUtil.isEmpty(appRCFavoriteGroups)) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                favoriteGroupSceneAdapter = new FavoriteGroupAdapter(appDevice, appRCFavoriteGroups);
                helpRecyclerview.setAdapter(favoriteGroupSceneAdapter);
            }

            // Long-press dragging is enabled for the grid, and onItemMoveListener keeps the list
            // order in step with the dragged views.
            helpRecyclerview.setLongPressDragEnabled(true);
            helpRecyclerview.setOnItemMoveListener(onItemMoveListener);
        }else {
            emptyView.setVisibility(View.VISIBLE);
        }


    }

    // 长按拖拽时交换条目位置
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(int fromPosition, int toPosition) {

            // Removes then reinserts so the shared list matches the new view order. With [A, B, C]
            // moving 0 to 2, removal gives [B, C] and insertion at 2 gives [B, C, A].
            AppRCFavoriteGroup app = appRCFavoriteGroups.remove(fromPosition);
            appRCFavoriteGroups.add(toPosition, app);
            favoriteGroupSceneAdapter.notifyItemMoved(fromPosition, toPosition);

            return true;// 返回true表示处理了并可以换位置，返回false表示你没有处理并不能换位置。
        }

        @Override
        public void onItemDismiss(int position) {
        }
    };

    /**
     * Delivered on the main thread because getFavoriteList touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteBus(AddFavoriteBus bus) {
        if (appDevice != null) {
            getFavoriteList();
        }
    }

    /**
     * Reloads the groups for appDevice into the existing list instead of replacing it, so an
     * adapter already holding that list only needs notifyDataSetChanged. Expects onViewCreated to
     * have assigned the list and appDevice to be set. Called both for bus events and after a
     * delete.
     */
    private void getFavoriteList() {
        appRCFavoriteGroups.clear();
        appRCFavoriteGroups.addAll(service.loadRCFavoriteGroups(appDevice.getUid(), appDevice.getRccode()));
        if (EmptyUtil.isEmpty(appRCFavoriteGroups)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // 首次加载为空时还没有适配器
        if (favoriteGroupSceneAdapter == null) {
            // Reached when the first load was empty, for example when the first favorite is added
            // after the fragment opened.
            favoriteGroupSceneAdapter = new FavoriteGroupAdapter(appDevice, appRCFavoriteGroups);
            helpRecyclerview.setAdapter(favoriteGroupSceneAdapter);
        } else {
            favoriteGroupSceneAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, and EventBus is released so no reload reaches a
        // destroyed view.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        favoriteGroupSceneAdapter = null;
    }

    /**
     * 收藏
     */
    class FavoriteGroupAdapter extends BaseQuickAdapter<AppRCFavoriteGroup, BaseViewHolder> {
        /**
         * The adapter keeps its own device and service; both are used only by the item controls
         * below.
         */
        AppDevice appDevice;
        MGRCService service = new MGRCService();

        public FavoriteGroupAdapter(AppDevice appDevice, List<AppRCFavoriteGroup> data) {
            // Uses the caller's list object as its data, which is why the fragment's in-place
            // edits show up after a notify.
            super(R.layout.favorite_item_layout, data);
            this.appDevice = appDevice;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final AppRCFavoriteGroup appRCFavoriteGroup) {
            final TextView idItemName = holder.getView(R.id.id_item_name);
            idItemName.setText(appRCFavoriteGroup.getGroupName());
            // Loads the group image into id_item_img through TApplication, with the group's
            // placeholder image.
            TApplication.getInstance().getAvatarUrl(getActivity(), (ImageView) holder.getView(R.id.id_item_img), appRCFavoriteGroup.getImageUrl(), appRCFavoriteGroup.getPlaceholderImage());
            holder.getView(R.id.id_item_img11).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on id_item_img11 sends the whole favorite group through the service.
                    service.triggerFavoriteGroup(appRCFavoriteGroup);
                }
            });

            // A rebound holder starts with the edit overlay hidden.
            holder.getView(R.id.edit_layout).setVisibility(View.GONE);

            // Each long press shows the edit overlay and rewires its three buttons for the group
            // currently bound to this holder.
            holder.getView(R.id.id_item_img11).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    final RelativeLayout edit_layout = holder.getView(R.id.edit_layout);
                    edit_layout.setVisibility(View.VISIBLE);
                    final IconfontNormal rcDelete = holder.getView(R.id.rc_delete);      //删除
                    IconfontNormal rcEdit = holder.getView(R.id.rc_edit);                //编辑
                    IconfontNormal rcEditFinish = holder.getView(R.id.rc_editfinish);    //完成
                    rcDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertView(mContext.getResources().getString(R.string.alert_alarm),mContext.getResources().getString(R.string.cant_resume_delete_device),mContext.getResources().getString(R.string.alert_cancel),
                                    null,
                                    new String[] {  mContext.getResources().getString(R.string.alert_delete) },mContext,AlertView.Style.Alert, new com.alertdialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position -1 does nothing. The only other button is delete at
                                    // index 0, which hides the overlay, deletes the group by id
                                    // and reloads the fragment's list.
                                    if (position ==-1){

                                    }else {
                                        edit_layout.setVisibility(View.GONE);
                                        service.deleteFavoriteGroupById(appRCFavoriteGroup.getGroupId());
                                        getFavoriteList();
                                    }
                                }
                            }).show();
                        }
                    });

                    rcEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edit_layout.setVisibility(View.GONE);
                            // Opens BaocunluzhiActivity with the group under PARAMS2 and the
                            // device under PARAMS3; the overlay is hidden first.
                            Intent intent = new Intent(mContext, BaocunluzhiActivity.class);
                            intent.putExtra(AppConstant.PARAMS2,appRCFavoriteGroup);
                            intent.putExtra(AppConstant.PARAMS3,appDevice);
                            mContext.startActivity(intent);
                        }
                    });

                    rcEditFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            edit_layout.setVisibility(View.GONE);
                        }
                    });

                    // Returning true consumes the long press so the tap handler does not also run.
                    return true;
                }
            });
        }
    }
}
