/*
 * Shows the favourite-colour page of a DMX512 dimmer remote: the device's saved colour groups
 * appear as a list of swatches, alongside open, close and toggle buttons. A DMX512Control built
 * from the AppDevice argument serves both sides. It supplies the groups and their colours once,
 * when the view is created, and it sends the commands triggered by clicks. A status listener
 * registered in onResume and removed in onPause keeps the activated state of the open and close
 * buttons in step with the device through setData. Tapping a swatch fires that group on the device
 * and then clicks llWendu on the host DimmerRemoteControlActivity.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.bo.DMX512Color;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.rc.DMX512Control;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

import java.util.ArrayList;
import java.util.List;

public class DimmerFavoritesFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_favorites)
    RecyclerView rvFavorites;
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;

    AppDevice appDevice;
    String deviceTitle;
    /**
     * Created in onViewCreated, and only when an AppDevice argument was supplied. It stays null
     * otherwise, which is why most uses check it first.
     */
    DMX512Control dmx512Control;
    ColorFavoritesAdapter colorFavoritesAdapter;
    /**
     * Starts empty and is replaced by the control's list in onViewCreated. The adapter is given
     * that same list object.
     */
    List<AppRCFavoriteGroup> appRCFavoriteGroupList=new ArrayList<>();

    public DimmerFavoritesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @return A new instance of fragment DimmerFavoritesFragment.
     */
    public static DimmerFavoritesFragment newInstance(AppDevice appDevice,String deviceTitle) {
        // The arguments go into a Bundle so that they survive the system recreating the fragment.
        // onCreate reads them back under the same keys.
        DimmerFavoritesFragment fragment = new DimmerFavoritesFragment();
        Bundle args = new Bundle();
        args.putSerializable(AppConstant.APPDEVICE, appDevice);
        args.putSerializable(AppConstant.DEVICETITLE, deviceTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, appDevice and deviceTitle stay null, and onViewCreated then only sets
        // the title.
        if (getArguments() != null) {
            appDevice=(AppDevice)getArguments().getSerializable(AppConstant.APPDEVICE);
            deviceTitle=getArguments().getString(AppConstant.DEVICETITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_dimmer_favorites, container, false);
        // The unbinder is stored so that onDestroyView can release the bound views.
        mUnbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFavorites.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFavorites.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Evaluated once, when the decoration is created, rather than for every item.
            int space=ScreenUtils.dp2px(getActivity(),6.0f);
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the left edge of each row is indented. The other offsets keep whatever the
                // superclass call set.
                outRect.left=space;
            }
        });
        if (appDevice!=null){
            tvTitle.setText(appDevice.getUseingName());
            tv_fontright.setVisibility(View.GONE);
            tv_fontright.setOnClickListener(this);
            rc_top_open.setOnClickListener(this);
            rc_top_close.setOnClickListener(this);
            dmx512Control=new DMX512Control(appDevice);
            // The favourites are read here and again each time the tab is shown again (a colour
            // saved on the picker tab). Status updates through setData change only the buttons.
            appRCFavoriteGroupList=dmx512Control.getFavoriteColorGroups();
            LogUtil.e("搜藏颜色长"+appRCFavoriteGroupList.size());
            colorFavoritesAdapter=new ColorFavoritesAdapter(appRCFavoriteGroupList);
            rvFavorites.setAdapter(colorFavoritesAdapter);
            setData();
        }else{
            tvTitle.setText(deviceTitle);
        }
    }


    /**
     * Reloads the favourites when shown again, so a colour saved on the picker tab is listed; the
     * device listener stays tied to onResume and onPause.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            LogUtil.e("隐藏");
        }else{
            LogUtil.e("显示");
            if (dmx512Control!=null){
                appRCFavoriteGroupList=dmx512Control.getFavoriteColorGroups();
                colorFavoritesAdapter.setNewData(appRCFavoriteGroupList);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Same pairing as in onPause: the listener is registered only when a control exists and is
        // removed when the fragment pauses.
        if (dmx512Control!=null){
            dmx512Control.registerListener(new IMGStatusListener() {
                @Override
                public boolean passFilter(CRMDevice appDevice, BufferType bufferType) {
                    // Accepts only device-buffer updates whose D3, D4 and D5 equal this dimmer's
                    // floor id, room id and device number.
                    if (bufferType == BufferType.DEVICEBUFFER && appDevice.getD3()==DimmerFavoritesFragment.this.appDevice.getFloorid()
                            &&  appDevice.getD4()==DimmerFavoritesFragment.this.appDevice.getRoomid()
                            &&  appDevice.getD5()==DimmerFavoritesFragment.this.appDevice.getDevice()) {
                        return true;
                    }
                    return false;
                }

                /**
                 * 当数据发生改变的时候；通知相应的监听者
                 */
                @Override
                public void onDataChange() {
                    // setData changes views, so it is posted to the host activity's UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setData();
                        }
                    });
                }
            });
        }
        // Also called directly, so the buttons show the current state as soon as the page resumes,
        // before any update arrives. setData checks for a null control itself.
        setData();
    }


    /**
     * Exactly one of the two buttons is activated: open while the device reports on, close while
     * it reports off. Without a control, both keep their previous state.
     */
    private void setData() {
        if (dmx512Control!=null){
            if (dmx512Control.isOn()){
                rc_top_open.setActivated(true);
                rc_top_close.setActivated(false);
            }else{
                rc_top_open.setActivated(false);
                rc_top_close.setActivated(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dmx512Control!=null){
            dmx512Control.unregisterListener();
        }
    }

    @OnClick(R.id.iv_toggle)
    public void onViewClicked(View v) {
        // This handler is bound only to iv_toggle; the id check means any other view passed in
        // does nothing.
        if (v.getId()==R.id.iv_toggle){
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView, so the bound fields must not be used after
        // this point.
        mUnbinder.unbind();
    }


    @Override
    public void onClick(View view) {
        // Open and close are skipped when no control exists. Their listeners are set only in the
        // device branch of onViewCreated anyway.
        switch (view.getId()){
            case R.id.rc_top_open:
                if (dmx512Control!=null){
                    dmx512Control.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if (dmx512Control!=null){
                    dmx512Control.closeDevice();
                }
                break;
            case R.id.tv_fontright:
                dmx512Control.toggleDevice();
                break;
        }
    }

    /**
     * Binds each favourite group to a row showing a colour swatch and the group name. Because rows
     * are recycled, convert sets a new click listener for whichever item is bound.
     */
    private class ColorFavoritesAdapter  extends BaseQuickAdapter<AppRCFavoriteGroup, BaseViewHolder> {
        public ColorFavoritesAdapter(List<AppRCFavoriteGroup> data) {
            super(R.layout.colorfavoites_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AppRCFavoriteGroup item) {
            // The colour is obtained from the control, keyed by the group, rather than read from
            // the group object.
            DMX512Color dmx512Color=dmx512Control.getDMX512ColorByGroup(item);
            View color_group_backcolor=helper.getView(R.id.color_value);
            // Color.rgb packs the three 0–255 channels into an opaque colour; for example, 255,
            // 128 and 0 give 0xFFFF8000.
            int color= Color.rgb(dmx512Color.getRed(),dmx512Color.getGreen(),dmx512Color.getBlue());
            color_group_backcolor.setBackgroundColor(color);
            helper.setText(R.id.color_name,item.getGroupName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Fires the group on the device, then clicks llWendu on the host. The cast
                    // requires this fragment to be hosted by DimmerRemoteControlActivity.
                    dmx512Control.triggerColorGroup(item.getGroupId());
                    ((DimmerRemoteControlActivity)getActivity()).llWendu.performClick();
                }
            });
        }
    }

}
