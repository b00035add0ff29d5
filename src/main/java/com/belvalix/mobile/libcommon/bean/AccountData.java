/*
 * A SIP account: its texts by key (UserName, RegName, DisplayName, Password, RegServerIP, RegServerPort,
 * RegServerIP2, RegServerPort2, ProxyServerURL, ProxyServerPort), its line and its switches.
 */
package com.belvalix.mobile.libcommon.bean;

import java.util.HashMap;
import java.util.Map;

public class AccountData {
    public Map<String, String> stringMap = new HashMap<>();
    public int accountId = 0;
    public boolean isLineEnabled = false;
    public boolean isOutboundProxy = false;
}
