/*
 * Shows a gesture pad plus optional rows of header and footer buttons for one remote-control
 * template. Each gesture on the pad is mapped to the template's matching key and sent through
 * MGRCService for the device. When the template has no key for a gesture, a short toast says so
 * instead. The header and footer lists are sized so that all their buttons fit in a single row,
 * which is why the column counts must be set before initRecycleView builds the grid managers.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.business.adapter.GestureKeysAdapter;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.gesture.GesturePanel;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.base.AppConstant;

/**
 * 手势界面
 */
public class GestureFragment extends BaseFragment {
    @BindView(R.id.top_recyclerview)
    RecyclerView topRecyclerview;
    @BindView(R.id.bottom_recyclerview)
    RecyclerView bottomRecyclerview;
    @BindView(R.id.gesture_panel)
    RelativeLayout gesture_panel;

    /**
     * Both counts stay 1 when the matching button list is empty; otherwise onViewCreated sets them
     * to the list size.
     */
    private int topColumns =1;              //顶部控件列数
    private int bottomColumns =1;           //底部控件列数
    /**
     * Wraps the gesture_panel layout and reports recognised gestures to the listener set in
     * onViewCreated.
     */
    private GesturePanel gesturePanel;      //手势操作
    private  MGRCService mgrcService = new MGRCService();

    AppRCTemplate appRCTemplate;
    private AppDevice appDevice;

    public GestureFragment() {
    }

    /**
     * onViewCreated reads appRCTemplate's header and footer lists directly, so a template is
     * needed before the view is created.
     */
    public GestureFragment(AppRCTemplate appRCTemplate, AppDevice appDevice) {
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
        View contentView = inflater.inflate(R.layout.fragment_gesture, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化手势操作
        gesturePanel = new GesturePanel(getActivity(),gesture_panel);
        if (appDevice !=null){
            // The listener is attached only when there is a device to send keys to; without one,
            // the panel still exists but no keys are sent.
            gesturePanel.setOnGesturePanelListener(new GesturePanel.GesturePanelListener() {
                @Override
                public void onGestureLeft() {
                    // Every gesture method follows this pattern. With no template nothing happens;
                    // with a bound key, that key is triggered for appDevice; with no key, a toast
                    // reports it.
                    if (appRCTemplate != null){
                        if (appRCTemplate.getGestureLeft() != null) {
                            mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureLeft());
                        } else {
                            // i18nValue is given a Chinese and an English message for the same
                            // toast.
                            Toast.makeText(getContext(),SDKTool.i18nValue("未绑定动作","No Left Action!"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onGestureRight() {
                    if (appRCTemplate != null) {
                        if (appRCTemplate.getGestureRight() != null) {
                            mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureRight());
                        } else {
                            Toast.makeText(getContext(),SDKTool.i18nValue("未绑定动作","No Right Action!"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onGestureUp() {
                    if (appRCTemplate != null) {
                        if (appRCTemplate.getGestureUp() != null) {
                            mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureUp());
                        } else {
                            Toast.makeText(getContext(),SDKTool.i18nValue("未绑定动作","No Up Action!"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onGestureDown() {
                    if (appRCTemplate != null) {
                        if (appRCTemplate.getGestureDown() != null) {
                            mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureDown());
                        } else {
                            Toast.makeText(getContext(),SDKTool.i18nValue("未绑定动作","No Down Action!"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onGestureBack() {
                    if (appRCTemplate != null) {
                        if (appRCTemplate.getGestureBack() != null) {
                            mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureBack());
                        } else {
                            Toast.makeText(getContext(),SDKTool.i18nValue("未绑定动作","No Back Action!"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onGestureMenu() {
                    if (appRCTemplate != null) {
                        if (appRCTemplate.getGestureMenu() != null) {
                            mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureMenu());
                        } else {
                            Toast.makeText(getContext(),SDKTool.i18nValue("未绑定动作","No Menu Action!"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                @Override
                public void onGestureOK() {
                    if (appRCTemplate != null) {
                        if (appRCTemplate.getGestureOk() != null) {
                            mgrcService.triggerRCKey(appDevice, appRCTemplate.getGestureOk());
                        } else {
                            Toast.makeText(getContext(),SDKTool.i18nValue("未绑定动作","No OK Action!"),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }

        // A non-empty header list shows the top row with one column per button, so 4 buttons give
        // topColumns = 4 and one row of four. An empty list hides the row and leaves topColumns at
        // 1.
        if(!EmptyUtil.isEmpty(appRCTemplate.getHeaderButtons())){
            topRecyclerview.setVisibility(View.VISIBLE);
            topColumns = appRCTemplate.getHeaderButtons().size();
            topRecyclerview.setAdapter(new GestureKeysAdapter(appDevice,appRCTemplate.getHeaderButtons()));
        }else {
            topRecyclerview.setVisibility(View.GONE);
        }

        // Footer buttons are handled the same way for the bottom row and bottomColumns.
        if(!EmptyUtil.isEmpty(appRCTemplate.getFooterButtons())){
            bottomRecyclerview.setVisibility(View.VISIBLE);
            bottomColumns = appRCTemplate.getFooterButtons().size();
            bottomRecyclerview.setAdapter(new GestureKeysAdapter(appDevice,appRCTemplate.getFooterButtons()));
        }else {
            bottomRecyclerview.setVisibility(View.GONE);
        }

        // Must run after both column counts are set, because GridLayoutManager takes its span
        // count when constructed.
        initRecycleView();

    }

    /**
     * Builds one grid manager per row from the column counts and adds 6 dp spacing. The top row
     * gets left and top gaps, and the bottom row gets left and bottom gaps.
     */
    private void initRecycleView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),topColumns);
        GridLayoutManager bottomLayoutManager = new GridLayoutManager(getActivity(),bottomColumns);
        topRecyclerview.setLayoutManager(gridLayoutManager);
        bottomRecyclerview.setLayoutManager(bottomLayoutManager);

        topRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            // dp2px converts the 6 dp gap to pixels for the current screen density, so the gap
            // keeps its visual size across screens.
            int space = ScreenUtils.dp2px(getActivity(),6.0F);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = space;
                outRect.top = space;
            }
        });

        bottomRecyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            int space = ScreenUtils.dp2px(getActivity(),6.0F);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = space;
                outRect.bottom = space;
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view bindings are released here; this fragment holds no EventBus registration.
        mUnbinder.unbind();
    }
}
