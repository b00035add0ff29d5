/*
 * Lists the devices that have a remote control, showing each device's name with its remote's name
 * beneath it, for the screen where a device is picked. Clicks are forwarded to an optional
 * MyItemClickListener along with the row view and position. The adapter keeps one list and refills
 * it in place through setData.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.vo.DeviceWithRc;
import com.norsavo.zcw.togglebutton.ToggleButton;

import java.util.List;

/**
 * 遥控器  遥控器设置的界面--》选择设备的列表
 */
public class RemoteControlItemAdapter extends RecyclerView.Adapter<RemoteControlItemAdapter.ViewHolder> {
    private Context context;
    /**
     * Final so that setData refills this same list instead of swapping references.
     */
    private final List<DeviceWithRc> data;
    private MyItemClickListener mItemClickListener;

    public RemoteControlItemAdapter(final List<DeviceWithRc> data) {
        this.data = data;
    }

    public void setData(List<DeviceWithRc> data) {
        // A null argument leaves the current rows untouched.
        if (data == null)
            return;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Kept from the parent so that inflation uses the hosting screen's context.
        context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_remotecontrol, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final DeviceWithRc deviceWithRc = data.get(position);
        holder.tv_item.setText(deviceWithRc.deviceName);
        holder.tv_desc.setText(deviceWithRc.RcName);
        // The position is captured at bind time, so the listener reports the index the row had
        // when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is registered, the click is ignored.
                if (!EmptyUtil.isEmpty(mItemClickListener))
                    mItemClickListener.onItemClick(holder.itemView, position);
            }
        });

    }

    public void setOnItemClickListener(MyItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item;
        public TextView tv_desc;
        public ToggleButton toggle_item;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_item = (TextView) itemView.findViewById(R.id.tv_item);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            toggle_item = (ToggleButton) itemView.findViewById(R.id.toggle_item);

        }
    }


}
