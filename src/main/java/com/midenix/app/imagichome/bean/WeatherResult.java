/*
 * The weather service's reply for one city, read with Gson: update time, the forecast days
 * (high/low), the current observation, an optional warning and the optional air quality.
 */
package com.midenix.app.imagichome.bean;

import java.util.List;

/**
 * Gson fills these private fields by reflection, matching each field name to the JSON key of the
 * same spelling, so renaming a field leaves it null on every parse; there are no setters and no
 * constructor logic.
 */
public class WeatherResult {
    private MetaBean meta;
    /**
     * Holds the forecast days in the order the reply lists them; the getter hands out this same
     * list, and it is null if the key is missing.
     */
    private List<ForecastBean> forecast;
    private ObserveBean observe;
    /**
     * The field's type is the nested class alarm, lower-case as it stands; it stays null when the
     * reply has no such object, so readers must check before calling its getters.
     */
    private alarm alarm;
    /**
     * Null whenever the reply carries no evn object, like alarm above.
     */
    private EvnBean evn;

    public MetaBean getMeta() {
        return meta;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    public ObserveBean getObserve() {
        return observe;
    }

    public alarm getAlarm() {
        return alarm;
    }

    public EvnBean getEvn() {
        return evn;
    }

    public static class MetaBean {
        /**
         * Kept as the raw string from the reply; nothing here parses it into a time.
         */
        private String up_time;

        public String getUp_time() {
            return up_time;
        }
    }

    public static class ForecastBean {
        /**
         * high and low stay strings exactly as sent, so any arithmetic or comparison needs parsing
         * by the caller.
         */
        private String high;
        private String low;

        public String getHigh() {
            return high;
        }

        public String getLow() {
            return low;
        }
    }

    public static class ObserveBean {
        private String wd;
        private String wp;
        /**
         * Every observation value, temp included, is the reply's raw string.
         */
        private String temp;
        private String shidu;

        public String getWd() {
            return wd;
        }

        public String getWp() {
            return wp;
        }

        public String getTemp() {
            return temp;
        }

        public String getShidu() {
            return shidu;
        }
    }

    //预警
    public static class alarm {
        private String icon;
        private String type;
        private String degree;
        private String details;
        private String desc;
        private String pub_time;

        public String getIcon() {
            return icon;
        }

        public String getType() {
            return type;
        }

        public String getDegree() {
            return degree;
        }

        public String getDetails() {
            return details;
        }

        public String getDesc() {
            return desc;
        }

        public String getPub_time() {
            return pub_time;
        }
    }

    public static class EvnBean {
        private String aqi;
        private String quality;
        private String suggest;

        public String getAqi() {
            return aqi;
        }

        public String getQuality() {
            return quality;
        }

        public String getSuggest() {
            return suggest;
        }
    }
}
