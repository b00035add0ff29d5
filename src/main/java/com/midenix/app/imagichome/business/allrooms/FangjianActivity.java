/*
 * Shows one room's screen with two bottom tabs, each of which swaps a fragment into frame_layout
 * built from the FangjianBean passed in the launching Intent under "data". The tab chosen last is
 * kept in the user's local setting as lvl2LastMenu. On create, that tab is restored by simulating
 * a click on its container. Also on create, one instruction carrying the room's floor and room ids
 * is sent. While the activity is resumed, a playing-music listener keeps the music bar in step
 * with whether any music is playing.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGPlayingMusicService;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FangjianActivity extends BaseActivity {

    @BindView(R.id.id_huanjing_line)
    View idHuanjingLine;
    @BindView(R.id.id_dianbiao_icon)
    IconfontNormal idHuanjingIcon;
    @BindView(R.id.id_huanjing_text)
    TextView idHuanjingText;
    @BindView(R.id.id_shebei_line)
    View idShebeiLine;
    @BindView(R.id.id_shuibiao_icon)
    IconfontNormal idShebeiIcon;
    @BindView(R.id.id_shebei_text)
    TextView idShebeiText;
    @BindView(R.id.id_dianbiao_container)
    RelativeLayout idBottomHuanjingContainer;
    @BindView(R.id.id_shuibiao_container)
    RelativeLayout idBottomShebeiContainer;
    /**
     * Room handed in by the caller; it may be null, and it is passed unchanged to whichever tab
     * fragment is shown.
     */
    private FangjianBean fangjianBean;
    /**
     * Last value read from mgPlayingMusicService; it is refreshed on resume and on every change
     * that passes the listener's filter.
     */
    public boolean havingPlayingMusics;
    /**
     * Null when the session has no local setting; then the tab choice is neither restored nor
     * saved.
     */
    UserLocalSetting setting;
    MGSettingService settingService = new MGSettingService();
    /**
     * The same instance registers the listener in onResume and unregisters it in onPause, so those
     * two calls pair up.
     */
    MGPlayingMusicService mgPlayingMusicService = new MGPlayingMusicService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangjian);
        // Binding must happen before setTabLayoutListener and the clicks below, which all use the
        // bound views.
        ButterKnife.bind(this);
        setting =  SDKSession.getInstance().getUserLocalSetting();
        // The bean is read before any tab is clicked because both fragment factories receive it.
        fangjianBean = (FangjianBean) getIntent().getSerializableExtra("data");
        EventBus.getDefault().register(this);
        // Listeners must be attached before performClick, which only runs an attached listener; in
        // the other order no fragment would load.
        setTabLayoutListener();
        // Any value other than "shebei", including null, falls back to the huanjing tab. For
        // example, lvl2LastMenu "shebei" clicks the shebei container, which restyles the tabs,
        // saves "shebei" again and shows FangjianShebeiFragment.
        if(null != setting){
            String lvl2LastMenu = setting.getLvl2LastMenu();
            if("huanjing".equals(lvl2LastMenu)){
                idBottomHuanjingContainer.performClick();
            }else if("shebei".equals(lvl2LastMenu)){
                idBottomShebeiContainer.performClick();
            }else{
                idBottomHuanjingContainer.performClick();
            }
        }else{
            idBottomHuanjingContainer.performClick();
        }

        // Any exception here, such as from a bean whose room is null, is printed and ignored so
        // the screen still opens.
        try{
            //获取相应房间数据,获得：floorId,roomId
            if( null != fangjianBean ){

                AppRoom appRoom = fangjianBean.getRoom().getAppRoom();

                // Sent asynchronously; only the floor and room ids vary, and the other arguments
                // are fixed.
                SDKSession.getInstance()
                        .getKlwCom()
                        .asynSend(new Instruction(19, appRoom.getFloorid(), appRoom.getRoomid(), 0, 0, 0, 0));

            }
        }catch(Exception e){
            e.printStackTrace();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void eventNone(Integer bus) {

    }

    /**
     * Each click restyles both tabs and replaces the shown fragment, so clicking the tab already
     * shown rebuilds its fragment.
     */
    private void setTabLayoutListener(){
        idBottomHuanjingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabLayout(true);
                addFangjianHuanjingFragment();

            }
        });


        idBottomShebeiContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabLayout(false);
                addShebeiFragment();

            }
        });
    }

    //1:设置 点击设备的状态
    private void setTabLayout(boolean isDianbiaoFragment){
        // The two tabs always get opposite flags, so exactly one of them is highlighted.
        setHuangjingLayout(isDianbiaoFragment);
        setShebeiLayout(!isDianbiaoFragment);
    }

    //电表初始化和点击状态
    private void setHuangjingLayout(boolean isChoosed) {
        int dianbiaoTextColor, lineColor;
        if (isChoosed) {
            dianbiaoTextColor = ContextCompat.getColor(this, R.color.colorPrimaryOrange);
        } else {
            dianbiaoTextColor = ContextCompat.getColor(this, R.color.white);
        }
        // Colour 0 is fully transparent, which hides the underline of the unselected tab.
        lineColor = isChoosed ? ContextCompat.getColor(this, R.color.colorPrimaryOrange) : 0;

        idHuanjingIcon.setTextColor(dianbiaoTextColor);
        idHuanjingText.setTextColor(dianbiaoTextColor);
        idHuanjingLine.setBackgroundColor(lineColor);
        int drawRes = isChoosed ? R.drawable.circle_fangjian_bottom_bg : R.drawable.drawable_transparent;
        idHuanjingIcon.setBackgroundResource(drawRes);
    }
    //水表初始化和点击状态
    private void setShebeiLayout(boolean isShuibiaoFragment) {
        int  shuibiaoTextColor, lineColor;
        if (isShuibiaoFragment) {
            shuibiaoTextColor = ContextCompat.getColor(this, R.color.colorPrimaryOrange);
        } else {
            shuibiaoTextColor = ContextCompat.getColor(this, R.color.white);
        }
        lineColor = isShuibiaoFragment ? ContextCompat.getColor(this, R.color.colorPrimaryOrange) : 0;

        idShebeiIcon.setTextColor(shuibiaoTextColor);
        idShebeiText.setTextColor(shuibiaoTextColor);
        idShebeiLine.setBackgroundColor(lineColor);
        int drawRes = isShuibiaoFragment ? R.drawable.circle_fangjian_bottom_bg : R.drawable.drawable_transparent;
        idShebeiIcon.setBackgroundResource(drawRes);
    }


    //加载环境Fragment
    private void addFangjianHuanjingFragment(){
        // The choice is saved before the fragment swap so the next onCreate reopens this tab.
        if (setting != null) {
            setting.setLvl2LastMenu("huanjing");
            settingService.saveUserSetting(setting);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment is in frame_layout, so only one tab's fragment exists
        // at a time.
        transaction.replace(R.id.frame_layout, FangjianHuanjingFragment.newInstance(fangjianBean));
        // commit is asynchronous; the new fragment is attached on a later pass of the main thread.
        transaction.commit();
    }
    //加载设备Fragment
    private void addShebeiFragment(){

        if (setting != null) {
            setting.setLvl2LastMenu("shebei");
            settingService.saveUserSetting(setting);
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.frame_layout, FangjianShebeiFragment.newInstance(fangjianBean));
        transaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the shebei fragment, which also stores
        // "shebei" as the last menu.
        if (resultCode == RESULT_OK && requestCode == 1){
            LogUtil.e("FangjianActivity");
            addShebeiFragment();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is read once before listening, so the bar is correct even if no change ever
        // arrives.
        getPlayList();
        mgPlayingMusicService.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                // The refresh is posted so getPlayList always runs on the UI thread, whichever
                // thread delivers the change.
                FangjianActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPlayList();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                // Only device-buffer changes whose D5 equals 3 cause a refresh; all others are
                // filtered out.
                return bufferType == BufferType.DEVICEBUFFER && device.getD5() == 3;
            }
        });
    }

    /**
     * Caches the flag in havingPlayingMusics and then passes it to showMusciBar.
     */
    private void getPlayList(){
        //1.在播歌曲列表
        this.havingPlayingMusics = mgPlayingMusicService.isHavingPlayingMusics();
        showMusciBar(this.havingPlayingMusics);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No refresh runs while paused, and each resume registers a fresh listener.
        mgPlayingMusicService.unregisterListener();
    }
}
