/*
 * Lists the help entries from the help_array string resource in a two-column grid.
 * RemoteHelpAdapter also receives a size taken from the screen: the full width on the phone
 * platform, and half the height elsewhere.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.business.adapter.RemoteHelpAdapter;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.base.AppConstant;

import java.util.Arrays;
import java.util.List;

/**
 * 操作帮助界面
 */
public class HelpFragment extends BaseFragment {
    @BindView(R.id.help_recyclerview)
    RecyclerView helpRecyclerview;
    AppRCTemplate appRCTemplate;
    AppDevice appDevice;

    public HelpFragment() {
    }

    public HelpFragment(AppRCTemplate appRCTemplate, AppDevice appDevice) {
        this.appRCTemplate = appRCTemplate;
        this.appDevice = appDevice;
        Bundle args = new Bundle();
        args.putSerializable(AppConstant.APPRCTEMPLATE, appRCTemplate);
        args.putSerializable(AppConstant.APPDEVICE, appDevice);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment that Android recreates gets its template and device back from the arguments.
        appRCTemplate = (AppRCTemplate) getArguments().getSerializable(AppConstant.APPRCTEMPLATE);
        appDevice = (AppDevice) getArguments().getSerializable(AppConstant.APPDEVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_help, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2);
        helpRecyclerview.setLayoutManager(gridLayoutManager);
        // Arrays.asList gives a fixed-size list backed by the resource array, so entries cannot be
        // added or removed through it.
        List<String> list = Arrays.asList(getResources().getStringArray(R.array.help_array));

        // Comparing from the literal side means a null platform falls to the else branch instead
        // of throwing. For example, a non-phone screen 1200 px high passes 600.
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            helpRecyclerview.setAdapter(new RemoteHelpAdapter(list, (ScreenUtils.getScreenWidth(getActivity()))));
        } else {
            helpRecyclerview.setAdapter(new RemoteHelpAdapter(list,ScreenUtils.getScreenHeight(getActivity()) / 2 ));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound recycler view field when the view goes away.
        mUnbinder.unbind();
    }
}
