/*
 * Shows a list of RoomRes entries as rows with the room's name, its image and a mark that is
 * visible when the room's isFiltered value is 0. The adapter keeps one final list for its whole
 * life. setData empties and refills that list in place, then redraws every row. getData hands back
 * that same live list. A tap on a row is passed to the listener set through
 * setOnItemClickListener, together with the position the row had when it was bound.
 */
package com.midenix.app.imagichome.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.smartlifelibrary.vo.RoomRes;

import java.util.List;

public class AttentionRoomItemAdapter extends RecyclerView.Adapter<AttentionRoomItemAdapter.ViewHolder> {
    private Context context;

    //数据源
    private final List<RoomRes> data;
    //item监听
    private MyItemClickListener mItemClickListener;

    public AttentionRoomItemAdapter(Context context, List<RoomRes> data) {
        this.data = data;
        this.context = context;
    }

    // RecycleView数据更新
    public void setData(List<RoomRes> data){
        // A null list is ignored and the current rows stay as they are, while an empty list clears
        // them all.
        if (data == null) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    // 获取 RecyclerView 当前的data
    public List<RoomRes> getData(){
        return this.data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced with the parent's context, so the image loading in
        // onBindViewHolder uses the context of the view being filled.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_attentionroom, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RoomRes roomRes = data.get(position);
        // A row whose RoomRes or appRoom is null gets no text, image, mark or click listener in
        // this pass.
        if (roomRes != null && roomRes.appRoom != null) {
            holder.tv_item.setText(roomRes.appRoom.getUseingName());
            TApplication.getInstance().getAvatarUrl(context, holder.iv_room, roomRes.appRoom.getImageUrl(),roomRes.appRoom.getPlaceholderImage());
            // Both branches set the visibility because holders are recycled. A row reused from a
            // room that had the mark shown would otherwise keep showing it.
            if (roomRes.appRoom.getIsFiltered() == 0) {
                holder.tv_gou.setVisibility(View.VISIBLE);
            } else {
                holder.tv_gou.setVisibility(View.GONE);
            }
            //item添加点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the one captured when this row was bound, not
                    // looked up again at tap time.
                    mItemClickListener.onItemClick(holder.itemView,position );
                }
            });
        }
    }

    //点击事件的回调接口
    public void setOnItemClickListener(MyItemClickListener listener){
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item;
        public TextView tv_gou;
        public ImageView iv_room;

        public ViewHolder(View view) {
            super(view);

            tv_item = view.findViewById(R.id.tv_item);
            tv_gou = view.findViewById(R.id.tv_gou);
            iv_room = view.findViewById(R.id.iv_room);
        }

    }
}
