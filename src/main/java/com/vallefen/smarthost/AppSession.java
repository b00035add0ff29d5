/*
 * Adds a device id to Session, which subclasses such as AuthSession set directly.
 */
package com.vallefen.smarthost;

public class AppSession extends Session
{
	protected String devId;

	public String getDevId()
	{
		return devId;
	}

	public void setDevId(String devId)
	{
		this.devId = devId;
	}

}
