/*
 * Callback run by the gateway searcher once for each accepted reply.
 */
package com.midenix.gateway;

/**
 * 网关搜索器搜到单个网关的回调接口。<br>
 *
 */
public interface IGatewaySearchCallback {
	public void discoveryOneGateway(UDPInfo info);

}
