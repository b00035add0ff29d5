/*
 * Lets the user edit display aliases for the music folders passed in PARAMS1, and saves them from
 * the title's save button. Each row shows a folder's name and an edit box preloaded with its
 * alias. Every text change writes straight into that folder object, so the list always holds the
 * latest edits. Save passes the whole list to a new MGMusicService through updateAppMusicFloders
 * and closes the screen; leaving any other way saves nothing.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.userbean.AppMusicFolder;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.FullyLinearLayoutManager;
import com.midenix.smartlifelibrary.view.IconfontNormal;

import java.util.ArrayList;
import java.util.List;

public class YinyueWenjianjiaActivity extends BaseActivity {

    @BindView(R.id.wenjian_list)
    RecyclerView wenjian_list;
    /**
     * The same objects the adapter edits and the save button sends.
     */
    ArrayList<AppMusicFolder> appMusicFloders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yinyue_wenjianjia);
        ButterKnife.bind(this);
        setMyTitle(R.string.music_foler_setting);
        setTitleLeftIconNormalBack();
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(this);

        wenjian_list.setLayoutManager(layoutManager);

        // The cast needs the sender to put an ArrayList, as YinYueBofangqiActivity does.
        appMusicFloders = (ArrayList<AppMusicFolder>) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        WenJianjiaAdapter wenJianjiaAdapter = new WenJianjiaAdapter(appMusicFloders);

        wenjian_list.setAdapter(wenJianjiaAdapter);
    }
    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);
        textView.setText(getString(R.string.title_button_save));
        textView.setTextColor(ContextCompat.getColor(YinyueWenjianjiaActivity.this, R.color.colorPrimaryOrange));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MGMusicService musicService = new MGMusicService();
                // Sends every folder, edited or not.
                musicService.updateAppMusicFloders(appMusicFloders);
                finish();

            }
        });
    }
    private class WenJianjiaAdapter extends BaseQuickAdapter<AppMusicFolder, BaseViewHolder> {

        public WenJianjiaAdapter(List<AppMusicFolder> data) {
            super(R.layout.item_wenjianjia, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final AppMusicFolder item) {

            TextView wenjian_title = helper.getView(R.id.wenjian_title);
            wenjian_title.setText(item.getName());
            final EditText wenjianjia_edit = helper.getView(R.id.wenjianjia_edit);
            Object oldWatcher = wenjianjia_edit.getTag(R.id.wenjianjia_edit);
            if (oldWatcher instanceof TextWatcher) {
                wenjianjia_edit.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            wenjianjia_edit.setText(item.getAlias());
          TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the text as the alias on every change, so saving needs no separate
                    // step to collect the rows.
                    item.setAlias(s.toString());
                }


            };
            wenjianjia_edit.addTextChangedListener(watcher);
            wenjianjia_edit.setTag(R.id.wenjianjia_edit, watcher);
        }
    }
}
