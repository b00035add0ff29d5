/*
 * Tracks live device sessions in two maps: session key to AuthSession, and device id to that
 * session key. addChannel links a device to a key, and removing an earlier session for that device
 * closes its channel first. removeSession drops both entries and closes the channel, so lookups by
 * device id go through the key map. The single instance is created lazily on the first getInstance
 * call.
 */
package com.vallefen.smarthost;

import io.netty.channel.Channel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 设备链接管理者
 */
public class DeviceSessionManager
{
	// 设备ID 与 设备链接对应的容器
	private Map<String, String> dev2sessionMaper = new ConcurrentHashMap<String, String>();
	/**
	 * Keys here are the same strings stored as values in dev2sessionMaper.
	 */
	private Map<String, AuthSession> sessionMaper = new ConcurrentHashMap<String, AuthSession>();

	private static DeviceSessionManager application;

	public static synchronized DeviceSessionManager getInstance()
	{
		if (application == null)
		{
			application = new DeviceSessionManager();
		}
		return application;
	}

	public void addSession(String sessionKey, AuthSession session)
	{
		sessionMaper.put(sessionKey, session);
	}

	public AuthSession getSession(String sessionKey)
	{
		return sessionMaper.get(sessionKey);
	}

	public AuthSession getSessionByDevId(String devID)
	{
		String channelKey = dev2sessionMaper.get(devID);
		if (channelKey != null)
		{
			return sessionMaper.get(channelKey);
		}
		return null;
	}

	/**
	 * A session without a device id is only dropped from this map; its channel is left open.
	 */
	public void removeSession(String sessionKey)
	{
		AuthSession session = sessionMaper.get(sessionKey);
		sessionMaper.remove(sessionKey);
		if (session != null && session.getDevId() != null)
		{
			try
			{
				// Removes the device entry by id, whatever key it currently holds.
				dev2sessionMaper.remove(session.getDevId());
				session.getChannel().close();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}	
	}

	public void removeSessionByDevId(String deviceId)
	{
		String channelKey = dev2sessionMaper.get(deviceId);
		if (channelKey != null)
		{
			removeSession(channelKey);
		}
	}

	/**
	 * Exceptions from removing the old session are only printed, so the new key is always stored.
	 */
	public void addChannel(String deviceId, String channelKey)
	{
		if (dev2sessionMaper.get(deviceId) != null)
		{
			try
			{
				removeSession(dev2sessionMaper.get(deviceId));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		dev2sessionMaper.put(deviceId, channelKey);
	}

	public Channel getChannelByDevId(String devId)
	{
		String channelKey = dev2sessionMaper.get(devId);
		AuthSession session = channelKey != null ? getSession(channelKey) : null;
		if (session != null)
		{
			return session.getChannel();
		}
		return null;
	}

	/**
	 * Returns the live map, so changes made through it affect the manager.
	 */
	public Map<String, AuthSession> getSessionMaper()
	{
		return sessionMaper;
	}

	public Map<String, String> getChannelMaper()
	{
		return dev2sessionMaper;
	}
}
