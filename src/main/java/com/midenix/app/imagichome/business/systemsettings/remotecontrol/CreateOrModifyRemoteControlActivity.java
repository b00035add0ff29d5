/*
 * Lists every key slot of one remote-control template so the user can build a new template or edit
 * an existing one. onCreate either creates a fresh template or loads the one whose code came in
 * the intent. initHasAppRCTemplate then turns its header, footer and key-panel lists and its
 * single gesture keys into one row group each and hands them to the adapter. The activity
 * registers on EventBus in onCreate and unregisters in onDestroy; while registered, every
 * SaveKeyBus event reloads the template by the same rccode and rebuilds the rows. Saving goes
 * through a naming screen opened for result, and a RESULT_OK reply closes this screen as well.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.CreateRemoteAdapter;
import com.midenix.app.imagichome.eventbusBean.SaveKeyBus;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.MyDecoration;
import com.midenix.smartlifelibrary.vo.ModifyKeyVo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增或者编辑遥控器
 */
public class CreateOrModifyRemoteControlActivity extends BaseActivity{


    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.euqipment_list)
    RecyclerView euqipmentList;

    AppRCTemplate appRCTemplate;
    /**
     * Null only until onCreate runs; after that it always holds the template's code, which
     * onMessage uses to reload the stored template.
     */
    String rccode = null;
    MGRCService mgrcService = new MGRCService();



    /**
     * Starts with an empty list; the rows are supplied later through setStickyData, both on first
     * display and after each reload.
     */
    private CreateRemoteAdapter remoteControlItemAdapter = new CreateRemoteAdapter(new ArrayList<>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_remote_control);
        ButterKnife.bind(this);

         //注册订阅者
         EventBus.getDefault().register(this);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.title_button_save));
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
        tvTitle.setText(getResources().getString(R.string.create_control));
        Intent intent = getIntent();
        rccode = intent.getStringExtra(AppConstant.RCCODE);
        // A missing RCCODE extra means create mode: the service makes a new template and its
        // generated code is kept so later reloads find the same template.
        if(rccode == null){
            appRCTemplate = mgrcService.createNewRCTemplate();
            rccode = appRCTemplate.getRccode();
        }else {
            appRCTemplate = mgrcService.loadAppRCTemplate(rccode);
        }
        initHasAppRCTemplate(appRCTemplate);



        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        euqipmentList.addItemDecoration(new MyDecoration(this,RecyclerView.HORIZONTAL));
        euqipmentList.setLayoutManager(mLayoutManager);
        euqipmentList.setAdapter(remoteControlItemAdapter);


    }
    /**
     * Builds ten ModifyKeyVo groups in a fixed display order: top bar, bottom bar, key panel, then
     * left, right, up, down, tap, back and menu gestures. positionType does not follow that order
     * (1, 2, 0, 3, 4, 5, 6, 9, 7, 8), so list index and positionType must not be confused. For
     * example, the key panel is the third row but has positionType 0.
     */
    private void initHasAppRCTemplate(AppRCTemplate appRCTemplate) {
        List<ModifyKeyVo> keyList = new ArrayList<>();
        List<AppRCKey> headerButtons = appRCTemplate.getHeaderButtons();
        ModifyKeyVo vo1 = new ModifyKeyVo();
        vo1.keyCategory = getResources().getString(R.string.Gesture_Top_Bar);

        // Both a null and an empty list end up as null in the group, so the adapter only has one
        // "no keys" value to handle.
        if(EmptyUtil.isEmpty(headerButtons)){
             vo1.appRCKeyList = null;
        }else {
            vo1.appRCKeyList = headerButtons;
        }
        vo1.positionType = 1;

        keyList.add(vo1);

        List<AppRCKey> footerButtons = appRCTemplate.getFooterButtons();
        ModifyKeyVo vo2 = new ModifyKeyVo();
        vo2.keyCategory = getResources().getString(R.string.Gesture_Bottom_Bar);
        if(EmptyUtil.isEmpty(footerButtons)){
            vo2.appRCKeyList = null;
        }else {
            vo2.appRCKeyList = footerButtons;
        }
        vo2.positionType = 2;
        keyList.add(vo2);


        List<AppRCKey> keypanelButtons = appRCTemplate.getKeypanelButtons();
        ModifyKeyVo vo3 = new ModifyKeyVo();
        vo3.keyCategory = getResources().getString(R.string.Key_panel);
        if(EmptyUtil.isEmpty(keypanelButtons)){
            vo3.appRCKeyList = null;

        }else {
            vo3.appRCKeyList = keypanelButtons;
        }
        vo3.positionType = 0;
        keyList.add(vo3);

        AppRCKey gestureLeft = appRCTemplate.getGestureLeft();
        ModifyKeyVo vo4 = new ModifyKeyVo();
        vo4.keyCategory = getResources().getString(R.string.Gesture_Left);
        // A gesture holds at most one key, so it is wrapped in a one-element list to fit the same
        // group shape as the button bars; a missing gesture leaves the list null.
        if(null != gestureLeft){
            List<AppRCKey> appRCKeys1 = new ArrayList<>();
            appRCKeys1.add(gestureLeft);
             vo4.appRCKeyList = appRCKeys1;
        }else {
             vo4.appRCKeyList = null;
        }
        vo4.positionType = 3;
        keyList.add(vo4);

        AppRCKey gestureRight = appRCTemplate.getGestureRight();
        ModifyKeyVo vo5 = new ModifyKeyVo();
        vo5.keyCategory = getResources().getString(R.string.Gesture_Right);
        if(gestureRight != null){
            List<AppRCKey> appRCKeys1 = new ArrayList<>();
            appRCKeys1.add(gestureRight);
            vo5.appRCKeyList = appRCKeys1;
        }else {
            vo5.appRCKeyList = null;
        }
        vo5.positionType = 4;
        keyList.add(vo5);


        AppRCKey gestureUp = appRCTemplate.getGestureUp();
        ModifyKeyVo vo6 = new ModifyKeyVo();
        vo6.keyCategory = getResources().getString(R.string.Gesture_Up);
        if(gestureUp != null){
            List<AppRCKey> appRCKeys1 = new ArrayList<>();
            appRCKeys1.add(gestureUp);
            vo6.appRCKeyList = appRCKeys1;
        }else {
            vo6.appRCKeyList = null;
        }
        vo6.positionType = 5;
        keyList.add(vo6);



        AppRCKey gestureDown = appRCTemplate.getGestureDown();
        ModifyKeyVo vo7 = new ModifyKeyVo();
        vo7.keyCategory = getResources().getString(R.string.Gesture_Down);
        if(gestureDown != null){
            List<AppRCKey> appRCKeys1 = new ArrayList<>();
            appRCKeys1.add(gestureDown);
            vo7.appRCKeyList = appRCKeys1;
        }else {
            vo7.appRCKeyList = null;
        }
        vo7.positionType = 6;
        keyList.add(vo7);



        AppRCKey gestureok = appRCTemplate.getGestureOk();
        ModifyKeyVo vo8 = new ModifyKeyVo();
        vo8.keyCategory = getResources().getString(R.string.Gesture_Tap);
        if(gestureok != null){
            List<AppRCKey> appRCKeys1 = new ArrayList<>();
            appRCKeys1.add(gestureok);
            vo8.appRCKeyList = appRCKeys1;
        }else {
            vo8.appRCKeyList = null;
        }
        // Tap is shown before back and menu but carries positionType 9, while back and menu use 7
        // and 8.
        vo8.positionType = 9;
        keyList.add(vo8);


        AppRCKey gestureBack = appRCTemplate.getGestureBack();
        ModifyKeyVo vo9 = new ModifyKeyVo();
        vo9.keyCategory = getResources().getString(R.string.Gesture_Back);
        if(gestureBack != null){
            List<AppRCKey> appRCKeys1 = new ArrayList<>();
            appRCKeys1.add(gestureBack);
            vo9.appRCKeyList = appRCKeys1;
        }else {
            vo9.appRCKeyList = null;
        }
        vo9.positionType = 7;
        keyList.add(vo9);



       AppRCKey gestureMenu = appRCTemplate.getGestureMenu();
        ModifyKeyVo vo10 = new ModifyKeyVo();
        vo10.keyCategory = getResources().getString(R.string.Gesture_Menu);
        if(gestureMenu != null){
            List<AppRCKey> appRCKeys1 = new ArrayList<>();
            appRCKeys1.add(gestureMenu);
            vo10.appRCKeyList = appRCKeys1;
        }else {
            vo10.appRCKeyList = null;
        }
        vo10.positionType = 8;
        keyList.add(vo10);
        // The template is passed along with the rows, so the adapter receives both the key groups
        // and the template they belong to.
        remoteControlItemAdapter.setStickyData(appRCTemplate, keyList);
    }




    @OnClick({R.id.iv_toggle, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                // The whole template goes to the naming screen as an extra; request code 1 is the
                // value onActivityResult checks.
                Intent intent = new Intent(mContext, SaveRemoteNameActivity.class).
                        putExtra(AppConstant.APPRCTEMPLATE,appRCTemplate);
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reply to request 1 closes this screen; backing out of the naming
        // screen returns here with the list intact.
        if(resultCode == RESULT_OK && requestCode ==1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops SaveKeyBus events from reaching a destroyed activity and from
        // keeping it referenced by the bus.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Runs on the main thread because it rebuilds adapter data; the event payload is ignored and
     * the template is re-read from the service, so the rows show what was actually stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(SaveKeyBus keyBus){
        //更新UI
        appRCTemplate = mgrcService.loadAppRCTemplate(rccode);
        initHasAppRCTemplate(appRCTemplate);
    }
}
