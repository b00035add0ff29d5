/*
 * Lists push notifications, each row showing a coloured indicator, a title and a creation time. A
 * long press opens a three-choice dialog: cancel, delete this message, or clear all. Delete
 * removes the row locally first, then asks MGAlarmService to delete both the stored notification
 * and the remote alarm by alarm id. Clear all empties the list and clears the stored notifications
 * in one call.
 */
package com.midenix.app.imagichome.business.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.business.MGAlarmService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.userbean.AppPushNotify;

import java.util.List;

public class XiaoxifuwuAdapter extends BaseQuickAdapter<AppPushNotify, BaseViewHolder> {
    MGAlarmService mgAlarmService = new MGAlarmService();

    public XiaoxifuwuAdapter(List<AppPushNotify> datas) {
        super(R.layout.xiaoxifuwu_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppPushNotify item) {


        View indicator = helper.getView(R.id.id_indicator);
        // The indicator background must be a GradientDrawable or the cast fails. Color.parseColor
        // throws IllegalArgumentException for a colour string it cannot parse, for example
        // anything not in "#RRGGBB" or "#AARRGGBB" form.
        GradientDrawable drawable = (GradientDrawable) indicator.getBackground().mutate();
        drawable.setColor(Color.parseColor(item.getColor()));
        helper.setText(R.id.id_item_name, item.getTitle());
        helper.setText(R.id.id_item_time, item.getCreatetime());

        // The position is taken when the long press happens, so it matches the row's place after
        // any earlier deletions. Returning true consumes the long press.
        helper.itemView.setOnLongClickListener(v -> {
            showDialog(item, helper.getAdapterPosition());
            return true;
        });

    }

    private void showDialog(final AppPushNotify item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("选择操作");

        // The order of these labels must match the switch below, because the dialog reports the
        // index that was picked.
        String[] items = {"取消", "删除消息", "清空所有"};

        // An item list built with setItems closes the dialog by itself when an entry is picked, so
        // only the cancel branch needs to dismiss it explicitly.
        builder.setItems(items, (dialog, which) -> {
            switch (which) {
                case 0: // 取消操作
                    dialog.dismiss();
                    break;
                case 1: // 删除消息操作
                    deleteMessage(item, position);
                    break;
                case 2: // 清空所有操作
                    clearAllMessages();
                    break;
            }
        });

        // 显示对话框
        builder.show();
    }

    /**
     * The row is removed by position before the service calls run. If the remote delete fails the
     * row stays gone, and a failure toast tells the user the remote alarm was not deleted.
     */
    private void deleteMessage(AppPushNotify item, int position) {
        // Remove the data from your list
        getData().remove(position);
        // Notify the adapter that the item has been removed
        notifyItemRemoved(position);
        // The rows after the removed one are rebound so their stored positions stay current. For
        // example, removing position 1 from 5 items rebinds 3 rows (4 - 1) starting at position 1.
        notifyItemRangeChanged(position, getData().size() - position);
        Toast.makeText(mContext, "删除消息", Toast.LENGTH_SHORT).show();

        mgAlarmService.deleteAppPushNotify(item.getAlarmid());
        mgAlarmService.deleteRemoteAlarm(item.getAlarmid(), new IRequestCallBack<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFail(SDKError reason) {
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(mContext, "远程删除失败", Toast.LENGTH_SHORT).show());
            }
        });
    }

    private void clearAllMessages() {
        // Clear all data from your list
        getData().clear();
        // Notify the adapter that all data has been changed
        notifyDataSetChanged();
        Toast.makeText(mContext, "清空所有", Toast.LENGTH_SHORT).show();

        // Only the stored notifications are cleared here; unlike deleteMessage, no remote alarm
        // delete is sent for each item.
        mgAlarmService.clearAllAppPushNotify();
    }


}
