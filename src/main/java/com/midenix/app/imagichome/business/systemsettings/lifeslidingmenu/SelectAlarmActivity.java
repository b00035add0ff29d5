/*
 * Shows the alarm mappers loaded from MGRoleService as a tappable list, pre-checks those whose aid
 * appears in the list passed in under PARAMS1, and returns the checked ones to the caller under
 * PARAMS6. onCreate wires the views and the RecyclerView layout, then loadAlarmMapers fetches the
 * data. Only on success is appAlarmMaperList set, the pre-selection applied and the adapter
 * attached, all on the UI thread. The selections map, keyed by row position, is shared by
 * initSelects, the adapter's click toggles and getSelectIndices, so its keys only make sense
 * against the order of appAlarmMaperList.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.userbean.AppAlarmMaper;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectAlarmActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mGuanxiRecycleview;
    private TextView mTvRight;

    private GuanxiAdapter guanxiAdapter;
    MGRoleService mgRoleService=new MGRoleService();

    /**
     * Checked state by adapter position. A missing key means unchecked, and a key can hold false
     * after the user toggles a row off.
     */
    private HashMap<Integer, Boolean> selections = new HashMap<>();
    /**
     * Full list from the service; it is set only in the success callback, so it stays null until
     * loading finishes.
     */
    List<AppAlarmMaper> appAlarmMaperList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_guan_xi);
        initView();
        mTvTitle.setText(R.string.xuanzebaojing);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        initRecyclerView();
        // The request is asynchronous, so the list shows no rows until the success callback
        // attaches the adapter.
        loadAlarmMapers();

    }

    /**
     * Marks as checked every position of appAlarmMaperList whose aid matches an entry in the given
     * list. It needs appAlarmMaperList already set, which is why the success callback calls it. An
     * input that EmptyUtil reports as empty leaves selections untouched. Example: loaded aids [5,
     * 8, 9] and passed aids [9, 5] give selections {0=true, 2=true}.
     */
    private void initSelects(List<AppAlarmMaper> appSceneList) {
        Map<Integer, AppAlarmMaper> map = null;
        if (!EmptyUtil.isEmpty(appSceneList)) {
            // Indexing by aid gives one lookup per loaded item. Duplicate aids collapse into one
            // entry, and only presence is checked.
            map = new HashMap<Integer, AppAlarmMaper>();
            for (AppAlarmMaper appAlarmMaper : appSceneList) {
                map.put(appAlarmMaper.getAid(), appAlarmMaper);
            }
        }

        if (map != null) {
            for (int i = 0; i < appAlarmMaperList.size(); i++) {
                AppAlarmMaper sc = map.get(appAlarmMaperList.get(i).getAid());
                if (sc != null) {
                    selections.put(i, true);
                }
            }
        }
    }
    private void loadAlarmMapers() {
        // Created before the request and captured by both callbacks, each of which dismisses it.
        LoadingDialog loadingDialog=new LoadingDialog(mContext);
        mgRoleService.loadAlarmMapers(new IRequestCallBack<List<AppAlarmMaper>>() {
            @Override
            public void onSuccess(final List<AppAlarmMaper> data) {
                // All field and view updates are posted to the UI thread from the callback.
                SelectAlarmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appAlarmMaperList=data;
                        // The caller's current choice, used only to pre-check rows.
                        List<AppAlarmMaper> appAlarmMapers = (List<AppAlarmMaper>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
                        initSelects(appAlarmMapers);
                        // The adapter wraps the same list instance, so positions in selections
                        // index straight into appAlarmMaperList.
                        guanxiAdapter=new GuanxiAdapter(mContext, appAlarmMaperList);
                        mGuanxiRecycleview.setAdapter(guanxiAdapter);
                        loadingDialog.dismiss();
                    }
                });
            }

            @Override
            public void onFail(SDKError error) {
                SelectAlarmActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(error.getMessage());
                        loadingDialog.dismiss();
                    }
                });
            }
        });

    }

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mGuanxiRecycleview = (RecyclerView) findViewById(R.id.guanxi_recycleview);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
    }


    protected void initRecyclerView() {
            //设置分割线
        DividerItemDecoration otherDecoration =  new  DividerItemDecoration (this, LinearLayoutManager.VERTICAL);
            otherDecoration.setDrawable(ContextCompat.getDrawable(this , R.drawable.divider_line_h1_white) );
            mGuanxiRecycleview.addItemDecoration(otherDecoration);
            mGuanxiRecycleview.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                getSelectIndices();
                break;
        }
    }

    /**
     * Binds each alarm mapper's name and shows the right-hand check icon when its position is
     * marked true in selections. Tapping a row flips that position's flag, with a missing key
     * counting as false, then rebinds the whole list to refresh the icons.
     */
    class GuanxiAdapter extends BaseQuickAdapter<AppAlarmMaper, BaseViewHolder> {
        public GuanxiAdapter(Context context, List<AppAlarmMaper> data) {
            super(R.layout.alarm_item, data);
            this.mContext = context;
        }

        @Override
        protected void convert(final BaseViewHolder helper, AppAlarmMaper item) {
            // Position captured at bind time; the click listener below uses it as the selections
            // key.
            final int position = helper.getAdapterPosition();
            helper.setText(R.id.id_text,item.getName());
                if (selections.containsKey(position) && selections.get(position)) {
                    helper.setVisible(R.id.id_icon_right,true);
                } else {
                    helper.setVisible(R.id.id_icon_right,false);
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!selections.containsKey(position)) {
                            selections.put(position, true);
                        } else {
                            if (selections.get(position)) {
                                selections.put(position, false);
                            } else {
                                selections.put(position, true);
                            }
                        }
                        // A full refresh, because only selections changed, not the data.
                        notifyDataSetChanged();
                    }
                });
        }

    }

    /**
     * Collects the items whose position is marked true, returns them as the result under PARAMS6,
     * then finishes. If selections has no entries at all, it shows a prompt and stays open.
     * Example: selections {0=true, 2=false} returns just the first item.
     */
    public void getSelectIndices() {
        Set<Map.Entry<Integer, Boolean>> entries = selections.entrySet();
        if (entries == null || entries.isEmpty()) {
            ToastUtil.showShort(getString(R.string.qingxuanzexuanxiang));
            return;
        }
        ArrayList<AppAlarmMaper> appGroupMaperArrayList = new ArrayList<>();
        for (Map.Entry<Integer, Boolean> entry : entries) {
            if (entry.getValue()) {
                appGroupMaperArrayList.add(appAlarmMaperList.get(entry.getKey()));
            }
        }
        // setResult only delivers this intent's extras back to the activity that started this one;
        // the class named in the intent is not started.
        setResult(RESULT_OK, new Intent(mContext, CreateChildUserActivity.class).
                putExtra(AppConstant.PARAMS6, appGroupMaperArrayList));
        finish();
    }
}
