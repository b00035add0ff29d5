/*
 * Lets the user pick a value from a wheel of 0.5 to 15.0 in steps of 0.5 and returns it to the
 * caller in a form chosen by the int passed under PARAMS1. The wheel shows formatted labels while
 * a parallel list keeps the bare numbers as text. Both lists share the wheel's index, so the
 * selected index maps straight to a raw value when Done is tapped.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.userbean.AppFavoriteAction;
import com.midenix.app.sdk.userbean.DelayAction;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class YanchishijianActivity extends BaseActivity {

    @BindView(R.id.wheel)
    LoopView wheel;
    @BindView(R.id.id_text)
    TextView idText;
    /**
     * 1 returns a DelayAction under PARAMS2, and 2 returns an AppFavoriteAction under PARAMS1. It
     * is -1 when the extra is absent, and any other value finishes without a result.
     */
    int fromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yanchishijian);
        ButterKnife.bind(this);
        setMyTitle(R.string.title_fadetime_picker);
        fromType=getIntent().getIntExtra(AppConstant.PARAMS1,-1);
        initWheel();
    }

    private void initWheel() {
        // Data is loaded before the listener is set, because the listener reads options1ItemsDemo
        // by index.
        setPickerData();
        setListenerWheel();
        resetColor();
    }


    private void setListenerWheel() {
        wheel.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Formats the raw value into idText; this listener is the only code here that
                // writes idText.
                String tx = getString(R.string.fadetime_picker_result_format,options1ItemsDemo.get(index));
                idText.setText(tx);
            }
        });
    }

    /**
     * Raw values as text, one per wheel item, at the same index as the label in options1Items.
     */
    private ArrayList<String> options1ItemsDemo;
    public void setPickerData(){
        options1ItemsDemo = new ArrayList<>();
        options1Items = new ArrayList<>();
        // i runs from 1 to 30, giving "0.5", "1.0" up to "15.0"; for example, i = 3 gives "1.5".
        for (int i = 1; i < 31; i++) {
            String itemStr=(i*0.5)+"";
            options1ItemsDemo.add(itemStr);
            options1Items.add(getString(R.string.fadetime_picker_item_format,itemStr));
        }
        wheel.setItems(options1Items);
    }
    private List<String> options1Items = null;

    @Override
    protected void titleRightTextView(IconfontNormal textView) {
        super.titleRightTextView(textView);
        textView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryOrange));
        textView.setText(R.string.title_done);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected index picks the raw value, so index 3 gives "2.0".
                int m = wheel.getSelectedItem();
                String timer = options1ItemsDemo.get(m);
                if (fromType ==1){
                    DelayAction delayAction = new DelayAction();
                    delayAction.setDelayName(getString(R.string.fadetime_picker_result_format, timer));
                    delayAction.setDelaySecond(Double.parseDouble(timer));
                    setResult(RESULT_OK, new Intent(mContext, XuanzefuwuActivity.class)
                            .putExtra(AppConstant.PARAMS2, delayAction));
                }else if (fromType ==2){
                    AppFavoriteAction customAction = new AppFavoriteAction();
                    // Here the value stays as text, for example "2.0", and the action type is 1.
                    customAction.setSendCode(timer);
                    customAction.setActionType(1);
                    setResult(RESULT_OK, new Intent(mContext, BaocunluzhiActivity.class)
                            .putExtra(AppConstant.PARAMS1, customAction));
                }
                // Runs for every fromType. When it is neither 1 nor 2 no result is set, so the
                // caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

    private void resetColor() {
    }

}
