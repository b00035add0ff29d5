/*
 * Shows one room's environment page: a background image, two grids of sensor readings, a row of
 * status icons for camera, arming, door and alarm state, and an optional weather panel. The room
 * bean arrives through the arguments bundle in onCreate, and onCreateView then builds toolbar,
 * weather, sensor grids and background in that order, so fangjian and appRoom must be set before
 * the view is made. The weather panel is filled from the stored weather at start, or from an
 * EventBus event carrying a city; each time the details are refetched and, on success, redrawn.
 * While resumed, a sensor-service listener refreshes all three adapters on the UI thread.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.bean.WeatherResult;
import com.midenix.app.imagichome.business.adapter.SceneAdapter;
import com.midenix.app.imagichome.business.adapter.SensorAdapter;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.imagichome.eventbusBean.ShowWeatherByAdd;
import com.midenix.app.imagichome.sdkdata.WeatherCitysData;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.app.sdk.business.MGWeatherService;
import com.midenix.app.sdk.businesshelper.sensor.SensorWorker;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppWeather;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FangjianHuanjingFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Root of the weather panel, inflated from the view's ViewStub at most once; it stays null
     * until weather JSON is first shown, and later redraws of that view reuse the same views.
     */
    View inflateView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.id_add_weather)
    IconfontNormal idAddWeather;
    @BindView(R.id.id_viewstub)
    ViewStub idViewstub;
    @BindView(R.id.fangjian_huanjing_container)
    RelativeLayout fangjianHuanjingContainer;
    @BindView(R.id.house_img)
    ImageView houseImg;
    @BindView(R.id.sensor_recycle)
    RecyclerView sensor_recycle;
    @BindView(R.id.sensor_recycle_ex)
    RecyclerView sensor_recycle_ex;
    @BindView(R.id.chuanganqi_recycle)
    RecyclerView chuanganqi_recycle;

    /**
     * Room bean read from the arguments; the sensor list and the toolbar title come from it.
     */
    private FangjianBean fangjian;
    private String mParam1;
    private String mParam2;
    /**
     * Room taken from fangjian in onCreate; it feeds the background image, the status icons, the
     * click extras and the listener filter.
     */
    private AppRoom appRoom;


    /**
     * Puts the bean under ARG_PARAM1 only; this factory sets no ARG_PARAM2, so mParam2 reads back
     * null for fragments made here.
     */
    public static FangjianHuanjingFragment newInstance(FangjianBean fangjian) {
        FangjianHuanjingFragment fragment = new FangjianHuanjingFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, fangjian);
        fragment.setArguments(args);
        return fragment;
    }

    public FangjianHuanjingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            fangjian = (FangjianBean) getArguments().getSerializable(ARG_PARAM1);
            // appRoom is read here because every build step in onCreateView depends on it.
            appRoom=fangjian.getRoom().getAppRoom();
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_huanjing_add_weather, container, false);
        // mUnbinder holds the generated binding so onDestroyView can clear the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        // From here on eventShowWeather receives ShowWeatherByAdd events; it is unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // On the phone platform the toolbar and music bar follow the host activity, which must
        // then be a FangjianActivity; on other platforms the music bar is hidden and the toolbar
        // is GONE.
        if("phone".equals(SDKEnvironment.getPlatform())){
            initToolbar(view);
            showMusciBar(((FangjianActivity)getActivity()).havingPlayingMusics,view);
        }else {
            showMusciBar(false,view);
            Toolbar toolbar1=view.findViewById(R.id.toolbar);
            toolbar1.setVisibility(View.GONE);
        }
        // Weather needs only the bound views, so it can be drawn before the sensor adapters exist.
        checkAppWeather();

        initBottomWenduShidu();

        initBG();

        return view;
    }

    private void initBG() {
        // Both the room's image URL and its placeholder name go to the application's getAvatarUrl,
        // which fills houseImg.
        String fileName= appRoom.getPlaceholderImage();
        String url= appRoom.getImageUrl();
        TApplication context= (TApplication) getActivity().getApplicationContext();
        context.getAvatarUrl(getActivity(),houseImg,url,fileName);
    }

    private void initBottomWenduShidu() {
        // A copy: the bean is shared with the next fragment of this room, so its list must keep
        // the 0x90 sensors.
        List<AppSensor> appsensors= new ArrayList<>(fangjian.getRoom().getSensors());
        List<AppSensor> appsensors_ex=new ArrayList<>();
        // Sensors of devtype 0x90 are gathered for the second grid; all others stay in the first.
        for(AppSensor appSensor:appsensors){
            int devtype=appSensor.getDevtype();
            if(devtype==0x90){
                    appsensors_ex.add(appSensor);
            }
        }
        // Removal happens after the loop because removing inside the for-each would throw
        // ConcurrentModificationException.
        appsensors.removeAll(appsensors_ex);
        // Caps the main grid at eight items; for example 11 sensors show only the first 8, as a
        // subList view.
        if(!EmptyUtil.isEmpty(appsensors)&& appsensors.size()>=8){
            appsensors=appsensors.subList(0,8);
        }
        //计算列数
        int column=4;
        // Columns equal the item count for 1 to 3 items and are 4 otherwise, including when the
        // list is empty; 2 sensors give 2 columns, 6 sensors give 4 columns over two rows.
        if(appsensors.size()>=1&&appsensors.size()<=3)column=appsensors.size();

        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),column);
        sensor_recycle.setLayoutManager(layoutManager);
        sensorAdapter =new SensorAdapter(appsensors);
        sensor_recycle.setAdapter(sensorAdapter);


        //计算列数
        column=2;
        // Same rule for the 0x90 grid with at most two columns: 1 item gives 1 column, while 0 or
        // 3 and more give 2.
        if(appsensors_ex.size()>=1&&appsensors_ex.size()<=2)column=appsensors_ex.size();
        layoutManager=new GridLayoutManager(getActivity(),column);
        sensor_recycle_ex.setLayoutManager(layoutManager);
        sensorAdapterEx =new SensorAdapter(appsensors_ex);
        sensor_recycle_ex.setAdapter(sensorAdapterEx);

        // Both grids open the same single-room environment screen with the whole room as the
        // extra; the tapped position i is not used.
        sensorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent=new Intent(getActivity(),HuanjingSingleActivity.class);
                intent.putExtra("data", appRoom);
                getActivity().startActivity(intent);
            }
        });
        sensorAdapterEx.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent=new Intent(getActivity(),HuanjingSingleActivity.class);
                intent.putExtra("data", appRoom);
                getActivity().startActivity(intent);
            }
        });
        // Status icons sit in a fixed eight-column grid however many icons there are.
        int column2 = 8;
        sceneAdapter=new SceneAdapter(getInitSceneList());
        layoutManager=new GridLayoutManager(getActivity(),column2);
        chuanganqi_recycle.setLayoutManager(layoutManager);
        chuanganqi_recycle.setAdapter(sceneAdapter);

    }

    /**
     * Adds one icon string from IconMapUtil for each true status, in a fixed order: camera,
     * arming, door lock state, movement, gas, smoke. The sensor listener builds it again on each
     * change.
     */
    private ArrayList<String> getInitSceneList() {
        //获取传感器信息，布撤防状态，报警状态，门禁状态，摄像头状态
        ArrayList<String> list = new ArrayList<>();
        if (sensorWorker.isHavingCamera(appRoom)) {
            list.add((String) IconMapUtil.getIconMap().get("U0000e78d"));


        }
        if (sensorWorker.isRoomArming(appRoom)) {
            list.add((String) IconMapUtil.getIconMap().get("U0000e73d"));

        }

        // Door status 1 and 0 each add their own icon; any other value adds neither.
        if (sensorWorker.getDoorStatus(appRoom) == 1) {
            //上锁
            list.add((String) IconMapUtil.getIconMap().get("U0000e737"));

        }
        if (sensorWorker.getDoorStatus(appRoom) == 0) {
            //开锁
            list.add((String) IconMapUtil.getIconMap().get("U0000e736"));

        }



        //有人移动的图标
        if (sensorWorker.isHavingMoveAlarm(appRoom) == 1) {
            list.add((String) IconMapUtil.getIconMap().get("U0000e669"));
        }

        //有燃气泄漏
        if (sensorWorker.isHavingGasAlarm(appRoom) == 1) {
            list.add((String) IconMapUtil.getIconMap().get("U0000e665"));
        }

        //有烟雾报警
        if (sensorWorker.isHavingSmokeAlarm(appRoom) == 1) {
            list.add((String) IconMapUtil.getIconMap().get("U0000e668"));
        }




        return list;
    }


    /**
     * When a weather record is saved, it is drawn at once from its stored JSON, then showWeather
     * refetches details and redraws on success; with none saved the add button stays visible.
     */
    private void checkAppWeather() {
        MGWeatherService mgWeatherService=new MGWeatherService();
        AppWeather appWeather=mgWeatherService.getAppWeather();
        if(appWeather!=null){
            initWeatherInfo(appWeather);
            showWeather(appWeather);
        }
    }

    public void initToolbar(View view) {
        AppCompatActivity baseActivity = (AppCompatActivity) getActivity();
        // The action bar is set from the activity's toolbar view, while the left icon and title
        // below come from this fragment's own view.
        baseActivity.setSupportActionBar((Toolbar) baseActivity.findViewById(R.id.toolbar));
        ActionBar supportActionBar = baseActivity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        IconfontNormal left_icon = view.findViewById(R.id.toolbar_left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setText(R.string.icon_setting);
        // The left icon shows the settings glyph, but its click finishes the host activity.
        left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        TextView mTitle = view.findViewById(R.id.toolbar_title);
        mTitle.setText(fangjian.getRoom().getAppRoom().getUseingName());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields; idAddWeather becomes null, which the callback in
        // getWeatherData checks before redrawing.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
        // The panel belongs to this view; a new view inflates its own stub.
        inflateView = null;
    }

    /**
     * Bound by the generated ViewBinding to the add-weather button.
     */
    @OnClick(R.id.id_add_weather)
    public void onViewClicked1() {
        addWeacher();
    }

    /**
     * Opens the weather selection screen; also reached by tapping the city name once the panel
     * shows.
     */
    private void addWeacher() {
        Intent intent = new Intent(getActivity(), TianqixuanzeActivity.class);
        startActivity(intent);
    }

    /**
     * Runs on the main thread because it ends in view updates; the event's city is fetched, saved
     * and shown on success.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventShowWeather(ShowWeatherByAdd weather) {
        showWeather(weather.getCity());
    }

    private void showWeather(AppWeather city) {
        getWeatherData(city);

    }

    private void getWeatherData(final AppWeather city) {

        // On success the city passed in is saved, while the appWeather returned is the one drawn.
        // The idAddWeather null check skips drawing when the view was unbound before the callback
        // came back.
        WeatherCitysData.getCityWatherDetail(city, new WeatherCitysData.LoadCityListener() {
            @Override
            public void onSuccess(AppWeather appWeather) {
                new MGWeatherService().saveAppWeather(city);

                //更新数据库重新显示
                if(idAddWeather!=null){
                    initWeatherInfo(appWeather);
                }


            }

            @Override
            public void onFail(SDKError sdkError) {
                // Failure only shows a toast, unless the page has been left; the panel keeps
                // whatever it showed before.
                if (isAdded()) ToastUtil.showShort(getString(R.string.tianqiyicheng));
            }
        });


    }

    private void initWeatherInfo(AppWeather appWeather) {
        // Empty JSON leaves the add button visible and the panel untouched.
        if (TextUtils.isEmpty(appWeather.getWeatherJson())) return;

        // Once weather shows, the add button hides, and the city name takes over opening the
        // selection screen.
        idAddWeather.setVisibility(View.GONE);
        // ViewStub.inflate can run only once because the stub replaces itself in the layout;
        // caching inflateView lets repeated calls reuse the panel.
        if (inflateView == null) {
            inflateView = idViewstub.inflate();
        }
        Gson gson = new Gson();
        WeatherResult result = gson.fromJson(appWeather.getWeatherJson(), WeatherResult.class);

        //显示城市
        TextView id_chengshi = (TextView) inflateView.findViewById(R.id.id_chengshi);
        id_chengshi.setText(appWeather.getName());

        id_chengshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addWeacher();
            }
        });

        //显示最高最低温度
        TextView id_chengshi_wendu = (TextView) inflateView.findViewById(R.id.id_chengshi_wendu);
        // High and low come from index 1 of the forecast list, so the JSON must hold at least two
        // forecast entries.
        WeatherResult.ForecastBean forecastBean = (WeatherResult.ForecastBean) result.getForecast().get(1);
        id_chengshi_wendu.setText(getString(R.string.wendu_sheshidu, forecastBean.getHigh() + "/" + forecastBean.getLow()));

        //显示更新时间
        TextView id_gengxin_shijian = (TextView) inflateView.findViewById(R.id.id_gengxin_shijian);
        id_gengxin_shijian.setText(getString(R.string.weather_updatetime_format, result.getMeta().getUp_time()));


        //显示风力风级
        TextView id_fengli = (TextView) inflateView.findViewById(R.id.id_fengli);
        WeatherResult.ObserveBean observe = result.getObserve();
        // Joins the two observe fields with four spaces between them.
        id_fengli.setText(observe.getWd() + "    " + observe.getWp());

        //显示高温预警
        ImageView id_gaowenyujin_icon = (ImageView) inflateView.findViewById(R.id.id_gaowenyujin_icon);
        // The alarm icon is loaded only when the JSON has an alarm with an icon.
        if (result.getAlarm() != null && result.getAlarm().getIcon() != null)
            Glide.with(getActivity()).load(result.getAlarm().getIcon()).into(id_gaowenyujin_icon);

        //显示高温预警
        TextView id_gaowenyujin_text = (TextView) inflateView.findViewById(R.id.id_gaowenyujin_text);
        LinearLayout id_gaowenyujin_container = (LinearLayout) inflateView.findViewById(R.id.id_gaowenyujin_container);


        final LinearLayout id_gaowenyujing_dialog = (LinearLayout) inflateView.findViewById(R.id.id_gaowenyujing_dialog);
        WeatherResult.alarm gaowenyujin = result.getAlarm();
        // The detail box starts hidden on every redraw; tapping the alarm row toggles it between
        // INVISIBLE and VISIBLE.
        id_gaowenyujing_dialog.setVisibility(View.INVISIBLE);
        if (gaowenyujin != null) {
            id_gaowenyujin_text.setText(gaowenyujin.getType() + gaowenyujin.getDegree());
            //显示高温预警详情
            id_gaowenyujin_container.setVisibility(View.VISIBLE);
            id_gaowenyujin_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (id_gaowenyujing_dialog.getVisibility() == View.INVISIBLE) {
                        id_gaowenyujing_dialog.setVisibility(View.VISIBLE);
                    } else {
                        id_gaowenyujing_dialog.setVisibility(View.INVISIBLE);
                    }
                }
            });


            ImageView id_gaowenyujin_icon2 = (ImageView) inflateView.findViewById(R.id.id_gaowenyujin_icon2);
            if (result.getAlarm() != null && result.getAlarm().getIcon() != null)
                Glide.with(getActivity()).load(result.getAlarm().getIcon()).into(id_gaowenyujin_icon2);


            TextView id_gaowenyujin_text2 = (TextView) inflateView.findViewById(R.id.id_gaowenyujin_text2);
            TextView id_gaowen_yujing_desc = (TextView) inflateView.findViewById(R.id.id_gaowen_yujing_desc);
            TextView id_gaowen_yujing_title = (TextView) inflateView.findViewById(R.id.id_gaowen_yujing_title);
            TextView id_gaowenyujing_shijian = (TextView) inflateView.findViewById(R.id.id_gaowenyujing_shijian);
            // The detail box repeats the row text and adds details, description and publish time.
            id_gaowenyujin_text2.setText(gaowenyujin.getType() + gaowenyujin.getDegree());
            id_gaowen_yujing_title.setText(gaowenyujin.getDetails());
            id_gaowen_yujing_desc.setText(gaowenyujin.getDesc());
            id_gaowenyujing_shijian.setText(gaowenyujin.getPub_time());

        } else {

            // INVISIBLE rather than GONE keeps the row's space in the layout.
            id_gaowenyujin_container.setVisibility(View.INVISIBLE);
        }


        //显示温度和湿度
        TextView id_wendu_text = (TextView) inflateView.findViewById(R.id.id_wendu_text);
        TextView id_shidu_text = (TextView) inflateView.findViewById(R.id.id_shidu_text);

        // Temperature goes through the same format string as the forecast; humidity is shown raw.
        id_wendu_text.setText(getString(R.string.wendu_sheshidu, observe.getTemp() + ""));
        id_shidu_text.setText(observe.getShidu() + "");

        TextView id_kongqizhiliang = (TextView) inflateView.findViewById(R.id.id_kongqizhiliang);
        TextView id_kongqizhiliang_jianyi = (TextView) inflateView.findViewById(R.id.id_kongqizhiliang_jianyi);
        WeatherResult.EvnBean evn = result.getEvn();
        // With no air-quality block both texts are cleared, so values from an earlier redraw do
        // not remain.
        if (evn != null) {
            id_kongqizhiliang.setText(getString(R.string.weather_aq_format, evn.getAqi() + evn.getQuality()));
            id_kongqizhiliang_jianyi.setText(  evn.getSuggest());
        }else {
            id_kongqizhiliang.setText("");
            id_kongqizhiliang_jianyi.setText("");
        }
    }


    /**
     * Registered in onResume and unregistered in onPause, so sensor updates arrive only while the
     * page is resumed.
     */
    protected MGSensorService mgSensorService = new MGSensorService();
    /**
     * Created with the fragment because getInitSceneList uses it during onCreateView.
     */
    final SensorWorker sensorWorker = new SensorWorker();
    SensorAdapter sensorAdapter ;
    SensorAdapter sensorAdapterEx ;

    @Override
    public void onResume() {
        super.onResume();
        // onDataChange is marshalled onto the UI thread with runOnUiThread before the three
        // adapters are refreshed.
        mgSensorService.registerListener(true, new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sensorAdapter.notifyDataSetChanged();
                        sceneAdapter.setNewData(getInitSceneList());
                        sensorAdapterEx.notifyDataSetChanged();

                    }
                });


            }

            @Override
            public boolean passFilter(CRMDevice device, BufferType bufferType) {
                if (device.getD3() != appRoom.getFloorid()
                        || device.getD4() != appRoom.getRoomid()) {
                    return true;
                }
                return true;
            }
        });
        // One refresh on resume picks up changes made while paused, when no listener was
        // registered; all three adapters exist only after onCreateView has run.
        sensorAdapter.notifyDataSetChanged();
        sceneAdapter.setNewData(getInitSceneList());
        sensorAdapterEx.notifyDataSetChanged();
    }

    /**
     * Set in initBottomWenduShidu and refreshed by the sensor listener.
     */
    SceneAdapter sceneAdapter;
    @Override
    public void onPause() {
        // Pairs with the registration in onResume.
        mgSensorService.unregisterListener();
        super.onPause();
    }


}
