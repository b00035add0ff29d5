/*
 * Shows and controls one music player device in a room. The device, its room and its floor name
 * come in through the launching Intent, and every refresh redraws all controls from the device's
 * current state through MusicUtil. Each onResume redraws once and registers a status listener with
 * MGMusicService whose filter passes only updates for this device's floor, room and device
 * numbers; matching changes redraw again on the UI thread, and onPause unregisters the listener.
 * When the device is on and playing the TF channel, a folder button opens a popup of the device's
 * folders plus a settings entry: picking a folder switches to it, and the settings entry opens
 * YinyueWenjianjiaActivity with the folder list.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.utils.MusicUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppMusicFolder;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import java.util.ArrayList;
import java.util.List;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class YinYueBofangqiActivity extends BaseActivity {
    @BindView(R.id.diyin_seekbar)
    DiscreteSeekBar diyinSeekbar;
    @BindView(R.id.id_channel)
    TextView idChannel;
    @BindView(R.id.id_qiehuan_wenjianjia)
    TextView qiehuan_wenjianjia;
    @BindView(R.id.id_louceng)
    TextView idLouceng;
    @BindView(R.id.id_play_switch)
    IconfontNormal idPlaySwitch;
    @BindView(R.id.id_fm)
    TextView idFm;
    @BindView(R.id.id_tf2)
    TextView idTf2;
    @BindView(R.id.id_tf1)
    TextView idTf1;
    @BindView(R.id.id_au)
    TextView idAu;
    @BindView(R.id.id_play_previous)
    IconfontNormal idPlayPrevious;
    @BindView(R.id.id_play_stop)
    IconfontNormal idPlayStop;
    @BindView(R.id.id_play_next)
    IconfontNormal idPlayNext;
    @BindView(R.id.id_img)
    ImageView idImg;
    @BindView(R.id.yinliang_mute)
    IconfontNormal yinliangMute;
    @BindView(R.id.yinliang_jian)
    IconfontNormal yinliangJian;
    @BindView(R.id.yinliang_seekbar)
    DiscreteSeekBar yinliangSeekbar;
    @BindView(R.id.yinliang_jia)
    IconfontNormal yinliangJia;
    @BindView(R.id.gaoyin_jian)
    IconfontNormal gaoyinJian;
    @BindView(R.id.gaoyin_seebar)
    DiscreteSeekBar gaoyinSeebar;
    @BindView(R.id.gaoyin_jia)
    IconfontNormal gaoyinJia;
    @BindView(R.id.diyin_jian)
    IconfontNormal diyinJian;
    @BindView(R.id.diyin_jia)
    IconfontNormal diyinJia;


    /**
     * Read once from the Intent in getIntentData and passed to showName as the floor label.
     */
    private String floorName;
    private AppRoom appRoom;
    private AppDevice device;
    /**
     * One service per activity; the listener registered on it in onResume is paired with
     * unregisterListener in onPause.
     */
    protected MGMusicService musicService = new MGMusicService();
    private MusicUtil musicUtil = new MusicUtil();
    /**
     * Folder list as last read from the service in initItem for the TF channel, without the extra
     * settings entry; this is the list handed to the folder settings screen.
     */
    ArrayList<AppMusicFolder> subAppMusicFloders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bofangqiyemian);
        ButterKnife.bind(this);
        setMyTitle(R.string.music);
        // Must run here, before onResume, because initViews and the status filter both read
        // device.
        getIntentData();
        idPlaySwitch.setVisibility(View.GONE);

    }

    /**
     * [功能]切换TF文件夹
     */
    private void qiehuanWenjianjia(final List<AppMusicFolder> appMusicFloders) {
        PopupMenuView popupMenuView = new PopupMenuView(mContext, R.layout.fangjian_pop_item);
        List<OptionMenu> fangjianOptionMenus = new ArrayList<>();
        for (AppMusicFolder curFolder : appMusicFloders) {

            // Id -1 marks the settings entry appended in initItem, which shows its plain name,
            // while real folders show their in-use name.
            if (curFolder.getId() == -1) {
                fangjianOptionMenus.add(new OptionMenu(curFolder.getName()));
            } else {
                fangjianOptionMenus.add(new OptionMenu(curFolder.getUseingName()));
            }

        }
        popupMenuView.setMenuItems(fangjianOptionMenus);
        popupMenuView.setOrientation(LinearLayout.VERTICAL);
        popupMenuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
            @Override
            public boolean onOptionMenuClick(int position, OptionMenu menu) {
                // Menu positions equal list indexes because the menu was built from the same list
                // in order; with three folders plus settings, position 3 is the settings entry.
                AppMusicFolder appMusicFolder = appMusicFloders.get(position);
                if (appMusicFolder.getId() == -1) {
                    // Passes the list without the settings entry, so the settings screen only sees
                    // real folders.
                    startActivity(new Intent(YinYueBofangqiActivity.this, YinyueWenjianjiaActivity.class).putExtra(AppConstant.PARAMS1, subAppMusicFloders));
                } else {
                    musicService.switchFloder(device, appMusicFolder);
                }

                return true;
            }
        });

        popupMenuView.show(qiehuan_wenjianjia);
    }

    /**
     * @Description 页面元素初始化
     */
    private void initViews() {
        // getSerializableExtra gives null when the Intent had no PARAMS1 extra; then nothing is
        // drawn.
        if (device == null) {
            return;
        }
        initItem();
    }

    /**
     * description: 按设备状态刷新页面元素
     */
    private void initItem() {

        //显示设备名称
        musicUtil.showName(idLouceng, floorName, appRoom.getUseingName(), device.getUseingName());
        //显示背景图片
        musicUtil.showBackgroud(mContext, idImg, appRoom);
        //设备开关，频道切换
        musicUtil.changeSwitchAndChannelBtnStatus(mContext, rightIconView, idChannel, device);

        //播放按键,按钮显示方法,其他按键
        musicUtil.otherBtnFromPlayer(mContext, idPlayPrevious, idPlayNext, idPlayStop, idAu, idTf1, idTf2, idFm, device);
        //音量，高音,低音
        musicUtil.yinliang(this, yinliangMute, yinliangJian, yinliangSeekbar, yinliangJia, device);
        // Treble and bass are wired like volume, each with decrease, bar and increase controls but
        // no mute.
        musicUtil.gaoyin(this, gaoyinJian, gaoyinSeebar, gaoyinJia, device);
        musicUtil.diyin(this, diyinJia, diyinSeekbar, diyinJian, device);

        // Rebuilt on every refresh, and the click listener below captures this new list, so the
        // popup shows the folders as of the last refresh.
        final List<AppMusicFolder> appMusicFloders;
        String channel = musicService.getPlayingChannel(device);
        // Folder switching only applies while the device is on and on the TF channel; in every
        // other state the button is INVISIBLE, so it keeps its layout space.
        if (musicService.isOn(device) && channel.equals("TF")) {
            qiehuan_wenjianjia.setVisibility(View.VISIBLE);
            //显示文件切换文件模式有几个子文件夹
            appMusicFloders = new ArrayList<>();
            // The cast needs the service to return an ArrayList; the same object is kept in
            // subAppMusicFloders so it can travel as a Serializable extra.
            subAppMusicFloders = (ArrayList<AppMusicFolder>) musicService.getAppMusicFloders(device);
            appMusicFloders.addAll(subAppMusicFloders);
            // Appends an entry with id -1 at the end, which qiehuanWenjianjia treats as the
            // settings entry; two device folders give a three-item menu.
            AppMusicFolder appMusicFolder = new AppMusicFolder();
            appMusicFolder.setName(getResources().getString(R.string.setting));
            appMusicFolder.setId(-1);
            appMusicFloders.add(appMusicFolder);

            qiehuan_wenjianjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qiehuanWenjianjia(appMusicFloders);
                }
            });
        } else {
            qiehuan_wenjianjia.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // PARAMS1 carries the device, PARAMS2 its room and PARAMS3 the floor name; a launcher that
        // passes a device must also pass the room, since initItem uses it directly.
        device = (AppDevice) intent.getSerializableExtra(AppConstant.PARAMS1);
        appRoom = (AppRoom) intent.getSerializableExtra(AppConstant.PARAMS2);
        floorName = intent.getStringExtra(AppConstant.PARAMS3);
    }


    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);

        // Styles the right title slot as the orange power glyph at size 24.
        textView.setTextColor(ContextCompat.getColor(YinYueBofangqiActivity.this, R.color.colorPrimaryOrange));
        textView.setTextSize(24);
        textView.setText(getString(R.string.icon_kaiguan));
    }


    @Override
    protected void onPause() {
        // Unregisters before super.onPause so no status callback starts a redraw once the activity
        // leaves the foreground.
        musicService.unregisterListener();

        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from current state first, because no listener was registered while paused.
        initViews();

        musicService.registerListener(false, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // The status callback is not assumed to run on the main thread, so the redraw is
                // posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initViews();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Passes only updates whose D3, D4 and D5 equal this device's floor id, room id
                // and device number; floor 1, room 2, device 5 matches D3=1, D4=2, D5=5 and
                // ignores D5=6.
                if (YinYueBofangqiActivity.this.device == null) {
                    return false;
                }
                return YinYueBofangqiActivity.this.device.getFloorid() == device.getD3()
                        && YinYueBofangqiActivity.this.device.getRoomid() == device.getD4() &&
                        YinYueBofangqiActivity.this.device.getDevice() == device.getD5();

            }
        });
    }

}
