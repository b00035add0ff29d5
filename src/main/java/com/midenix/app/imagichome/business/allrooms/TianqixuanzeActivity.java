/*
 * Weather city search: typing a keyword and pressing search or Enter asks WeatherCitysData for
 * matching AppWeather entries and shows them in a list. Tapping a row posts a ShowWeatherByAdd
 * event carrying that city and closes the page. The list and the search callback share the citys
 * list: the adapter reads it by reference and the callback refills it, then tells the adapter to
 * refresh.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.eventbusBean.ShowWeatherByAdd;
import com.midenix.app.imagichome.sdkdata.WeatherCitysData;
import com.midenix.app.sdk.userbean.AppWeather;
import com.mdroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 天气城市选择
 */
public class TianqixuanzeActivity extends BaseActivity {

    @BindView(R.id.id_input)
     EditText idInput;
    @BindView(R.id.pro_bar)
     ProgressBar pro_bar;
    @BindView(R.id.id_recyclerview)
    RecyclerView recycleView;

    /**
     * The one list instance the adapter holds; results are swapped in by clear and addAll rather
     * than by assigning a new list, so the adapter keeps seeing them.
     */
    private List<AppWeather> citys= new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianqixuanze_activity);
        ButterKnife.bind(this);
        showTitleLeftIcon();
        setMyTitle(R.string.picker_your_location);
        // The adapter must be installed before the search listener, because onSuccess calls
        // recycleView.getAdapter().
        initListView(citys);
        input();
    }

    /*监听输入和搜索*/
    private void input() {
        idInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL also covers the Enter key from a hardware keyboard, as well as the soft
                // keyboard's search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    final String   keytag = idInput.getText().toString().trim();
                    // A blank or whitespace-only keyword starts no search, and returning false
                    // leaves the key event unconsumed.
                    if (TextUtils.isEmpty(keytag))
                        return false;
                    // The progress bar shown here is hidden again in onSuccess once results
                    // arrive.
                    pro_bar.setVisibility(View.VISIBLE);

                    WeatherCitysData.getWeatherCitysChinese(keytag, new WeatherCitysData.WeatherListener() {
                        @Override
                        public void onSuccess(List<AppWeather> appWeathers) {
                            LogUtils.e("搜索key："+keytag+";结果数："+appWeathers.size());
                            // Replaces the previous results instead of adding to them, so each
                            // search shows only its own matches.
                            citys.clear();
                            citys.addAll(appWeathers);
                            recycleView.getAdapter().notifyDataSetChanged();
                            pro_bar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onFail() {
                            pro_bar.setVisibility(View.GONE);
                        }
                    });
                    // Returning true marks the editor action as handled.
                    return true;
                }
                return false;
            }
        });
    }

    private void initListView(final List<AppWeather> data) {
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration =new DividerItemDecoration(this,LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.divider_line_h1_white));
        recycleView.addItemDecoration(itemDecoration);

        recycleView.setAdapter(new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflated with no parent, so the row gets no layout params from the RecyclerView.
                View view = View.inflate(TianqixuanzeActivity.this, R.layout.list_tianqixuanze_item_layout,null);
                MyViewHolder holder = new MyViewHolder(view);
                return holder;
            }

            @Override
            public void onBindViewHolder(MyViewHolder holder, final int position) {
              final   AppWeather city =data.get(position);
                // A city with an empty name shows only its province; otherwise the label is name,
                // a hyphen, then province, so name "A" and province "B" gives "A-B".
                if (TextUtils.isEmpty(city.getName())){
                    holder. text.setText(city.getProv());
                }
                else {
                    holder. text.setText(city.getName()+"-"+city.getProv());
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped city goes out through EventBus rather than as an activity
                        // result, then the page closes.
                        EventBus.getDefault().post(new ShowWeatherByAdd(city));
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        });
    }

   /**
    * Holds the row's text view so onBindViewHolder can set the label without looking it up again.
    */
   class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.id_text);
        }
    }
}
