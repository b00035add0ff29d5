/*
 * Lets the user pick an expiration date and time with a DatePicker and a 24-hour TimePicker,
 * showing the combined value in mTvDateTime. On confirm, it either returns that text under PARAMS2
 * at once or, when PARAMS2 was passed as true, first sends it as epoch milliseconds to
 * MGRoleService.changeChildExpireTime for the child user passed under PARAMS1. In that case it
 * returns the text only after the call succeeds. The picker listeners and onCreate keep dateString
 * and timeString in step with the display, and the displayed text is what gets submitted.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.core.content.ContextCompat;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.bo.AppChildUser;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SelectExpirationTimeActivity extends BaseActivity implements View.OnClickListener {

    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;
    private TextView mTvDateTime;
    private TextView mTvRight;

    /**
     * Day-level pattern used when the date picker changes; the time part is appended separately.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts at the current moment; the date listener overwrites its year, month and day.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Both parts are filled in onCreate from the pickers' initial values, before any user input.
     */
    private String dateString = "";
    private String timeString = "";
    AppChildUser appChildUser;
    boolean isEidtChildUser;//判断传递的子用户信息时，更改到期时间时使用，否则做创建子用户使用。
    MGRoleService mgRoleService = new MGRoleService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_expiration_time);
        initView();
        mTvTitle.setText(getString(R.string.xuanzeguoqishijian));
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        mTvRight.setText(R.string.title_done);
        // Only used in edit mode, where its user id is sent to the service.
        appChildUser = (AppChildUser) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        isEidtChildUser = getIntent().getBooleanExtra(AppConstant.PARAMS2,false);
        mTimePicker.setIs24HourView(true);
        // Starts the date picker on today's date. The listener rebuilds dateString through format,
        // so month and day come out as two digits.
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, as Calendar's is, so it is passed
                        // through unchanged.
                        calendar.set(year, monthOfYear, dayOfMonth);
                        dateString = format.format(calendar.getTime());
                        mTvDateTime.setText(dateString + "  " + timeString);
                    }
                });
        mTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Pads hour and minute to two digits and fixes seconds at 00, e.g. 9:05 becomes
                // 09:05:00, matching the HH:mm:ss part that getTimestamps parses.
                timeString = (hourOfDay < 10 ? ("0" + hourOfDay) : hourOfDay) + ":"
                        + (minute < 10 ? ("0" + minute) : minute) + ":" + "00";
                mTvDateTime.setText(dateString + " " + timeString);

            }
        });
        DatePicker datePicker = mDatePicker;
        // Initial date read from the picker; getMonth returns 0 for January, so 1 is added.
        dateString = "" + datePicker.getYear() + "-" + (mDatePicker.getMonth() + 1) + "-" + mDatePicker.getDayOfMonth();

        // getHour and getMinute exist only from API 23; older versions use getCurrentHour and
        // getCurrentMinute, which return the same values.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            int hour = mTimePicker.getHour();
            int minute = mTimePicker.getMinute();
            timeString = (hour < 10 ? ("0" + hour) : hour) + ":"
                    + (minute < 10 ? ("0" + minute) : minute) + ":" + "00";
        } else {
            int hour = mTimePicker.getCurrentHour();
            int minute = mTimePicker.getCurrentMinute();
            timeString = (hour < 10 ? ("0" + hour) : hour) + ":"
                    + (minute < 10 ? ("0" + minute) : minute) + ":" + "00";
        }
        mTvDateTime.setText(dateString + " " + timeString);

    }

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvDateTime = (TextView) findViewById(R.id.tv_date_time);
        mDatePicker = (DatePicker) findViewById(R.id.datePicker);
        mTimePicker = (TimePicker) findViewById(R.id.timePicker);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_right:
                // An empty date or time part stops the confirm before anything is returned or
                // sent.
                if (TextUtils.isEmpty(dateString)) {
                    ToastUtil.showShort("请选择日期");
                    return;
                }

                if (TextUtils.isEmpty(timeString)) {
                    ToastUtil.showShort("请选择时间");
                    return;
                }
                // The displayed text, not the two fields, is what is returned and parsed, so it
                // has to stay in the date-then-time shape getTimestamps reads.
                String dateTimeString = mTvDateTime.getText().toString().trim();
                // Create mode: hands the text back to the caller without contacting the service.
                if(!isEidtChildUser){
                    Intent intent = new Intent(mContext, CreateChildUserActivity.class);
                    intent.putExtra(AppConstant.PARAMS2, dateTimeString);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    LoadingDialog loadingDialog=new LoadingDialog(mContext);
                    // Edit mode: the new time is sent as epoch milliseconds, and the result is
                    // returned only after the service reports success. On failure the screen stays
                    // open and shows the error message.
                    mgRoleService.changeChildExpireTime(""+appChildUser.getUserId(), getTimestamps(dateTimeString), new IRequestCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            SelectExpirationTimeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SelectExpirationTimeActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            Intent intent = new Intent(mContext, CreateChildUserActivity.class);
                                            intent.putExtra(AppConstant.PARAMS2, dateTimeString);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFail(SDKError error) {
                            SelectExpirationTimeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    ToastUtil.showShort(error.getMessage());
                                }
                            });
                        }
                    });
                }



                break;
        }
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss text in the default time zone into epoch milliseconds,
     * returning 0 when parsing fails.
     */
    public long getTimestamps(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//小写的mm表示的是分钟

        try {
            return sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
