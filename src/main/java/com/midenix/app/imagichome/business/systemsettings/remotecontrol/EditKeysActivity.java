/*
 * Edits one key of a remote-control template: its icon, its name and its note. If the intent
 * carries an AppRCKey, that key is edited; otherwise a new key is built from the action mapper,
 * position type and template passed as PARAMS1 to PARAMS3. The icon grid click handler and two
 * text watchers write straight into the same appRCKey object. The done button stores it through
 * MGRCService and posts SaveKeyBus so the template screen reloads, then returns RESULT_OK and
 * closes.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.adapter.ButtonIconAdapter;
import com.midenix.app.imagichome.eventbusBean.SaveKeyBus;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.staticbean.RCActionMaper;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.ClearEditText;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.midenix.smartlifelibrary.vo.RCVo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditKeysActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_bianhao)
    TextView tvBianhao;
    @BindView(R.id.icon_list)
    RecyclerView iconList;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_icon)
    IconfontRemoteNormal tvIcon;
    @BindView(R.id.tv_anjianmingc)
    ClearEditText tvAnjianmingc;
    @BindView(R.id.tv_beizhu)
    ClearEditText tvBeizhu;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.rl_headtop)
    RelativeLayout rl_headtop;

    MGRCService mgrcService = new MGRCService();

    /**
     * The one key object shared by every listener below and written out on save.
     */
    AppRCKey appRCKey;
    RCActionMaper rcActionMaper;
    AppRCTemplate appRCTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_keys_icon);
        ButterKnife.bind(this);
        tvTitle.setText("");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getResources().getString(R.string.done));
        tvRight.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
        //修改上的背景颜色
        rl_headtop.setBackgroundColor(getResources().getColor(R.color.bg_color));
        appRCKey = (AppRCKey) getIntent().getSerializableExtra(AppConstant.APPRCKEY);
        // New-key branch: the mapper and template extras are read right away, so the caller must
        // supply them; PARAMS2 falls back to -1 when absent.
        if(EmptyUtil.isEmpty(appRCKey)){
            appRCKey = new AppRCKey();
            rcActionMaper = (RCActionMaper) getIntent().getSerializableExtra(AppConstant.PARAMS1);
            int positionType = getIntent().getIntExtra(AppConstant.PARAMS2,-1);
            appRCTemplate = (AppRCTemplate) getIntent().getSerializableExtra(AppConstant.PARAMS3);

            // The key takes its template number from the mapper's sequence number and its rccode
            // from the template, which ties it to that template when saved.
            appRCKey.setTemplateNo(rcActionMaper.getSeqNo());
            appRCKey.setPositionType(positionType);
            appRCKey.setRccode(appRCTemplate.getRccode());

        }else {
            tvBeizhu.setText(appRCKey.getDescr());
            tvAnjianmingc.setText(appRCKey.getSubTitle());
            // Moves the cursor to the end of the prefilled text so typing continues after it.
            tvBeizhu.setSelection(tvBeizhu.getText().toString().trim().length());
            tvAnjianmingc.setSelection(tvAnjianmingc.getText().toString().trim().length());
            // The stored icon name is looked up in the app-wide icon map to get the glyph text
            // shown in the preview.
            tvIcon.setText((CharSequence) TApplication.getInstance().getRCIconMap().get(appRCKey.getIconName()));
            tvName.setText(appRCKey.getSubTitle());
        }



        // The template number is shown one-based: a number of 0 is displayed as 1.
        tvBianhao.setText(String.format(mContext.getResources().getString(R.string.key_no_format), String.valueOf(Integer.valueOf(appRCKey.getTemplateNo()) + 1)));

        //设置图标5个就一行
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        iconList.setLayoutManager(gridLayoutManager);
        // Each cell gets 6 dp of space on its left and top only.
        final int space = ScreenUtils.dp2px(mContext, 6);
        iconList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = space;
                outRect.top = space;
            }
        });
        TApplication.getInstance();
        // The adapter and the click handler index the same shared list, so a clicked position
        // always maps to the RCVo shown there.
        final List<RCVo> rcVoList = TApplication.rcVoList;
        final ButtonIconAdapter buttonIconAdapter = new ButtonIconAdapter(rcVoList);
        iconList.setAdapter(buttonIconAdapter);
        buttonIconAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // The preview shows the icon's glyph value, while the key stores the icon's name, the
            // same name later mapped back to a glyph.
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                //Vo对象
                RCVo rcVo = rcVoList.get(position);
                //给控件设置值
                tvIcon.setText(rcVo.rcValue);
                //设置值
                appRCKey.setIconName(rcVo.rcKey);
            }
        });
        //实时监听是否有改变
        tvAnjianmingc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is stored as typed, without trimming, and mirrored into the preview
                // label.
                String trim = s.toString();
                tvName.setText(trim);
                appRCKey.setSubTitle(trim);
            }
        });

        tvBeizhu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String a = s.toString();
                // The note is written into the key on every change, so no separate read is needed
                // at save time.
                appRCKey.setDescr(a);
            }
        });
    }




    @OnClick({R.id.iv_toggle, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                // Save comes first, then the event, so the template screen reloads data that
                // already includes this key.
                mgrcService.saveAppRCKey(appRCKey);
                EventBus.getDefault().post(new SaveKeyBus("sucess"));
                // The result intent carries no extras; only the RESULT_OK code tells the caller
                // the key was saved.
                setResult(RESULT_OK,new Intent(mContext,SelectKeysActivity.class));
                finish();
                break;
        }
    }
}
