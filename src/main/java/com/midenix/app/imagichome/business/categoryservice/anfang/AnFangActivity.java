/*
 * Shows the home's security state and per-room arming, and lets the user arm or disarm the whole
 * system or arm a single room. onCreate fetches the room list once and builds the adapter over it,
 * and later refreshes refill that same list in place. updataStatus maps the security state to a
 * colour, label and icon and tints both the toolbar and the root layout, so the toolbar captured
 * in myToolbar must exist before it runs. While the screen is resumed, a listener limited to
 * security buffer changes reruns updataStatus and setData on the UI thread. Disarming everything
 * needs a gesture check whose outcome returns through onActivityResult.
 */
package com.midenix.app.imagichome.business.categoryservice.anfang;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alertdialog.AlertView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.sdk.bo.SecurityRoomServiceBo;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGPlayingMusicService;
import com.midenix.app.sdk.business.MGSecurityeService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.taishi.library.Indicator;

import java.util.List;

public class AnFangActivity extends BaseActivity implements View.OnClickListener {


    BaseQuickAdapter<SecurityRoomServiceBo, BaseViewHolder> adapter;
    List<SecurityRoomServiceBo> serviceBos;
    MGSecurityeService mgSecurityeService = new MGSecurityeService();
    private MGPlayingMusicService playingMusicService = new MGPlayingMusicService();
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * The colour resource is shared by updataStatus and myToolbar. The orange start value is what
     * the toolbar gets if myToolbar runs before any status is read.
     */
    int colorRes = R.color.anfang_orange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_an_fang);
        initView();
        // initView looks up the header views that updataStatus writes to, so it has to run before
        // the updataStatus call.
        ButterKnife.bind(this);
        setMyTitle("");
        // The adapter holds this list. setData empties and refills it rather than replacing it, so
        // the adapter always sees the current rooms.
        serviceBos = mgSecurityeService.getSecurityRooms();
        updataStatus();
        initRecyclerView(serviceBos);
    }

    private void initRecyclerView(List<SecurityRoomServiceBo> serviceBos) {
        //添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_line_h1_white));
        recyclerView.addItemDecoration(divider);
        List<SecurityRoomServiceBo> data = serviceBos;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<SecurityRoomServiceBo, BaseViewHolder>(R.layout.bufang_list_item, data) {

            @Override
            protected void convert(BaseViewHolder holder, final SecurityRoomServiceBo securityRoomServiceBo) {
                // The row label is the floor name, a space, then the room name, for example "1F"
                // and "Hall" give "1F Hall".
                String louceng = securityRoomServiceBo.getAppFloor().getUseingName() + " " + securityRoomServiceBo.getAppRoom().getUseingName();

                holder.setText(R.id.id_text_left, louceng);
                if (mgSecurityeService.isRoomArming(securityRoomServiceBo.getAppRoom())) {
                    holder.setText(R.id.id_text_right, getString(R.string.do_arm));
                } else {
                    // The right text is cleared explicitly because row views are reused. Without
                    // this, a recycled row could keep another room's armed label.
                    holder.setText(R.id.id_text_right, "");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "roomarming" permission gates the confirmation dialog. Without it,
                        // only a toast is shown and nothing is sent.
                        if (SDKSession.getInstance().isHavingPermission("roomarming")) {
                            AlertView dialogAlert = new AlertView(mContext.getResources().getString(R.string.alert_notify),
                                    mContext.getResources().getString(R.string.room_arm_notify), mContext.getResources().getString(R.string.alert_cancel), null, new String[]{mContext.getResources().getString(R.string.alert_ok)}, AnFangActivity.this, AlertView.Style.Alert, new com.alertdialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // A position of -1 is treated as declining. Any other button
                                    // arms this room by its floor id and room id.
                                    if (position != -1) {
                                        mgSecurityeService.actionRoomArming(securityRoomServiceBo.getAppFloor().getFloorid(), securityRoomServiceBo.getAppRoom().getRoomid());
                                    }
                                }
                            });
                            dialogAlert.show();
                        } else {
                            ToastUtil.showShort(getString(R.string.nopermission));
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    private void setData() {
        // The list is refilled in place so the adapter's reference stays valid.
        // notifyDataSetChanged then rebinds every row with fresh arming labels.
        serviceBos.clear();
        serviceBos.addAll(mgSecurityeService.getSecurityRooms());
        adapter.notifyDataSetChanged();
    }

    protected void refreshMusicStatus() {
        // The music bar is shown according to whether any music is playing. It is checked on
        // resume only.
        showMusciBar(playingMusicService.isHavingPlayingMusics());
    }

    /**
     * 更改背景颜色 状态 右上角图标颜色
     */
    private void updataStatus() {
        // Status 2 is treated as the whole system armed, 1 as disarmed and 0 as room-level arming,
        // and each sets a colour, label and shield icon. Any other value only switches to the
        // unknown colour and leaves the previous label and icon in place.
        int status = mgSecurityeService.getSecurityState();
        if (2 == status) {
            colorRes = R.color.zongbufang;//安防颜色
            mIdZongbufangDunpai.setText(R.string.system_arm);
            mDun.setText(R.string.icon_zongbufang);
        } else if (1 == status) {
            colorRes = R.color.zongchefang_color;
            mIdZongbufangDunpai.setText(R.string.system_disarm);
            mDun.setText(R.string.icon_chefang);
        } else if (0 == status) {
            mIdZongbufangDunpai.setText(R.string.room_arming);
            colorRes = R.color.colorPrimaryOrange;
            mDun.setText(R.string.icon_fenqufang);
        } else {
            colorRes = R.color.weizhi_color;//未知颜色
        }
        // toolbar is null until myToolbar has run, so this method relies on that call having
        // already happened.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        mClRoot.setBackgroundColor(getResources().getColor(colorRes));
    }

    @Override
    protected void myToolbar(Toolbar toolbar) {
        // Keeps the toolbar for later updataStatus calls and paints it with the current colorRes.
        // The music indicator and left icon are then set to white.
        this.toolbar = toolbar;
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorRes));
        View musicBar=toolbar.findViewById(R.id.music_bar);
        Indicator indicator= (Indicator) musicBar.findViewById(R.id.indicator);
        indicator.setBarColor(Color.WHITE);
        TextView toolbarLeftIcon=(TextView) toolbar.findViewById(R.id.toolbar_left_icon);
       toolbarLeftIcon.setTextColor(Color.WHITE);
    }


    private RelativeLayout mRlBufang;
    private RelativeLayout mRlChefang;
    private TextView mIdZongbufangDunpai;
    private IconfontNormal mDun;
    private ConstraintLayout mClRoot;

    private void initView() {
        mRlBufang = (RelativeLayout) findViewById(R.id.rl_bufang);
        mRlChefang = (RelativeLayout) findViewById(R.id.rl_chefang);
        mRlBufang.setOnClickListener(this);
        mRlChefang.setOnClickListener(this);
        mIdZongbufangDunpai = (TextView) findViewById(R.id.id_zongbufang_dunpai);
        mDun = (IconfontNormal) findViewById(R.id.dun);
        mClRoot = (ConstraintLayout) findViewById(R.id.cl_root);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_bufang:
                // Arming everything needs the "arming" permission and a confirmation. Here too,
                // position -1 means declined.
                if (SDKSession.getInstance().isHavingPermission("arming")) {

                    AlertView dialogAlert = new AlertView(mContext.getResources().getString(R.string.alert_notify), mContext.getResources().getString(R.string.arm_all_notify), mContext.getResources().getString(R.string.alert_cancel), null, new String[]{mContext.getResources().getString(R.string.alert_ok)}, this, AlertView.Style.Alert, new com.alertdialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object o, int position) {
                            if (position != -1) {
                                mgSecurityeService.actionAllArming();
                            }
                        }
                    });
                    dialogAlert.show();
                } else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
                break;
            case R.id.rl_chefang:

                if (SDKSession.getInstance().isHavingPermission("disarming")) {
                    //判断有无手势密码
                    String gestureCipher = SDKSession.getInstance().getUserLocalSetting().getGestureCipher();
                    // With no stored gesture, the user is sent to set one up, and nothing is
                    // disarmed afterwards because that screen is started without a request code.
                    // With a stored gesture, the check screen starts with request code 2 and also
                    // receives 2 as PARAMS1.
                    if (TextUtils.isEmpty(gestureCipher)) {
                        startActivity(new Intent(this, SetGesPwdActivity.class));
                    } else {
                        startActivityForResult(new Intent(this, CheckGestureLockActivity.class).putExtra(AppConstant.PARAMS1, 2), 2);
                    }
                } else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 2, the gesture check from the disarm button, disarms the
        // whole system. Any other result leaves the state untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //一次撤防
                case 2:
                    mgSecurityeService.actionAllDisarming();
                    break;
            }

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mgSecurityeService.registerListener(false, new IMGStatusListener() {
            @Override
            public boolean passFilter(CRMDevice device, BufferType type) {
                // Only security buffer changes trigger a refresh. Music and other device updates
                // are ignored here.
                return type == BufferType.SECURITYBUFFER;
            }

            @Override
            public void onDataChange() {
                AnFangActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updataStatus();
                        setData();
                    }
                });
            }
        });
        // The state is read directly on resume, because updates made during the pause were not
        // received.
        updataStatus();
        setData();
        refreshMusicStatus();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the listener is active only while the screen
        // is visible.
        mgSecurityeService.unregisterListener();
    }
}
