/*
 * Lists devices and scenes with a switch that marks each one as part of security protection,
 * writing changes straight through MGSettingService. setData refills the list handed to the
 * constructor and redraws. Each row holds either a device or a scene; its isSecurity flag sets the
 * switch, and toggling writes 1 or 0 back and saves it.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.smartlifelibrary.vo.DeviceProtectRes;

import java.util.List;

public class EquipmentItemAdapter extends RecyclerView.Adapter<EquipmentItemAdapter.ViewHolder> {
    /**
     * This is the caller's own list, so setData's clear and addAll change it for the caller too.
     */
    private final List<DeviceProtectRes> data;
    /**
     * Taken from the parent in onCreateViewHolder and used only for inflating there.
     */
    private Context context;
    private MGSettingService mgSettingService;
    public EquipmentItemAdapter(final List<DeviceProtectRes> data) {
        this.data = data;
        mgSettingService = new MGSettingService();
    }

    /**
     * A null list is ignored and the current rows stay; otherwise rows are replaced and all are
     * redrawn.
     */
    public void setData(List<DeviceProtectRes> deviceProtectResList) {
        if (deviceProtectResList == null) {
            return;
        }
        data.clear();
        data.addAll(deviceProtectResList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        context = parent.getContext();
        final ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_equipment, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final DeviceProtectRes deviceProtectRes = data.get(position);
        final AppDevice appDevice = deviceProtectRes.appDevice;
        if (appDevice != null) {
            holder.tv_item.setText(deviceProtectRes.appDevice.getUseingName());
            int isSecurity = deviceProtectRes.appDevice.getIsSecurity();
            // Cleared before setChecked so binding a recycled row does not fire the previous row's
            // listener and save the wrong device.
            holder.toggle_item.setOnCheckedChangeListener(null);
            holder.toggle_item.setOnClickListener(null);
            // isSecurity is 1 for protected and anything else shows off.
            holder.toggle_item.setChecked(isSecurity == 1);
            holder.toggle_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes 1 when switched on and 0 when off, then saves the device so the
                    // choice persists.
                    deviceProtectRes.appDevice.setIsSecurity(holder.toggle_item.isChecked() ? 1 : 0);
                    mgSettingService.saveOrUpdateProtectAppDevice(deviceProtectRes.appDevice);
                }
            });
        }
        // A scene row reads and saves the scene's flag; if a row held both, the scene's name and
        // state would be the ones left showing.
        if (deviceProtectRes.appScene != null) {
            holder.tv_item.setText(deviceProtectRes.appScene.getUseingName());

            int isSecurity = deviceProtectRes.appScene.getIsSecurity();
            holder.toggle_item.setOnCheckedChangeListener(null);
            holder.toggle_item.setChecked(isSecurity == 1);
            holder.toggle_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click listener runs after the switch has toggled, so isChecked already
                    // holds the new state being saved.
                    deviceProtectRes.appScene.setIsSecurity(holder.toggle_item.isChecked() ? 1 : 0);
                    mgSettingService.saveOrUpdateProtectAppDevice(deviceProtectRes.appScene);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item;
        public SwitchCompat toggle_item;


        public ViewHolder(View v) {
            super(v);
            tv_item = (TextView) v.findViewById(R.id.tv_item);
            toggle_item = (SwitchCompat) v.findViewById(R.id.toggle_item);


        }
    }
}
