/*
 * Shows a pickable list of remote-control actions loaded from MGRCService, under a header row.
 * Tapping an action opens EditKeysActivity with three extras: the chosen action, the position type
 * this screen received and the template it received. When that editor reports success for request
 * code 1, this screen closes too, so a finished edit returns straight to whoever opened the
 * picker.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.adapter.SelectKeysAdapter;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.staticbean.RCActionMaper;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.MyDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择按键
 */
public class SelectKeysActivity extends BaseActivity {

    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from the PARAMS3 extra in onCreate and only forwarded to the editor, never read or
     * changed here.
     */
    private AppRCTemplate appRCTemplate;
    private SelectKeysAdapter selectKeysAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_keys);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.Key_Picker));
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.addItemDecoration(new MyDecoration(this, 0));
        recyclerView.setLayoutManager(gridLayoutManager);
        // Falls back to -1 when the caller sent no PARAMS2 extra. It is passed on to the editor
        // unchanged, so the editor decides what -1 means.
        int positionType = getIntent().getIntExtra(AppConstant.PARAMS2, -1);
        appRCTemplate = (AppRCTemplate) getIntent().getSerializableExtra(AppConstant.PARAMS3);
        // The adapter starts with an empty list and receives the real data through setNewData a
        // few lines below.
        selectKeysAdapter = new SelectKeysAdapter(new ArrayList<>());
        MGRCService mgrcService = new MGRCService();
        // Declared final so the click listener can capture it. The click handler indexes this same
        // list object, the one the adapter displays.
        final List<RCActionMaper> rcActionMapers = mgrcService.loadRCActionMapersList();
        selectKeysAdapter.setNewData(rcActionMapers);
        recyclerView.setAdapter(selectKeysAdapter);
        // Inflated against the list as parent without attaching it, so it gets the list's layout
        // params, and the adapter then adds it as its header.
        View viewHead = LayoutInflater.from(this).inflate(R.layout.sticky_top_view, recyclerView, false);
        TextView tvTopTitle = viewHead.findViewById(R.id.tv_top_title);
        tvTopTitle.setText(getResources().getString(R.string.the_same_as_pc));
        selectKeysAdapter.setHeaderView(viewHead);
        selectKeysAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                RCActionMaper rcActionMaper = rcActionMapers.get(i);
                // Request code 1 is the value onActivityResult checks before closing this screen.
                startActivityForResult(new Intent(mContext, EditKeysActivity.class).putExtra(AppConstant.PARAMS1, rcActionMaper)
                        .putExtra(AppConstant.PARAMS2, positionType)
                        .putExtra(AppConstant.PARAMS3, appRCTemplate), 1);
            }
        });
    }

    @OnClick({R.id.iv_toggle})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: if the editor is cancelled or backed out of, this screen stays
        // open so another key can be picked.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                finish();
            }
        }
    }
}
