/*
 * Binds a MemberBean list to ListView rows: getView inflates item_bell_member only when no
 * recycled view is given, then fills the name and rewires both buttons from the member at that
 * position. The list is kept as passed in, so changes made to it show on the next redraw.
 */
package com.belvalix.mobile.smartplussdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvalix.mobile.smartplussdk.bean.MemberBean;
import com.midenix.app.imagichome.R;

import java.util.List;

/**
 * Rows of FamilyMemberActivity: the member's name and account, and its subscribe and delete
 * buttons, which carry the row position as tag and report to the activity as click listener.
 */
public class MemberAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<MemberBean> mList;

    public MemberAdapter(Context context, List<MemberBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when rows move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bell_member, parent, false);
        }
        MemberBean member = mList.get(position);
        TextView name = convertView.findViewById(R.id.tv_member_name);
        // Null name parts become empty: first "Ann" with last null gives "Ann " and shows "Ann";
        // both null give " ", which trims to empty, so the account is shown.
        String fullName = (member.getFirst_name() == null ? "" : member.getFirst_name()) + " "
                + (member.getLast_name() == null ? "" : member.getLast_name());
        name.setText(fullName.trim().isEmpty() ? member.getAccount() : fullName.trim());
        TextView subscribe = convertView.findViewById(R.id.tv_member_subscribe);
        TextView delete = convertView.findViewById(R.id.tv_member_delete);
        // Tags are set on every bind, so a recycled view carries its new position and the shared
        // listener finds the right member.
        subscribe.setTag(position);
        delete.setTag(position);
        // If the context is not itself a click listener, the buttons get no click handling.
        if (mContext instanceof View.OnClickListener) {
            subscribe.setOnClickListener((View.OnClickListener) mContext);
            delete.setOnClickListener((View.OnClickListener) mContext);
        }
        return convertView;
    }
}
