/*
 * Gives read and write access to SIP account, audio, video, network and line state held by five
 * objects that the constructor gets from their own factory methods. Each accessor checks that its
 * source object and its data exist, then reads or writes under that object's lock, so a size check
 * and the following access happen together. Account setters change the stored AccountData map in
 * place and pass it to updateAccount. saveAccount does the same for a whole account and then calls
 * sendConfigChanged, which posts config-changed messages to the SIP model. Missing data yields
 * null, false, -1, 0 or a default, depending on the accessor.
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.bean.AccountData;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.LINE_STATE;
import com.belvalix.mobile.libcommon.wrapper.jni.MSG_PHONE_TO_SIP;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Shared as one instance through getInstance, though the public constructor lets other code create
 * more.
 */
public final class SipSettings {
    /**
     * These five fields are set once by the constructor and this class never reassigns them; the
     * accessors below treat a null field as having no data.
     */
    public NetworkMonitor netManager = null;
    public AudioModuleInitializer lineManager = null;
    public AudioConfigStore audioManager = null;
    public NetworkModuleInitializer videoManager = null;
    public SipLineController accountManager = null;
    /**
     * Read only by sendConfigChanged, which returns -1 when it is null.
     */
    public Context context = null;

    /**
     * Set by the first getInstance call and reused on every later call.
     */
    public static SipSettings instance;

    public SipSettings(Context context) {
        this.context = context;
        accountManager = SipLineController.getInstance(context);
        netManager = NetworkMonitor.getInstance(context);
        lineManager = AudioModuleInitializer.initialize(context);
        audioManager = AudioConfigStore.getInstance(context);
        videoManager = NetworkModuleInitializer.getInstance(context);
    }

    /**
     * Synchronized so two first calls cannot build two instances; only the Context from the first
     * call is used, and later arguments are ignored.
     */
    synchronized public static SipSettings getInstance(Context context) {
        if (null == instance) {
            instance = new SipSettings(context);
        }
        return instance;
    }


    //for sip
    public final String getRegName(int index) {
        // Account getters follow one pattern: null when there is no account manager, no account
        // list, or index is at or past the list size; otherwise the named key from that account's
        // stringMap, which is null if the key was never stored. Holding accountManager.lock keeps
        // the size check and the get consistent with other code that holds the same lock.
        if (null == accountManager) {
            return null;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return null;
            }
            return accountManager.accounts.get(index).stringMap.get("RegName");
        }
    }

    /**
     * Setters return -1 for the same missing cases and 0 otherwise; they change the stored
     * AccountData object itself and then hand it to updateAccount. Unlike saveAccount, none of
     * them calls sendConfigChanged.
     */
    public final int setRegName(int index, String value) {
        if (null == accountManager) {
            return -1;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return -1;
            }
            AccountData oldAccount = accountManager.accounts.get(index);
            oldAccount.stringMap.put("RegName", value);
            accountManager.updateAccount(oldAccount);
            return 0;
        }
    }

    public final String getPassword(int index) {
        if (null == accountManager) {
            return null;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return null;
            }
            return accountManager.accounts.get(index).stringMap.get("Password");
        }
    }


    public final int setPassword(int index, String value) {
        if (null == accountManager) {
            return -1;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return -1;
            }
            AccountData oldAccount = accountManager.accounts.get(index);
            oldAccount.stringMap.put("Password", value);
            accountManager.updateAccount(oldAccount);
            return 0;
        }
    }


    /**
     * Returns the stored address only when it appears in the server list resolved for the current
     * client id; otherwise returns null and logs an error.
     */
    public final String getRegServerIp(int index) {
        if (null == accountManager) {
            return null;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return null;
            }
            String value = accountManager.accounts.get(index).stringMap.get("RegServerIP");
            // Both settings are read again on every call, so a changed client id or server list
            // takes effect on the next read.
            String availableSipServerAddresses = ConfigPrefs.getConfig(accountManager.context, "available_sip_server_address");
            String clientId = ConfigPrefs.getConfig(accountManager.context, "client_id");
            boolean result = false;
            if (null != availableSipServerAddresses) {
                if (null == clientId) {
                    result = false;
                    Log.e("please set client id first!");
                } else {
                    // The client id is replaced by the hex form of the MD5 of its bytes in the
                    // platform default charset; if MD5 is unavailable the stack trace is printed
                    // and the raw id is passed on unchanged.
                    MessageDigest mDigest = null;
                    try {
                        mDigest = MessageDigest.getInstance("MD5");
                        byte[] md5 = mDigest.digest(clientId.getBytes());
                        clientId = NetUtils.toHex(md5);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    String availableServers = ServerAddressResolver.resolve(availableSipServerAddresses, clientId);
                    if (null != availableServers && availableServers.contains(value)) {
                        result = true;
                    }
                }
            }
            // result stays false when no server list is stored, no client id is stored, resolve
            // gives null, or the value is not found; in the no-client-id case both error lines are
            // logged.
            if (!result) {
                Log.e("current client id is unavailable,please using right client id");
            }
            return result ? value : null;
        }
    }


    /**
     * Stores the address without the server-list check that getRegServerIp applies, so a value set
     * here can still read back as null.
     */
    public final int setRegServerIp(int index, String value) {
        if (null == accountManager) {
            return -1;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return -1;
            }
            AccountData oldAccount = accountManager.accounts.get(index);
            oldAccount.stringMap.put("RegServerIP", value);
            accountManager.updateAccount(oldAccount);
            return 0;
        }
    }


    /**
     * Unlike getRegServerIp, the second address is returned exactly as stored, with no client id
     * check.
     */
    public final String getRegServerIp2(int index) {
        if (null == accountManager) {
            return null;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return null;
            }
            return accountManager.accounts.get(index).stringMap.get("RegServerIP2");
        }

    }

    public final int setRegServerIp2(int index, String value) {
        if (null == accountManager) {
            return -1;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return -1;
            }
            AccountData oldAccount = accountManager.accounts.get(index);
            oldAccount.stringMap.put("RegServerIP2", value);
            accountManager.updateAccount(oldAccount);
            return 0;
        }

    }


    /**
     * Returns 0 when there is no account manager, but SIP_SERVER_PORT_DEFAULT for a missing list
     * or an out-of-range index.
     */
    public final int getRegServerPort2(int index) {
        if (null == accountManager) {
            return 0;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return sipConstants.SIP_SERVER_PORT_DEFAULT;
            }
            String value = accountManager.accounts.get(index).stringMap.get("RegServerPort2");

            // The trial parse sends a missing, empty, non-numeric or out-of-int-range value to the
            // default: parseInt(null), "abc" and "99999999999" all throw NumberFormatException,
            // while "5070" passes and valueOf parses it again to give 5070.
            boolean isInt = true;
            try {
                Integer.parseInt(value);
            } catch (NumberFormatException e) {
                isInt = false;
            }
            if (isInt) {
                return Integer.valueOf(value);
            } else {
                return sipConstants.SIP_SERVER_PORT_DEFAULT;
            }
        }
    }

    public final int setRegServerPort2(int index, int value) {
        if (null == accountManager) {
            return -1;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return -1;
            }
            AccountData oldAccount = accountManager.accounts.get(index);
            // Stored as decimal text, e.g. 5062 becomes "5062", which getRegServerPort2 parses
            // back.
            oldAccount.stringMap.put("RegServerPort2", String.valueOf(value));
            accountManager.updateAccount(oldAccount);
            return 0;
        }

    }


    public final String getUserName(int index) {
        if (null == accountManager) {
            return null;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return null;
            }
            return accountManager.accounts.get(index).stringMap.get("UserName");
        }
    }


    public final int setUserName(int index, String value) {
        if (null == accountManager) {
            return -1;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return -1;
            }
            AccountData oldAccount = accountManager.accounts.get(index);
            oldAccount.stringMap.put("UserName", value);
            accountManager.updateAccount(oldAccount);
            return 0;
        }
    }


    public final String getProxyServerUrl(int index) {
        if (null == accountManager) {
            return null;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return null;
            }
            return accountManager.accounts.get(index).stringMap.get("ProxyServerURL");
        }
    }


    /**
     * Returns 0 with no account manager, -1 for a missing list or out-of-range index, and 0 for a
     * null or empty stored port; any other text goes to Integer.valueOf, e.g. "5060" gives 5060.
     */
    public final int getProxyServerPort(int index) {
        if (null == accountManager) {
            return 0;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return -1;
            }
            String value = accountManager.accounts.get(index).stringMap.get("ProxyServerPort");
            if (null == value || value.equals("")) {
                return 0;
            }
            return Integer.valueOf(value);
        }
    }


    public final boolean isOutboundProxy(int index) {
        if (null == accountManager) {
            return false;
        }
        synchronized (accountManager.lock) {
            if (null == accountManager.accounts || index >= accountManager.accounts.size()) {
                return false;
            }
            // Read from a field of AccountData, not from stringMap like the other account values.
            return accountManager.accounts.get(index).isOutboundProxy;
        }
    }


    //for audio
    public final boolean isVad() {
        // Audio flags read audioData under the store's lock and return false when the store or its
        // data is missing, so absent config reads the same as a false flag.
        if (null == audioManager) {
            return false;
        }
        synchronized (audioManager.lock) {
            if (null == audioManager.audioData) {
                return false;
            }
            return audioManager.audioData.isVAD;
        }
    }

    public final boolean isAgcSendingSide() {
        if (null == audioManager) {
            return false;
        }
        synchronized (audioManager.lock) {
            if (null == audioManager.audioData) {
                return false;
            }
            return audioManager.audioData.isAGCSendingSide;

        }
    }

    public final boolean isAgcReceivingSide() {
        if (null == audioManager) {
            return false;
        }
        synchronized (audioManager.lock) {
            if (null == audioManager.audioData) {
                return false;
            }
            return audioManager.audioData.isAGCReceivingSide;
        }
    }


    public final boolean isCng() {
        if (null == audioManager) {
            return false;
        }
        synchronized (audioManager.lock) {
            if (null == audioManager.audioData) {
                return false;
            }
            return audioManager.audioData.isCNG;
        }
    }

    public final boolean isEchoCancellation() {
        if (null == audioManager) {
            return false;
        }
        synchronized (audioManager.lock) {
            if (null == audioManager.audioData) {
                return false;
            }
            return audioManager.audioData.isEchoCancellation;
        }
    }


    //for video
    public final boolean isNack() {
        // Video flags follow the same pattern with videoData under the video object's lock,
        // returning false when either is missing.
        if (null == videoManager) {
            return false;
        }
        synchronized (videoManager.lock) {
            if (null == videoManager.videoData) {
                return false;
            }
            return videoManager.videoData.isNACK;
        }
    }

    public final boolean isTmmbr() {
        if (null == videoManager) {
            return false;
        }
        synchronized (videoManager.lock) {
            if (null == videoManager.videoData) {
                return false;
            }
            return videoManager.videoData.isTmmbr;
        }
    }


    public final boolean isColorEnhancement() {
        if (null == videoManager) {
            return false;
        }
        synchronized (videoManager.lock) {
            if (null == videoManager.videoData) {
                return false;
            }
            return videoManager.videoData.isColorEnhancement;
        }
    }


    /**
     * Tells the two missing cases apart: -1 when there is no video object, 0 when it has no
     * videoData.
     */
    public final int getImageQuality() {
        if (null == videoManager) {
            return -1;
        }
        synchronized (videoManager.lock) {
            if (null == videoManager.videoData) {
                return 0;
            }
            return videoManager.videoData.imageQuality;
        }
    }


    //for account
    public final int saveAccount(AccountData account) {
        // Unlike the per-field setters, this stores the whole account and then notifies the SIP
        // model; the result is that of sendConfigChanged, or -1 for a null account or manager.
        if (null == account || null == accountManager) {
            return -1;
        }
        Log.e("sip===setSIPAccount" + account.accountId);
        accountManager.updateAccount(account);

        return sendConfigChanged();
    }


    //for net
    public final String getIpAddrIpv6() {
        // Network getters return null when the monitor or its netData is missing; reading under
        // netManager.lock keeps the null check and the field read together.
        if (null == netManager) {
            return null;
        }
        synchronized (netManager.lock) {
            return null == netManager.netData ? null : netManager.netData.ipAddrIpv6;
        }
    }

    public final String getPriDnsIpv6() {
        if (null == netManager) {
            return null;
        }
        synchronized (netManager.lock) {
            return null == netManager.netData ? null : netManager.netData.priDnsIpv6;
        }
    }


    public final String getGateway() {
        if (null == netManager) {
            return null;
        }
        synchronized (netManager.lock) {
            return null == netManager.netData ? null : netManager.netData.gateway;
        }
    }


    public final String getBakDns() {
        if (null == netManager) {
            return null;
        }
        synchronized (netManager.lock) {
            return null == netManager.netData ? null : netManager.netData.bakDns;
        }
    }


    public final boolean isNetworkConnected() {
        if (null == netManager) {
            return false;
        }
        synchronized (netManager.lock) {
            // A missing networkInfo counts as not connected.
            return null == netManager.networkInfo ? false : netManager.networkInfo.isConnected();
        }
    }

    //for line
    public final int getLineState(int index) {
        // Unlike the account accessors, line indices are checked at both ends: with an array of
        // length 2, index 2 or -1 gives LINE_STATE_UNKNOW, while a missing lineManager gives -1.
        if (null == lineManager) {
            return -1;
        }
        synchronized (lineManager.lock) {
            if (null == lineManager.lineStates || index >= lineManager.lineStates.length
                    || index < 0) {
                return LINE_STATE.LINE_STATE_UNKNOW;
            }

            return lineManager.lineStates[index];
        }
    }

    public final int setLineState(int index, int value) {
        if (null == lineManager) {
            return -1;
        }
        synchronized (lineManager.lock) {
            if (null == lineManager.lineStates || index >= lineManager.lineStates.length
                    || index < 0) {
                return -1;
            }
            // Writes into the shared array in place; any int value is stored as given.
            lineManager.lineStates[index] = value;
        }
        return 0;
    }


    /**
     * save data done,put a msg to sip lib
     */
    public final int sendConfigChanged() {
        // Returns -1 when there is no context or SipModelHolder has no sipModel yet.
        if (null == context) {
            return -1;
        }
        SipModelHolder sipModelHolder = SipModelHolder.getInstance(context);
        if (null != sipModelHolder.sipModel) {
            // First posts MSG_P2S_CONFIG_CHANGED for the direct-IP account, keyed
            // SIP_ACCOUNT_ID_DIRECTIP plus CFG_ID_ACCOUNT_01; the result of this call is ignored.
            sipModelHolder.sipModel.addMsg(SipModelHolder.packMessage(MSG_PHONE_TO_SIP.MSG_P2S_CONFIG_CHANGED, sipConstants.SIP_ACCOUNT_ID_DIRECTIP),
                    sipConstants.SIP_ACCOUNT_ID_DIRECTIP + sipConstants.CFG_ID_ACCOUNT_01, 0);

            // Then posts the same message for account 0, keyed 0 plus CFG_ID_ACCOUNT_01; only this
            // addMsg result is returned to the caller.
            return sipModelHolder.sipModel.addMsg(SipModelHolder.packMessage(MSG_PHONE_TO_SIP.MSG_P2S_CONFIG_CHANGED, 0),
                    0 + sipConstants.CFG_ID_ACCOUNT_01, 0);
        }
        return -1;
    }
}
