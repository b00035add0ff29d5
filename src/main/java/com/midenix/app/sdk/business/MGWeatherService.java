/*
 * Fetches location and weather data over HTTP and keeps the latest weather in the current user's
 * database. Each request method builds its parameters and starts a new thread that issues an OkGo
 * request. The callback then gets a JSONObject on success, or an SDKError with code -1 on HTTP
 * failure or when the body is not a JSON object. Weather hosts come from weatherBaseURL when it is
 * set and otherwise from the weather_base string resource, while the location host always comes
 * from location_base. saveAppWeather replaces the stored weather row and getAppWeather reads it
 * back.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.R;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.userbean.AppWeather;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 天气操作
 */
public class MGWeatherService {
	protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();
	/**
	 * Address of the weather host: the string weather_base unless set here.
	 */
	public static String weatherBaseURL;

	/**
	 * Resolves a host: a non-null override wins, otherwise the string resource resId is read from
	 * the application context.
	 */
	private static String base(String url, int resId) {
		return url != null ? url : SDKApplication.getContext().getString(resId);
	}

	/**
	 * Returns null both for malformed text and for valid JSON that is not an object, such as an
	 * array or a bare number, so callers treat both as a failed request.
	 */
	private static JSONObject parseObject(String body){
		try {
			Object parsed = JSON.parse(body);
			return parsed instanceof JSONObject ? (JSONObject) parsed : null;
		} catch (RuntimeException e) {
			return null;
		}
	}
	/**
	 * 查询当前定位
	 */
	public void getLocation(String appKey,String sceneUid,final IRequestCallBack callBack){
		SDKApplication.getContext();

		JSONObject json = new JSONObject();
		json.put("deviceappkey",appKey);
		json.put("deviceuid",sceneUid);
		String jsonString = JSONObject.toJSONString(json);
		// The location endpoint takes a JSON body with the app key and device uid instead of query
		// parameters.
		final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					PostRequest request = OkGo.<String>post(SDKApplication.getContext().getString(R.string.location_base) + "/api/device/info/getLocation").tag(this);
					// OkGo's execute with a callback is asynchronous, so the result arrives
					// through onSuccess or onError after run has returned.
					request.upRequestBody(body).execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							final JSONObject result = parseObject(response.body().toString());
							if(callBack!=null){
								if(result==null){
									callBack.onFail(new SDKError(-1, "请求数据异常"));
									return;
								}
								callBack.onSuccess(result);
							}
						}
						@Override
						public void onError(Response<String> response) {
							System.out.println(response);
							if(callBack!=null) callBack.onFail(new SDKError(-1, "请求数据异常"));
						}
					});
				}
			}).start();

		}catch(Exception ex){
			// This catch covers only failures while creating or starting the thread; errors from
			// the request itself arrive through onError.
			ex.printStackTrace();
			callBack.onFail(new SDKError(-1, "请求数据异常"));
		}
	}

	/**
	 * 加载天气信息
	 * @param callBack
	 */
	public void loadCityWeather(final String cityId,final IRequestCallBack callBack) {
		SDKApplication.getContext();
		HttpParams pms = new HttpParams();//天气
		pms.put("citykey", cityId);

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// weatherBaseURL is read when the thread runs, so a change made after the call
					// but before the request is sent still applies.
					GetRequest request = OkGo.<String>get(base(weatherBaseURL, R.string.weather_base) + "/Ecalender/api/v2/weather").tag(this);
					request.params(pms).execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							final JSONObject result = parseObject(response.body().toString());
							if(callBack!=null){
								if(result==null){
									callBack.onFail(new SDKError(-1, "请求数据异常"));
									return;
								}
								callBack.onSuccess(result);
							}
						}
						@Override
						public void onError(Response<String> response) {
							System.out.println(response);
							if(callBack!=null) callBack.onFail(new SDKError(-1, "请求数据异常"));
						}
					});
				}
			}).start();

		}catch(Exception ex){
			ex.printStackTrace();
			callBack.onFail(new SDKError(-1, "请求数据异常"));
		}
	}

	public void searchWeatherCitysByKeyWord(final String keyWord,final IRequestCallBack callBack) {
		SDKApplication.getContext();
		HttpParams pms = new HttpParams();//天气
		pms.put("keyword", keyWord);
		pms.put("type","search");
		// The current millisecond count makes every search URL different, even for the same
		// keyword.
		pms.put("timespan",System.currentTimeMillis());

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					GetRequest request = OkGo.<String>get(base(weatherBaseURL, R.string.weather_base) + "/Ecalender/api/city").tag(this);
					request.params(pms).execute(new StringCallback() {
						@Override
						public void onSuccess(Response<String> response) {
							final JSONObject result = parseObject(response.body().toString());
							if(callBack!=null){
								if(result==null){
									callBack.onFail(new SDKError(-1, "请求数据异常"));
									return;
								}
								callBack.onSuccess(result);
							}
						}
						@Override
						public void onError(Response<String> response) {
							System.out.println(response);
							if(callBack!=null) callBack.onFail(new SDKError(-1, "请求数据异常"));
						}
					});
				}
			}).start();

		}catch(Exception ex){
			ex.printStackTrace();
			callBack.onFail(new SDKError(-1, "请求数据异常"));
		}
	}

	/**
	 * 保存天气信息
	 * @param appWeather
	 */
	public void saveAppWeather(final AppWeather appWeather){
		try {
			final Dao<AppWeather,String> dao = this.manager.getDatabaseHelperByCurrentUser().getDao(AppWeather.class);
			// Delete-all and then write run in one transaction, so the table holds at most one
			// weather row, and a failure rolls back to the previous row.
			TransactionManager.callInTransaction(dao.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					dao.deleteBuilder().delete();
					dao.createOrUpdate(appWeather);
					return null;
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public AppWeather getAppWeather(){
		try {
			// Returns that single stored row, or null if none is saved or the query fails.
			return this.manager.getDatabaseHelperByCurrentUser().getDao(AppWeather.class).queryBuilder().queryForFirst();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
