/*
 * Shows the signed-in user's family members in a list and lets the user delete a member or
 * subscribe to that member's doorbell account. loadMembers fetches the members from AKUService and
 * refills the one deviceList instance that MemberAdapter was built on, then refreshes the adapter
 * on the UI thread. A delete removes the member on the server, posts an EventBus message with what
 * 5002 so onMessage reloads the list, and sends an unbind request. A subscribe fetches the
 * member's account and encoded password, stores the account, decoded password and member id in
 * per-user preferences, and posts what 5001. Row buttons route through onClick, which finds the
 * member from the button's tag.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.smartplussdk.adapter.MemberAdapter;
import com.belvalix.mobile.smartplussdk.bean.MemberBean;
import com.belvalix.mobile.smartplussdk.bean.UserBean;
import com.belvalix.mobile.smartplussdk.service.AKUService;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.business.MGDoorBellService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.security.SDKSecurity;
import com.midenix.app.sdk.session.SDKSession;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class FamilyMemberActivity extends com.midenix.app.imagichome.base.BaseActivity implements View.OnClickListener {
    ListView mLvDeviceList = null;
    /**
     * Same instance is passed to MemberAdapter in initView, so it is only ever changed in place
     * (clear/addAll); assigning a new list here would leave the adapter showing the old one.
     */
    private List<MemberBean> deviceList = null;

    private UserBean mUser = null;

    private MemberAdapter memberAdapter = null;

    private AlertDialog alertDialog;

    private TextView mTvToolbarTitle;
    private TextView mTvToolbarRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setContentView(R.layout.activity_bell_familymember);
        // Must run before initView, because the adapter is constructed with deviceList and would
        // otherwise receive null.
        initDeviceList();
        initView();
        if (null != mTvToolbarTitle) {
            mTvToolbarTitle.setText("家庭成员");
        }
        if (null != rightIconView) {
            rightIconView.setVisibility(View.VISIBLE);
        }
        // Fills the list when the screen first opens; later refreshes come only through onMessage.
        loadMembers();
        rightIconView.setOnClickListener(v -> startActivity(new Intent(this, BellMemberAddActivity.class)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initDeviceList(){
        deviceList = new ArrayList<MemberBean>();
    }
    private void initView(){
        mLvDeviceList=(ListView)findViewById(R.id.lv_device);
        mTvToolbarTitle =(TextView)findViewById(R.id.toolbar_title);

        memberAdapter = new MemberAdapter(this, deviceList);
        mLvDeviceList.setAdapter(memberAdapter);

        mTvToolbarRight =(TextView)findViewById(R.id.toolbar_right_text);
    }

    /**
     * Delivered on the main thread; deleteMember posts 5002 after a successful delete, so this
     * reload shows the list without the removed member.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        // 5002: the family member list changed
        if (msg.what == 5002) {
            loadMembers();
        }
    }


    /**
     * The dialog is created per call and dismissed on both success and failure paths, so each
     * request owns its own dialog.
     */
    protected void loadMembers(){
        LoadingDialog loadingDialog = new LoadingDialog(this);
        AKUService.getInstance().getFamilymembers(new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                JSONArray jsonArray = (JSONArray) data;
                // The raw fastjson array is written back to a JSON string and parsed again to get
                // typed MemberBean objects; an empty array gives an empty list and clears the
                // screen.
                String strResult = jsonArray.toJSONString();
                List<MemberBean> members = JSONArray.parseArray(strResult, MemberBean.class);
                deviceList.clear();
                deviceList.addAll(members);
                // Only the adapter refresh is posted to the UI thread, so it runs on the main
                // thread whichever thread the callback uses.
                runOnUiThread(() -> {
                    memberAdapter.notifyDataSetChanged();
                });
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(SDKError error) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Toast.makeText(FamilyMemberActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                });

            }
        });
    }

    protected void addMember(){
    }

    protected void delMember(){
    }

    /**
     * id is the member's ID taken from the tapped row; on failure nothing is unbound and the list
     * stays as it is.
     */
    protected void deleteMember(final String id){
        LoadingDialog loadingDialog = new LoadingDialog(this);
        AKUService.getInstance().delFamilyMember(id, new IRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Notify that the member list changed
                Message msg = new Message();
                // Any subscriber of 5002, including this activity's onMessage, reloads the member
                // list from the server.
                msg.what = 5002;
                EventBus.getDefault().post(msg);
                // Unbind the doorbell subscription
                unbindMember(id);
                loadingDialog.dismiss();
            }

            @Override
            public void onFail(SDKError sdkError) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Toast.makeText(FamilyMemberActivity.this, sdkError.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Sends {"userid": member}; both callbacks are empty, so the outcome of the unbind is neither
     * shown nor retried.
     */
    protected void unbindMember(String member){
        MGDoorBellService mgService = new MGDoorBellService();
        JSONObject params = new JSONObject();
        params.put("userid",member);
        mgService.unbindingSubInfo(params, new IRequestCallBack() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail(SDKError sdkError) {

            }
        });
    }

    /**
     * member must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException for anything else, for example "12a".
     */
    protected void subscribeMember(String member){
        LoadingDialog loadingDialog = new LoadingDialog(this);
        MGDoorBellService mgService = new MGDoorBellService();
        mgService.getSubInfo(Integer.valueOf(member), new IRequestCallBack() {
            @Override
            public void onSuccess(Object o) {
                loadingDialog.dismiss();
                if(o!=null) {
                    JSONObject data = (JSONObject) o;
                   String acount = data.getString("account");
                    String pwd = data.getString("pwd");
                    // Both fields must be present; a null response or a missing account or
                    // password shows a toast saying the user cannot be subscribed because it was
                    // not added through the app.
                    if(acount!=null && pwd!=null) {
                        String decodeSin = null;
                        try {
                            // If decoding throws, the stack trace is printed and nothing is
                            // stored or posted.
                            decodeSin = SDKSecurity.decode(pwd);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // Local cache
                        SharedPreferencesTools.putString(TApplication.getContext(),"app_conf_"+ SDKSession.getInstance().getAppUser().getUserid(),"username_bell",acount);
                        SharedPreferencesTools.putString(TApplication.getContext(),"app_conf_"+ SDKSession.getInstance().getAppUser().getUserid(),"password_bell",decodeSin);
                        SharedPreferencesTools.putString(TApplication.getContext(),"app_conf_"+ SDKSession.getInstance().getAppUser().getUserid(),"member_id",member);
                        Message msg = new Message();
                      // 5001: a member was subscribed
                      msg.what = 5001;
                       // onMessage here only reacts to 5002, so 5001 is left to other subscribers.
                       EventBus.getDefault().post(msg);
                       runOnUiThread(() -> {
                           memberAdapter.notifyDataSetChanged();
                       });
                    }else {
                        Toast.makeText(FamilyMemberActivity.this, "该用户无法订阅，原因：未通过APP添加", Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText( FamilyMemberActivity.this, "该用户无法订阅，原因：未通过APP添加", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFail(SDKError sdkError) {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    Toast.makeText(FamilyMemberActivity.this, sdkError.getMessage(), Toast.LENGTH_SHORT).show();
                });

            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_member_subscribe) {
            //Subscribe
            int position = (Integer)view.getTag();
            Log.e("BelvalixTest====open position"+position);
            subscribeMember(deviceList.get(position).getID());
        }else  if (view.getId() == R.id.tv_member_delete) {
            //Delete
            int position = (Integer)view.getTag();
            Log.e("BelvalixTest====call position"+position);
            deleteMember(deviceList.get(position).getID());
        }
    }
}
