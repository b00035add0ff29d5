/*
 * Loads the door stations from the current user's preference file, where they are stored as JSON.
 * It fills a list whose rows carry their position as a tag, so both row buttons share the one
 * onClick, which looks the station up again by that index. Calling and watching both first ask
 * MediaManager and open their screen only on a non-negative result; a negative result gives a
 * toast instead.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalix.mobile.libcommon.bean.MakeCallBean;
import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.libcommon.wrapper.jni.CALL_VIDEO_MODE;
import com.belvalix.mobile.smartplussdk.bean.DeviceBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;

import java.util.ArrayList;
import java.util.List;

/**
 * The door stations of the subscribed doorbell account (saved as "devies" by AKUSipHelper): each
 * can be called (MediaManager.makeCall, then CallActivity as an outgoing call) or watched
 * (MediaManager.startMonitor, then MonitorActivity).
 */
public class DeviceActivity extends com.midenix.app.imagichome.base.BaseActivity implements View.OnClickListener {
    /**
     * Filled once in onCreate and read directly by the adapter; row tags are indices into this
     * list.
     */
    private final List<DeviceBean> mDeviceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_device);
        setMyTitle("门口机");
        // The user id selects the preference file "app_conf_" + id; with no stored id the file is
        // "app_conf_".
        String userId = SharedPreferencesTools.getString(this, "last_login_user_id", "last_login_user_id", "");
        String devices = SharedPreferencesTools.getString(this, "app_conf_" + userId, "devies", "");
        if (!TextUtils.isEmpty(devices)) {
            // Gson can return null, for example for the text "null", hence the check before
            // adding.
            List<DeviceBean> list = new Gson().fromJson(devices, new TypeToken<ArrayList<DeviceBean>>() {
            }.getType());
            if (list != null) {
                mDeviceList.addAll(list);
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_device);
        listView.setAdapter(new DeviceAdapter());
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer position set in getView, so this cast and index rely on that
        // binding.
        DeviceBean device = mDeviceList.get((Integer) view.getTag());
        if (view.getId() == R.id.tv_device_call) {
            call(device);
        } else if (view.getId() == R.id.tv_device_monitor) {
            monitor(device);
        }
    }

    private void call(DeviceBean device) {
        MakeCallBean bean = new MakeCallBean();
        bean.remoteUserName = device.getSip();
        bean.remoteDisplayName = device.getLocation();
        bean.callVideoMode = CALL_VIDEO_MODE.CALL_VIDEO_MODE_VIDEO_WITH_AUDIO;
        // A negative id means no call was placed, so no call screen is opened.
        int callId = MediaManager.getInstance(this).makeCall(bean, this);
        if (callId < 0) {
            Toast.makeText(this, "门铃未注册，无法呼叫", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("callId", callId);
        // callOut 1 marks the call as outgoing for CallActivity.
        intent.putExtra("callOut", 1);
        intent.putExtra("videoMode", bean.callVideoMode);
        // The same name rule as the list row: the location, or the SIP name when the location is
        // empty.
        intent.putExtra("remoteName", TextUtils.isEmpty(device.getLocation()) ? device.getSip() : device.getLocation());
        intent.putExtra("remoteSIP", device.getSip());
        startActivity(intent);
    }

    private void monitor(DeviceBean device) {
        String userId = SharedPreferencesTools.getString(this, "last_login_user_id", "last_login_user_id", "");
        // Monitoring uses the doorbell username from the same per-user file; if it is empty, "" is
        // passed.
        String account = SharedPreferencesTools.getString(this, "app_conf_" + userId, "username_bell", "");
        if (MediaManager.getInstance(this).startMonitor(device.getRtsp(), account) < 0) {
            Toast.makeText(this, "无法监视", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, MonitorActivity.class);
        intent.putExtra("sip", device.getSip());
        intent.putExtra("url", device.getRtsp());
        startActivity(intent);
    }

    private final class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDeviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDeviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so the tags and listeners are set again on every bind and a
            // recycled row points to its new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(DeviceActivity.this).inflate(R.layout.item_bell_device, parent, false);
            }
            DeviceBean device = mDeviceList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_device_name))
                    .setText(TextUtils.isEmpty(device.getLocation()) ? device.getSip() : device.getLocation());
            View call = convertView.findViewById(R.id.tv_device_call);
            View monitor = convertView.findViewById(R.id.tv_device_monitor);
            call.setTag(position);
            monitor.setTag(position);
            call.setOnClickListener(DeviceActivity.this);
            monitor.setOnClickListener(DeviceActivity.this);
            return convertView;
        }
    }
}
