/*
 * Searches cities for weather by keyword and loads one city's weather through MGWeatherService.
 * Both methods are asynchronous: results reach the caller only through the listener interfaces
 * declared here. The search maps each raw JSON city into an AppWeather, choosing Chinese or
 * English fields from SDKEnvironment.getLanguage(). An AppWeather produced by the search carries
 * the cityid that getCityWatherDetail then sends to load that city's weather.
 */
package com.midenix.app.imagichome.sdkdata;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.business.MGWeatherService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.userbean.AppWeather;
import com.midenix.app.sdk.utils.SDKEnvironment;

import java.util.ArrayList;
import java.util.List;

public class WeatherCitysData {

    /**
     * Receives the whole parsed city list in one call; onFail carries no error detail, unlike
     * LoadCityListener.
     */
    public interface WeatherListener {
        void onSuccess(List<AppWeather> appWeathers);

        void onFail();

    }

    public interface LoadCityListener{
        void onSuccess(AppWeather appWeather);
        void onFail(SDKError sdkError);
    }

    /**
     * The list returned here is the same instance that the success callback fills and passes to
     * onSuccess, so its contents depend on when the service invokes the callback; callers get
     * reliable results from weatherListener.
     */
    public static List<AppWeather> getWeatherCitysChinese(String key, final WeatherListener weatherListener) {


        MGWeatherService mgWeatherService = new MGWeatherService();
        final List<AppWeather> weatherBeanList = new ArrayList<>();
        mgWeatherService.searchWeatherCitysByKeyWord(key, new IRequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject object) {
                // Expects a "data" array of city objects; each element becomes one AppWeather,
                // kept in server order.
                com.alibaba.fastjson.JSONArray data = object.getJSONArray("data");

                for (Object object1 : data) {
                    JSONObject obj = (JSONObject) object1;
                    AppWeather appWeather = new AppWeather();
                    // In Chinese the province falls back to the country when it is empty, even if
                    // the country is empty too, and the name is always the Chinese "name".
                    if ("zh".equals(SDKEnvironment.getLanguage())){
                        if (!TextUtils.isEmpty((String) obj.get(("prov")))){
                            appWeather.setProv((String) obj.get(("prov")));
                        }else {
                            appWeather.setProv((String) obj.get(("country")));
                        }
                        appWeather.setName((String) obj.get(("name")));
                    }else{
                        // Outside Chinese the province is the first non-empty of prov_en,
                        // country_en, prov and country; for example, prov_en "" and country_en
                        // "Japan" give "Japan". If all four are empty, prov stays unset.
                        if (!TextUtils.isEmpty((String) obj.get(("prov_en")))){
                            appWeather.setProv((String) obj.get(("prov_en")));
                        }else if (!TextUtils.isEmpty((String) obj.get(("country_en")))){
                            appWeather.setProv((String) obj.get(("country_en")));
                        }else if (!TextUtils.isEmpty((String) obj.get(("prov")))){
                            appWeather.setProv((String) obj.get(("prov")));
                        }else if (!TextUtils.isEmpty((String) obj.get(("country")))){
                            appWeather.setProv((String) obj.get(("country")));
                        }
                        // An empty or missing English name falls back to the Chinese name.
                        if (!TextUtils.isEmpty((String) obj.get(("name_en")))){
                            appWeather.setName((String) obj.get(("name_en")));
                        }else{
                            appWeather.setName((String) obj.get(("name")));
                        }
                    }

                    appWeather.setCityid((String) obj.get(("cityid")));

                    weatherBeanList.add(appWeather);
                }

                weatherListener.onSuccess(weatherBeanList);
            }

            @Override
            public void onFail(SDKError sdkError) {
                weatherListener.onFail();
            }
        });
        return weatherBeanList;
    }


    /**
     * Sends only the cityid, then stores the raw response JSON string on the same AppWeather
     * object and hands that mutated object back through onSuccess.
     */
    public static void getCityWatherDetail(final AppWeather appWeather, final LoadCityListener loadCityListener){
        MGWeatherService mgWeatherService = new MGWeatherService();
        mgWeatherService.loadCityWeather(appWeather.getCityid(), new IRequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                appWeather.setWeatherJson(jsonObject.toJSONString());
                loadCityListener.onSuccess(appWeather);
            }

            @Override
            public void onFail(SDKError sdkError) {
                loadCityListener.onFail(sdkError);
            }
        });
    }


}
