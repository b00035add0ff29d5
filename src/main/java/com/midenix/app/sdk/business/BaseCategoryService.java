/*
 * Base for category services that pass device events on to one IMGStatusListener, either at once
 * or batched by a timer. registerListener wraps the listener in an IDeviceListner and hands it to
 * the subclass's addListeners. Each event that passes the listener's filter either calls
 * onDataChange straight away or sets isHavingChanged for the timer task to report later.
 * unregisterListener stops the timer and has the subclass remove what it registered.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.session.SDKSession;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;

import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseCategoryService {
	
	protected IMGStatusListener iStatusListener=null;
	protected Timer timer=null;
	/**
	 * Set by event callbacks and cleared by the timer task, so many changes within one period
	 * produce a single onDataChange call.
	 */
	protected volatile boolean isHavingChanged=false;
	protected boolean usedTimer=false;
	protected KLWCommunicater klwCommunicater=SDKSession.getInstance().getKlwCom();

	public void registerListener(final boolean isUseTimer,IMGStatusListener listener)
	{
		usedTimer=isUseTimer;
		this.iStatusListener=listener;
		// With a null listener the registered device listeners are removed, but a requested timer is
		// still started and its task then does nothing. The wrapper reads the listener captured here.
		if(listener!=null)
		{
			final IMGStatusListener statusListener=listener;
			addListeners(new IDeviceListner() {
				
				@Override
				public void onDeviceChange(CRMDevice device, BufferType buffertype) {
					if(usedTimer)
					{
						if(statusListener.passFilter(device,buffertype))
						{
							isHavingChanged=true;
						}
					}else
					{
						if(statusListener.passFilter(device,buffertype))
						{
							statusListener.onDataChange();
						}
					}
			
					
				}
				
				@Override
				public void onAddNewDevice(CRMDevice device,BufferType bufferType) {
					
					if(usedTimer)
					{
						if(statusListener.passFilter(device,bufferType))
						{
							isHavingChanged=true;
						}
					}else
					{
						if(statusListener.passFilter(device,bufferType))
						{
							statusListener.onDataChange();
						}
					}
					
					
				}
			});
		}else
		{
			removeListeners();
		}
		
		
		// Any earlier timer is cancelled first, so repeated registration keeps at most one timer;
		// the task first runs after 500 ms and then every 1000 ms.
		if(isUseTimer)
		{

			releaseTimer();
			if(this.timer==null)
			{
				this.timer=new Timer();
			}
			// 定时合并变更通知
			this.timer.schedule(new TimerTask() {
				public void run() {

					if(iStatusListener!=null)
					{
						if(isHavingChanged)
						{
							isHavingChanged=false;
							iStatusListener.onDataChange();
						}
					}
				}
			}, 500,1000);
		}
	
	}
	
	public void unregisterListener(){
		
		// Any running timer is released, whatever the last registration asked for; iStatusListener keeps
		// its value.
		if(this.timer!=null)
		{
			releaseTimer();
		}
		removeListeners();
	}
	
	protected abstract void removeListeners();
	protected abstract void addListeners(IDeviceListner listner);
	
	

	public KLWCommunicater getCom() {
   		return SDKSession.getInstance().getKlwCom();
    }
	
	protected void releaseTimer()
	{
		if(this.timer!=null)
		{
			this.timer.cancel();
			this.timer = null;
		}
	}
	
}
