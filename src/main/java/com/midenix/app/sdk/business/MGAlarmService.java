/*
 * Keeps alarm notifications in step between a remote API and the current user's local database.
 * Remote calls run on a new thread and report back only through IRequestCallBack. Every request
 * failure reaches the caller as a generic error with code -1. loadAlarms writes each fetched alarm
 * to local storage before handing over the list, so loadAlarmFromLocal later returns the same
 * alarms. The local methods print and swallow exceptions instead of passing them on.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.userbean.AppPushNotify;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class MGAlarmService  {
	
	protected SDKDatabaseManager manager=SDKDatabaseManager.getInstance();
	
	/**
	 * Starts the list request on a new thread and returns at once; results arrive only through
	 * callBack.
	 */
	public void loadAlarms(final IRequestCallBack<List<AppPushNotify>> callBack)
	{
		final APIService apiService=APIService.getInstance();
		SDKApplication.getContext();
		try {
			
			Thread thread=new Thread(new Runnable() {
				
				@Override
				public void run() {
					
						
						HttpParams params=new HttpParams();
						apiService.apiGet("/imagichome/api/v1/alarm/list", new IRequestCallBack<Object>() {
						
					    	@Override
						     public void onSuccess(Object data) {
						    		try {
						    			
						    			// The response is treated as a JSON array of objects; any
						    			// other type, or a failure while reading a field, lands in
						    			// the catch and reports error -1.
						    			JSONArray array=(JSONArray)data;
						    			List<AppPushNotify> notifies=new ArrayList<>();
						    			for(JSONObject obj:(List<JSONObject>)(List)array) {
						    				
						    				AppPushNotify notify=new AppPushNotify();
						    				notify.setAlarmid(obj.getInteger("alarmid"));
						    				notify.setColor(obj.getString("color"));
						    				notify.setCreatetime(obj.getString("createtime"));
						    				notify.setTitle(obj.getString("title"));
						    				//update local database
						    				saveAppPushNotify(notify);
						    				
						    				// Each alarm is stored locally before being collected,
						    				// and stored rows are never cleared here, so local
						    				// storage holds older alarms as well as this fetch.
						    				notifies.add(notify);
						    				
						    			}
						    			
						    			if(callBack!=null)
						    			{
						    				callBack.onSuccess(notifies);
						    			}
						    			
						    			
									} catch (Exception e) {
										e.printStackTrace();
										if(callBack!=null) callBack.onFail(new SDKError(-1, "请求数据异常"));
									}	
						    			}
						    	    	@Override
						    	    	public void onFail(SDKError error) {
						    			    	// The received error is printed and replaced by the
						    			    	// generic -1 error before reaching the caller.
						    			    	System.out.println(error);
						    			    	if(callBack!=null) callBack.onFail(new SDKError(-1, "请求数据异常"));
						    			    	}
						    			});
						    }
							});
						  thread.start();
							
			
				}catch(Exception e)
				{
					e.printStackTrace();
					callBack.onFail(new SDKError(-1, "请求数据异常"));
					
				}
				
				
			    }
	
	
	
	
	/**
	 * Appends alarmid to the delete path and passes the server's response data straight to
	 * callBack; the local row stays, so deleteAppPushNotify has to be called as well to drop it.
	 */
	public void deleteRemoteAlarm(final int alarmid,final IRequestCallBack<Object> callBack) {
		final APIService apiService=APIService.getInstance();
		SDKApplication.getContext();
		try {
		
		Thread thread=new Thread(new Runnable() {
			
			
			@Override
			public void run() {
				
					HttpParams params=new HttpParams();
					apiService.apiGet("/imagichome/api/v1/alarm/delete/"+alarmid, new IRequestCallBack<Object>() {
					
				    	@Override
					     public void onSuccess(Object data) {
					    			
					    			
					    			if(callBack!=null)
					    			{
					    				callBack.onSuccess(data);
					    			}
					    			
								}
					    	    	@Override
					    	    	public void onFail(SDKError error) {
					    			    	System.out.println(error);
					    			    	if(callBack!=null) callBack.onFail(new SDKError(-1, "请求数据异常"));
					    			    	}
					    			});
					    }
						});
					  thread.start();
						
		
			}catch(Exception e)
			{
				e.printStackTrace();
				callBack.onFail(new SDKError(-1, "请求数据异常"));
				
			}
		
		
	}


	public void  saveAppPushNotify(AppPushNotify appPushNotify)
	{
		try
		{
			Dao<AppPushNotify, Integer> pushdao=manager.getDatabaseHelperByCurrentUser().getDao(AppPushNotify.class);
			// createOrUpdate inserts a new row or updates the existing row with the same ORMLite
			// id; a failure is only printed.
			pushdao.createOrUpdate(appPushNotify);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	public List<AppPushNotify> loadAlarmFromLocal()
	{
		try
		{
			Dao<AppPushNotify, Integer> pushdao=manager.getDatabaseHelperByCurrentUser().getDao(AppPushNotify.class);
			// Orders newest first by descending alarmid; any failure yields an empty list.
			return pushdao.queryBuilder().orderBy("alarmid", false).query();
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return new ArrayList<>();
	}




	
	public void deleteAppPushNotify(int alarmid) {
		
		try
		{
			Dao<AppPushNotify, Integer> pushdao=manager.getDatabaseHelperByCurrentUser().getDao(AppPushNotify.class);
			DeleteBuilder<AppPushNotify, Integer> builder=pushdao.deleteBuilder();
			// Deletes every row whose alarmid matches; if none match, nothing changes and no error
			// occurs.
			builder.where().eq("alarmid", alarmid);
			builder.delete();
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}

	
	public void clearAllAppPushNotify() {
		
		try
		{
			Dao<AppPushNotify, Integer> pushdao=manager.getDatabaseHelperByCurrentUser().getDao(AppPushNotify.class);
			DeleteBuilder<AppPushNotify, Integer> builder=pushdao.deleteBuilder();
		
			// With no where clause, this delete removes every stored notification for the current
			// user.
			builder.delete();
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	
	

}
