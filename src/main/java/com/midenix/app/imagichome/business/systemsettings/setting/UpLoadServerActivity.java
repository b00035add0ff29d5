/*
 * Runs a single upload of local data to the cloud through MGDataSyncService and reflects its
 * progress in three text views. The submit view's click listener is swapped as the upload moves
 * on: the activity itself while idle, a no-op while progress arrives, finish once done, and the
 * activity again after a failure so the user can retry. Every listener callback hops to the UI
 * thread before changing views. The back arrow always finishes the screen.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGDataSyncService;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

public class UpLoadServerActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private TextView mTvProgress;
    private TextView mTvNote;
    private TextView mTvSubmit;

    MGDataSyncService mgDataSyncService = new MGDataSyncService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_server);
        // initView must run before the title is set, since mTvTitle is only assigned there.
        initView();
        mTvTitle.setText(getResources().getString(R.string.uploadserver));
    }

    private void initView() {
        mTvProgress = (TextView) findViewById(R.id.tv_progress);
        mTvNote = (TextView) findViewById(R.id.tv_note);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        // The activity is the shared listener for the back arrow and submit, and onClick tells
        // them apart by id.
        mTvSubmit.setOnClickListener(this);
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_submit:
                // Each submit tap while the activity is the listener starts a new upload with its
                // own callback object.
                mgDataSyncService.uploadDataToCloud(new MGDataSyncService.DataSyncListener() {
                    @Override
                    public void onFinish() {
                        //上传完毕了.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On completion the button text changes and the next tap closes
                                // the screen.
                                mTvSubmit.setText(getResources().getString(R.string.title_done));
                                mTvNote.setText(getResources().getString(R.string.xiexiedengdai));
                                mTvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(final int gear) {
                        //上传进度.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // gear is shown as a percent, so 42 becomes "42%".
                                mTvProgress.setText(gear + "%");
                                mTvSubmit.setText(getResources().getString(R.string.zhongzhishangc));
                                mTvNote.setText(getResources().getString(R.string.naixindengdai));
                                // The empty listener makes submit taps do nothing while progress
                                // is reported, so no second upload starts from here.
                                mTvSubmit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });

                            }
                        });

                    }

                    @Override
                    public void onFail(SDKError sdkError) {
                        //上传失败.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failure clears the percentage and restores the idle texts and
                                // the activity as listener, so the next tap starts a fresh upload.
                                mTvProgress.setText("");
                                mTvSubmit.setText(getResources().getString(R.string.kaishishangchuan));
                                mTvNote.setText(getResources().getString(R.string.kaishitongbu));
                                mTvSubmit.setOnClickListener(UpLoadServerActivity.this);

                            }
                        });

                    }
                });
                break;
            default:
                break;
        }
    }
}
