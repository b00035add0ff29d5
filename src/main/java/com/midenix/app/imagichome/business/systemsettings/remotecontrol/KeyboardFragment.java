/*
 * Shows a remote-control template's key panel as a grid for one AppDevice. A tap either sends that
 * key to the device, or, while isLuZhi is true, adds it to selectFavoriteList and adds one dot to
 * yuandian_layout. The host PreviewOrOperateRemoteControlActivity's tv_right is shared state:
 * luzhiClickListener switches recording on and rebinds tv_right to saveKeysList, and a confirmed
 * save dialog opens BaocunluzhiActivity and rebinds it back. EventBus events reload the template
 * (SaveKeyBus) or clear the selection (AddFavoriteBus). With a null device, taps, dragging and
 * tv_right clicks do nothing.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.business.adapter.KeysBoardsAdapter;
import com.midenix.app.imagichome.business.allrooms.BaocunluzhiActivity;
import com.midenix.app.imagichome.eventbusBean.AddFavoriteBus;
import com.midenix.app.imagichome.eventbusBean.SaveKeyBus;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyboardFragment extends BaseFragment {


    /**
     * RecyclerView
     */
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView menuRecyclerView;
    /**
     * Built once in onViewCreated with the appRCKeys instance, so later changes to that list are
     * reported through notify calls rather than a new adapter.
     */
    KeysBoardsAdapter keysBoardsAdapter;

    /**
     * The template's own key list, not a copy made here; clicks index it by adapter position,
     * drags reorder it in place, and onMessage refills it in place.
     */
    List<AppRCKey> appRCKeys;
    /**
     * One 15dp square size shared by every dot added to yuandian_layout.
     */
    LinearLayout.LayoutParams layoutParams;
    @BindView(R.id.yuandian_layout)
    LinearLayout yuandian_layout;

    AppRCTemplate appRCTemplate;
    AppDevice appDevice;

    /**
     * Holds at most 10 keys and is cleared only by onAddFavoriteBus; it is passed whole to
     * BaocunluzhiActivity.
     */
    ArrayList<AppRCKey> selectFavoriteList = new ArrayList<>();// 选中的收藏模版

    MGRCService mgrcService = new MGRCService();

    public KeyboardFragment() {
    }

    /**
     * appRCTemplate must be non-null because onViewCreated reads its buttons and column count; a
     * null appDevice leaves the panel view-only.
     */
    public KeyboardFragment(AppRCTemplate appRCTemplate, AppDevice appDevice) {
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
        View view = inflater.inflate(R.layout.fragment_keyboard, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; without it, events would keep arriving
        // after the views were unbound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        layoutParams = new LinearLayout.LayoutParams(
                ScreenUtils.dp2px(15f), ScreenUtils.dp2px(15f));
        yuandian_layout.setGravity(Gravity.CENTER);
        yuandian_layout.setPadding(0, 0, 0, 0);
        appRCKeys = appRCTemplate.getKeypanelButtons();

        // The column count comes from the template, so 10 keys in 4 columns lay out as rows of 4,
        // 4 and 2.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), appRCTemplate.getKeypanelColumns()));

        keysBoardsAdapter = new KeysBoardsAdapter(appDevice, appRCKeys,ScreenUtils.getScreenWidth(getActivity()));
        menuRecyclerView.setAdapter(keysBoardsAdapter);
        keysBoardsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (appDevice != null) {
                    // Position i indexes appRCKeys directly; this stays correct because drags and
                    // reloads change this same list and notify the adapter.
                    AppRCKey rcKey = appRCKeys.get(i);
                    if (!isLuZhi) {
                        mgrcService.triggerRCKey(appDevice, rcKey);//控制
                    } else {// 加到勾选的集合，最多10个
                        // The check comes before the add, so an 11th tap shows a toast and adds
                        // neither key nor dot; the number of dots therefore stays equal to the
                        // list size.
                        if (selectFavoriteList.size() == 10) {
                            ToastUtil.showShort("\u6700\u591a\u53ea\u80fd\u6dfb\u52a010\u4e2a\u6309\u94ae");
                            return;
                        }
                        // The same key can be recorded more than once.
                        selectFavoriteList.add(rcKey);

                        // 每录制一个按钮，添加一个圆点
                        IconfontNormal yuandianIconfontNormal = new IconfontNormal(getActivity());
                        yuandianIconfontNormal.setText(getResources().getString(R.string.icon_yuandian));
                        yuandianIconfontNormal.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_corner_radius));
                        yuandianIconfontNormal.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                        yuandianIconfontNormal.setGravity(Gravity.CENTER);
                        yuandian_layout.addView(yuandianIconfontNormal, layoutParams);
                    }
                }
            }
        });

        ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setVisibility(View.VISIBLE);
        // Without a device, tv_right is shown but gets no listener, and long-press drag stays off.
        if (this.appDevice != null) {
            ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(luzhiClickListener);
            //滑动排序
            menuRecyclerView.setLongPressDragEnabled(true);
            menuRecyclerView.setOnItemMoveListener(onItemMoveListener);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // tv_right lives on the host activity, so it is hidden together with this fragment; when
        // shown again with a device, it is pointed back at saveKeysList while recording, else at
        // luzhiClickListener.
        if (hidden) {
            ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setVisibility(View.GONE);
        } else {
            ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setVisibility(View.VISIBLE);
            if (appDevice != null) {
                ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(isLuZhi ? saveKeysList : luzhiClickListener);
            }


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SaveKeyBus bus) {
        // Reloads by rccode and copies the new buttons into the existing appRCKeys rather than
        // assigning a new list, because the listeners read that list and the adapter was built
        // with it.
        appRCTemplate = mgrcService.loadAppRCTemplate(appRCTemplate.getRccode());
        appRCKeys.clear();
        appRCKeys.addAll(appRCTemplate.getKeypanelButtons());
        keysBoardsAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteBus(AddFavoriteBus bus) {// 清空已选按钮和圆点
        // Empties the dots and the selection together so they stay the same length; isLuZhi and
        // tv_right are left unchanged.
        yuandian_layout.setVisibility(View.GONE);
        yuandian_layout.removeAllViews();
        selectFavoriteList.clear();
    }

    /**
     * 滑动排序
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        // Remove, then insert at the target: moving 0 to 2 in [A, B, C, D] gives [B, C, A, D]. The
        // full new order is sent through orderAppRCKeyPanel on each call before the adapter is
        // told.
        @Override public boolean onItemMove(int fromPosition, int toPosition) {
            // 此处进行按钮的交换顺序更新处理

            //先删除再插入，然后通知接口新的顺序

            AppRCKey fromKey=appRCKeys.remove(fromPosition);
            appRCKeys.add(toPosition,fromKey);
            mgrcService.orderAppRCKeyPanel(appRCKeys);

            keysBoardsAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(int position) {

        }
    };
    /**
     * False means taps control the device; true means taps are recorded.
     */
    boolean isLuZhi = false;

    /**
     * 控制按钮录制编辑
     */
    View.OnClickListener luzhiClickListener = new View.OnClickListener() {// 录制按钮的回调接口
        @Override
        public void onClick(View v) {
            // Entering recording shows the dots, colours tv_right orange and rebinds it to
            // saveKeysList, so the next tv_right click opens the save dialog.
            if (!isLuZhi)
            {
                //此处不能重置，不然底下的选中按钮状态消失
                yuandian_layout.setVisibility(View.VISIBLE);
                ToastUtil.showShort("\u5f00\u59cb\u5f55\u5236");
                //改颜色
                ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(null);
                ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(saveKeysList);
            }
            // The flip sits outside the if, so every call inverts isLuZhi.
            isLuZhi = !isLuZhi;
        }
    };

    /**
     * 保存模板到收藏
     */
    View.OnClickListener saveKeysList = new View.OnClickListener() {// 保存按钮的回调接口
        @Override
        public void onClick(View v) {
            new AlertView(getActivity().getResources().getString(R.string.alert_notify),
                    getActivity().getResources().getString(R.string.ifsave_recording_to_faviriters),
                    getActivity().getResources().getString(R.string.alert_cancel),
                    null,
                    new String[]{getActivity().getResources().getString(R.string.dmx512_usecolor),
                    },
                    getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // Only a position other than -1 proceeds. The ArrayList goes into the intent
                    // as a Serializable extra, and selectFavoriteList is not cleared here.
                    if (position != -1) {
                        Intent intent = new Intent(getActivity(), BaocunluzhiActivity.class);
                        intent.putExtra(AppConstant.PARAMS1, selectFavoriteList);
                        intent.putExtra(AppConstant.PARAMS3, appDevice);
                        getActivity().startActivity(intent);

                        //改颜色
                        if (isLuZhi) {
                            ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setTextColor(getResources().getColor(R.color.white));// 取消状态颜色
                            ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(null);
                            ((PreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(luzhiClickListener);
                        }
                        // After restoring white text and luzhiClickListener, this flip ends
                        // recording, so later taps control the device again.
                        isLuZhi = !isLuZhi;
                    }
                }
            }).show();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound views and throws on a second call, so it must run exactly once
        // per onCreateView.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
