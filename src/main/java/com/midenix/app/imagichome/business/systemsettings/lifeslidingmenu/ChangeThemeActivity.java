/*
 * Lists five colour themes with a picture each, and any tap closes the screen. The themes are
 * built in onCreate as AppTheme entries keyed by name. ThemeAdapter binds each entry to an
 * item_theme row, choosing the picture by name and showing the check mark only on the entry whose
 * name is empty. The row index from the click listener is used to look the theme up in the same
 * list given to the adapter. The back arrow is handled by onClick and also finishes the activity.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.listener.MyItemClickListener;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ChangeThemeActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private RecyclerView mThemeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_theme);
        // initView must run before the title is set and before initRecyclerView, which both use
        // the views it looks up.
        initView();
        mTvTitle.setText(getString(R.string.changetheme));
        initRecyclerView();

        // Row order matches click positions, because the adapter gets this same list object.
        List<AppTheme> themes = new ArrayList<>();
        themes.add(new AppTheme("", "默认主题", ""));
        themes.add(new AppTheme("gold", "金色", ""));
        themes.add(new AppTheme("red", "红色", ""));
        themes.add(new AppTheme("yellow", "黄色", ""));
        themes.add(new AppTheme("purple", "紫色", ""));

        ThemeAdapter returnAdapter = new ThemeAdapter(themes);

        mThemeList.setAdapter(returnAdapter);

        returnAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Looks up by position in the list shared with the adapter, so position 0 is the
                // first entry added above.
                AppTheme appTheme = themes.get(i);
                if ("".equals(appTheme.getName())) {
                } else if ("gold".equals(appTheme.getName())) {
                } else if ("red".equals(appTheme.getName())) {
                } else if ("yellow".equals(appTheme.getName())) {
                }else if ("purple".equals(appTheme.getName())) {
                }
                // Whichever row is tapped, the activity then closes.
                finish();
            }
        });

    }

    private void initView() {
        mIvToggle = findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mThemeList = (RecyclerView) findViewById(R.id.theme_list);
    }


    /**
     * 初始化RecyclerView
     */
    protected void initRecyclerView() {
        DividerItemDecoration mItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mItemDecoration.setDrawable(ContextCompat.getDrawable(ChangeThemeActivity.this, R.drawable.divider_line_h1_white));
        mThemeList.addItemDecoration(mItemDecoration);
        // A grid with a span count of 1 lays the rows out as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        mThemeList.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back arrow is wired to this listener in initView.
        if (id == R.id.iv_toggle) {
            finish();
        }
    }

    /**
     * Maps each AppTheme to a row: descr goes to the title, subTitle to the description, and name
     * picks the picture.
     */
    class ThemeAdapter extends BaseQuickAdapter<AppTheme, BaseViewHolder> {

        private MyItemClickListener mOnItemClickListener;
        private List<AppTheme> equipments;

        public ThemeAdapter(List<AppTheme> equipments) {
            super(R.layout.item_theme, equipments);
            this.equipments = equipments;
        }

        @Override
        protected void convert(final BaseViewHolder holder, final AppTheme module) {
            RoundedImageView theme_pic = holder.getView(R.id.theme_pic);
            IconfontNormal tv_checked = holder.getView(R.id.tv_checked);
            TextView tv_title = holder.getView(R.id.tv_title);
            TextView tv_desc = holder.getView(R.id.tv_desc);
            tv_title.setText(module.getDescr());
            tv_desc.setText(module.getSubTitle());
            // The mark is hidden first because rows are recycled and may still show a mark from an
            // earlier bind.
            tv_checked.setVisibility(View.GONE);
            // The entry with an empty name is the only one that shows the check mark.
            if ("".equals(module.getName())) {
                theme_pic.setImageResource(R.mipmap.chengse);
                tv_checked.setVisibility(View.VISIBLE);
            } else if ("gold".equals(module.getName())) {
                theme_pic.setImageResource(R.mipmap.jinse);
            } else if ("red".equals(module.getName())) {
                theme_pic.setImageResource(R.mipmap.hongse);
            } else if ("yellow".equals(module.getName())) {
                theme_pic.setImageResource(R.mipmap.huangse);
            }else if ("purple".equals(module.getName())) {
                theme_pic.setImageResource(R.mipmap.zise);
            }
        }
    }

    /**
     * Plain holder of a theme's name, which selects the picture in the adapter, its descr and its
     * subTitle.
     */
    public class AppTheme {
        private String name;
        private String descr;
        private String subTitle;

        public AppTheme() {
        }

        public AppTheme(String name, String descr, String subTitle) {
            this.name = name;
            this.descr = descr;
            this.subTitle = subTitle;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }
    }
}
