/*
 * Tablet counterpart of KeyboardFragment: it shows a template's keys in a grid, and a tap either
 * triggers the key on appDevice or, while isLuZhi is true, records it into selectFavoriteList with
 * one dot in yuandian_layout. It drives tv_right on PadPreviewOrOperateRemoteControlActivity.
 * luzhiClickListener starts recording and swaps tv_right to saveKeysList, whose confirmed dialog
 * launches BaocunluzhiActivity and swaps tv_right back. SaveKeyBus reloads the template and
 * AddFavoriteBus clears the selection, both on the main thread. A null device disables control,
 * recording and drag.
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

public class PadKeyboardFragment extends BaseFragment {

    /**
     * RecyclerView
     */
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView menuRecyclerView;
    /**
     * Created in onViewCreated with the appRCKeys instance; changes to that list are reported
     * through notify calls.
     */
    KeysBoardsAdapter keysBoardsAdapter;

    /**
     * The template's key list itself; clicks read it by position, drags reorder it, and onMessage
     * refills it, all in place.
     */
    List<AppRCKey> appRCKeys;
    /**
     * Shared 15dp square size for each dot.
     */
    LinearLayout.LayoutParams layoutParams;
    @BindView(R.id.yuandian_layout)
    LinearLayout yuandian_layout;

    AppRCTemplate appRCTemplate;
    AppDevice appDevice;

    /**
     * Capped at 10 by the click listener; only onAddFavoriteBus empties it.
     */
    ArrayList<AppRCKey> selectFavoriteList = new ArrayList<>();// 选中的收藏模版

    MGRCService mgrcService = new MGRCService();

    public PadKeyboardFragment() {
    }

    /**
     * appRCTemplate must be non-null for onViewCreated; appDevice may be null, leaving the grid
     * display-only.
     */
    public PadKeyboardFragment(AppRCTemplate appRCTemplate, AppDevice appDevice) {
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
        // Must stay paired with the unregister in onDestroyView so that no event reaches the
        // fragment after its views are unbound.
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

        // A 3-column template with 7 keys lays out as rows of 3, 3 and 1.
        menuRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), appRCTemplate.getKeypanelColumns()));

        // Passes three fifths of the screen height, computed left to right in int: a height of
        // 1920 gives 1920/5 = 384, times 3 = 1152, and 1923 also gives 1152 because the division
        // truncates first.
        keysBoardsAdapter = new KeysBoardsAdapter(appDevice, appRCKeys,ScreenUtils.getScreenHeight(getActivity())/5*3);
        menuRecyclerView.setAdapter(keysBoardsAdapter);
        keysBoardsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (appDevice != null) {
                    // i indexes appRCKeys directly, which works because every change to that list
                    // is followed by an adapter notification.
                    AppRCKey rcKey = appRCKeys.get(i);
                    if (!isLuZhi) {
                        mgrcService.triggerRCKey(appDevice, rcKey);//控制
                    } else {// 加到勾选的集合，最多10个
                        // The size test precedes the add, so once 10 keys are held, further taps
                        // only show a toast and no dot appears.
                        if (selectFavoriteList.size() == 10) {
                            ToastUtil.showShort("\u6700\u591a\u53ea\u80fd\u6dfb\u52a010\u4e2a\u6309\u94ae");
                            return;
                        }
                        // Repeated taps on one key add it repeatedly.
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

        ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setVisibility(View.VISIBLE);
        // With no device, tv_right stays without a listener and long-press drag stays disabled.
        if (this.appDevice != null) {
            ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(luzhiClickListener);
            //滑动排序
            menuRecyclerView.setLongPressDragEnabled(true);
            menuRecyclerView.setOnItemMoveListener(onItemMoveListener);
        }


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Because tv_right belongs to the activity, it is hidden while this fragment is hidden; on
        // showing again with a device, its listener is reset to match the current mode.
        if (hidden) {
            ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setVisibility(View.GONE);
        } else {
            ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setVisibility(View.VISIBLE);
            if (appDevice != null) {
                ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(isLuZhi ? saveKeysList : luzhiClickListener);
            }


        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SaveKeyBus bus) {
        // Fetches a fresh template by rccode, then clears and refills the existing appRCKeys so
        // the listeners and the adapter keep working on one list.
        appRCTemplate = mgrcService.loadAppRCTemplate(appRCTemplate.getRccode());
        appRCKeys.clear();
        appRCKeys.addAll(appRCTemplate.getKeypanelButtons());
        keysBoardsAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddFavoriteBus(AddFavoriteBus bus) {// 清空已选按钮和圆点
        // Clears dots and selection in one step, keeping their counts equal; recording mode itself
        // is not changed.
        yuandian_layout.setVisibility(View.GONE);
        yuandian_layout.removeAllViews();
        selectFavoriteList.clear();
    }

    /**
     * 滑动排序
     */
    private OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
        // Moving 3 to 1 in [A, B, C, D] removes D and inserts it at 1, giving [A, D, B, C]. The
        // whole list is then sent to orderAppRCKeyPanel, and the adapter is notified last.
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
     * Selects between control mode (false) and recording mode (true) for grid taps.
     */
    boolean isLuZhi = false;

    /**
     * 控制按钮录制编辑
     */
    View.OnClickListener luzhiClickListener = new View.OnClickListener() {// 录制按钮的回调接口
        @Override
        public void onClick(View v) {
            // Starting recording shows the dot row, turns tv_right orange and makes its next click
            // open the save dialog.
            if (!isLuZhi)
            {
                //此处不能重置，不然底下的选中按钮状态消失
                yuandian_layout.setVisibility(View.VISIBLE);
                ToastUtil.showShort("\u5f00\u59cb\u5f55\u5236");
                //改颜色
                ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(null);
                ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(saveKeysList);
            }
            // Inverted on every call, since it sits outside the if.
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
                    // Any position other than -1 continues; selectFavoriteList goes into the
                    // intent as a Serializable ArrayList and stays uncleared here.
                    if (position != -1) {
                        Intent intent = new Intent(getActivity(), BaocunluzhiActivity.class);
                        intent.putExtra(AppConstant.PARAMS1, selectFavoriteList);
                        intent.putExtra(AppConstant.PARAMS3, appDevice);
                        getActivity().startActivity(intent);

                        //改颜色
                        if (isLuZhi) {
                            ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setTextColor(getResources().getColor(R.color.white));// 取消状态颜色
                            ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(null);
                            ((PadPreviewOrOperateRemoteControlActivity) getActivity()).tv_right.setOnClickListener(luzhiClickListener);
                        }
                        // Recording ends here, after tv_right is turned white and rebound to
                        // luzhiClickListener.
                        isLuZhi = !isLuZhi;
                    }
                }
            }).show();
        }
    };


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it runs twice, so it is called once per binding made in onCreateView.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
