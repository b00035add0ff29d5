/*
 * Shows the keys of a remote control as swipeable rows. Each row has an icon, a subtitle, a key
 * number counted from one and a name line, plus edit and delete buttons in the swipe menu. Edit
 * opens EditKeysActivity with the AppRCKey passed as an extra. Delete removes the key from the
 * list given to the constructor, asks MGRCService to delete it by key id, then redraws the list.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.EditKeysActivity;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

public class CreateItemRemoteAdapter extends BaseQuickAdapter<AppRCKey, BaseViewHolder> {
    private MyItemClickListener myItemClickListener;
    private List<AppRCKey> equipments;
    public CreateItemRemoteAdapter(List<AppRCKey> equipmentList) {
        super(R.layout.item_anniuremotecontrol, equipmentList);
        this.equipments=equipmentList;
    }

    @Override
    public int getItemCount() {
        // The count comes from the base adapter's getData list rather than from the equipments
        // field.
        return getData().size();
    }

    public MyItemClickListener getMyItemClickListener() {
        return myItemClickListener;
    }

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AppRCKey item) {
        LinearLayout viewById = helper.getView(R.id.right_view);
        IconfontRemoteNormal id_icon = helper.getView(R.id.tv_icon);
        TextView id_desc = helper.getView(R.id.tv_desc);
        TextView id_bianhao = helper.getView(R.id.tv_bianhao);
        TextView id_name = helper.getView(R.id.tv_name);
        Button id_xiugai = viewById.findViewById(R.id.bt_xiugai);
        Button id_shanchu = viewById.findViewById(R.id.bt_shanchu);
        final SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
      if(!EmptyUtil.isEmpty(item)){
          //按图标名从图标表中取key的icon
          if(!EmptyUtil.isEmpty(item.getIconName())){
              // The icon name is looked up in the application's RC icon map, and the value found
              // there is shown as the icon text. A key without an icon name gets the layout's
              // default icon text.
              String value = TApplication.getInstance().getRCIconMap().get(item.getIconName());
              id_icon.setText(value);
          }else{
              id_icon.setText(R.string.rc_key_icon);
          }
          id_desc.setText(item.getSubTitle());
          // templateNo is a numeric string that is shown counted from one: "0" appears as key 1 in
          // the key_no_format pattern. A non-numeric value makes Integer.valueOf throw
          // NumberFormatException.
          id_bianhao.setText(String.format(mContext.getResources().getString(R.string.key_no_format), String.valueOf(Integer.valueOf(item.getTemplateNo()) + 1)));
          id_name.setText(String.format(mContext.getResources().getString(R.string.key_name_format), item.getSubTitle()));
      }

        id_xiugai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed first so the row is shut before the edit screen opens.
                swipe_layout.smoothCloseMenu();
                mContext.startActivity(new Intent(mContext, EditKeysActivity.class).putExtra(AppConstant.APPRCKEY,item));
            }
        });
        id_shanchu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipe_layout.smoothCloseMenu();
                ToastUtil.showShort("删除");
                // 删除数据源中的数据
                equipments.remove(item);

                // The key leaves the local list before the delete request is sent. Afterwards the
                // whole list is redrawn rather than only the removed row.
                new MGRCService().deleteAppRCKey(item.getKeyId());
                // 刷新 Adatper
                notifyDataSetChanged();
            }
        });


    }

}
