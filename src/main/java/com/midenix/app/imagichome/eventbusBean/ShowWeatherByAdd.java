/*
 * Holds one AppWeather with a getter and a setter. The package-private show flag starts true, and
 * nothing in this class changes it.
 */
package com.midenix.app.imagichome.eventbusBean;

import com.midenix.app.sdk.userbean.AppWeather;

public class ShowWeatherByAdd {

    boolean show =true;//默认为显示

    //用于记录当前显示的天气
    private AppWeather city ;

    public ShowWeatherByAdd(AppWeather city) {
        this.city=city;
    }

    public AppWeather getCity() {
        return city;
    }

    public void setCity(AppWeather city) {
        this.city = city;
    }

}
