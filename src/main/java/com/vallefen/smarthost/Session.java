package com.vallefen.smarthost;

import io.netty.channel.Channel;

/** A connection held by the server side: the netty channel that it came in on. */
public class Session
{
	protected Channel channel;

	public Channel getChannel()
	{
		return channel;
	}

	public void setChannel(Channel channel)
	{
		this.channel = channel;
	}
}
