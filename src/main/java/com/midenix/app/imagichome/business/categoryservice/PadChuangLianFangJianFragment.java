/*
 * The room pane of the pad curtain screen, built on PadChuangLianSuoYouFragment: the same rows
 * and header controls, with a header of the room's image and name above them.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.ChuanglianSuoyoufangjianAdapter;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.vo.CutainServiceToRoom;

public class PadChuangLianFangJianFragment extends PadChuangLianSuoYouFragment {

    public PadChuangLianFangJianFragment() {
    }

    /**
     * Stores the room data under "param1", the key the parent's onCreate reads.
     */
    public static PadChuangLianFangJianFragment newInstance(CutainServiceToRoom data) {
        PadChuangLianFangJianFragment fragment = new PadChuangLianFangJianFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addHeaderTitle(ChuanglianSuoyoufangjianAdapter adapter) {
        View header = View.inflate(getActivity(), R.layout.header_chuanglian_fangjian, null);
        ImageView ivAvater = (ImageView) header.findViewById(R.id.id_header_img);
        TApplication.getInstance().getAvatarUrl(getActivity(), ivAvater, appRoom.getImageUrl(), appRoom.getPlaceholderImage());
        TextView id_header_text = (TextView) header.findViewById(R.id.id_header_text);
        id_header_text.setText(appRoom.getUseingName());
        int width = ScreenUtils.getScreenWidth(getActivity());
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / 4));
        adapter.addHeaderView(header);
    }
}
