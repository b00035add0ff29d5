/*
 * Answers and accepts configuration lookups by overriding the get and set methods of
 * ICbMobileConfig, each keyed by a category id and a key id. The public getters and setters branch
 * on the category: status, setting or feature, network, voice, video, system, or an account
 * category from CFG_ID_ACCOUNT_01 through CFG_ID_ACCOUNT_16, whose offset from CFG_ID_ACCOUNT_01
 * becomes a zero-based account index. Private helpers then either return fixed values or read and
 * write live state held by the shared SipSettings object and its account, network, video and line
 * members, holding each member's lock while they touch its data. Unmatched reads fall back to the
 * caller's default value; unmatched writes either return -1 or go to the superclass. One instance
 * is created lazily through getInstance and reused for every lookup.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import android.content.Context;
import android.os.Build;

import com.belvalix.mobile.libcommon.bean.AccountData;
import com.belvalix.mobile.libcommon.bean.AudioCodecData;
import com.belvalix.mobile.libcommon.bean.VideoCodecData;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.CALLER_ID_SRC;
import com.belvalix.mobile.libcommon.wrapper.jni.ICbMobileConfig;
import com.belvalix.mobile.libcommon.wrapper.jni.NETWORK_TYPE;
import com.belvalix.mobile.libcommon.wrapper.jni.SAL_MEDIA_PROTO;
import com.belvalix.mobile.libcommon.wrapper.jni.SESSION_TIMER_REFRESHER;
import com.belvalix.mobile.libcommon.wrapper.jni.SIP_REDIRECT_INFO_DETECTION;
import com.belvalix.mobile.libcommon.wrapper.jni.SIP_TRANSPORT_TYPE;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;
import com.valmeVan.VideoModuleInitializer;
import com.valmeVan.NetworkModuleInitializer;
import com.valmeVan.SipLineController;
import com.valmeVan.AudioCodecStore;
import com.valmeVan.BaseModule;
import com.valmeVan.NetworkMonitor;
import com.valmeVan.SipSettings;

/**
 * Reads that find no matching key return the caller's defaultVal unchanged, so callers keep their
 * own fallback. Writes return 0 when accepted and -1 when refused, except where the superclass
 * result is passed through.
 */
public class CbMobileConfig extends ICbMobileConfig {

    /**
     * Used only in the constructor, to obtain the SipSettings instance.
     */
    private Context mContext;
    /**
     * Created on the first getInstance call and never cleared here, so the context passed on that
     * first call is the one kept.
     */
    private static CbMobileConfig mInstance;
    /**
     * Source of all live values. Most helpers check it first and return defaultVal (or -1 for
     * writes) while it is null, rather than reading from it.
     */
    private SipSettings mSipConfigManager = null;

    /**
     * Private, so an instance can only be obtained through getInstance.
     */
    private CbMobileConfig(Context context) {
        mContext = context;
        mSipConfigManager = SipSettings.getInstance(mContext);
    }

    /**
     * Once an instance exists, later calls return it and ignore their context argument.
     */
    public static CbMobileConfig getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CbMobileConfig(context);
        }
        return mInstance;
    }

    /**
     * Only the feature category has float keys handled here; every other category goes to the
     * superclass. defaultVal is narrowed to float on the way into getFloatFeature, so a default
     * returned unchanged comes back with float precision: 0.1 returns as roughly 0.10000000149.
     */
    @Override
    public double getFloat(int catId, int keyId, double defaultVal) {
        Log.w("We don't realize it!");

        if (sipConstants.CFG_ID_FEATURE == catId) {
            return getFloatFeature(keyId, (float) defaultVal);
        }

        return super.getFloat(catId, keyId, defaultVal);
    }

    /**
     * Categories are tested in a fixed order and the first match wins. Setting and feature both go
     * to getIntSetting, which checks FEATURE_KEY_ constants as well as SETTING_KEY_ ones. For
     * accounts, CFG_ID_ACCOUNT_01 maps to index 0 and CFG_ID_ACCOUNT_01 + 2 maps to index 2. An
     * unknown category returns defaultVal directly, without asking the superclass.
     */
    @Override
    public int getInt(int catId, int keyId, int defaultVal) {
        if (sipConstants.CFG_ID_STATUS == catId) {
            return getIntStatus(keyId, defaultVal);
        } else if ((sipConstants.CFG_ID_SETTING == catId) || (sipConstants.CFG_ID_FEATURE == catId)) {
            return getIntSetting(keyId, defaultVal);
        } else if ((sipConstants.CFG_ID_ACCOUNT_01 <= catId) && (sipConstants.CFG_ID_ACCOUNT_16 >= catId)) {
            return getIntAccount(keyId, defaultVal, catId - sipConstants.CFG_ID_ACCOUNT_01);
        } else if (sipConstants.CFG_ID_NETWORK == catId) {
            return getIntNetwork(keyId, defaultVal);
        } else if (sipConstants.CFG_ID_VOICE == catId) {
            return getIntVoice(keyId, defaultVal);
        } else if (sipConstants.CFG_ID_VIDEO == catId) {
            return getIntVideo(keyId, defaultVal);
        } else if (sipConstants.CFG_ID_SYSTEM == catId) {
            return getIntSystem(keyId, defaultVal);
        }
        return defaultVal;
    }

    /**
     * Works like getInt, but only status, network, account, feature and setting categories have
     * string keys. Feature and setting share getStringFeature, and any other category, voice and
     * video included, returns defaultVal.
     */
    @Override
    public String getString(int catId, int keyId, String defaultVal) {
        if (sipConstants.CFG_ID_STATUS == catId) {
            return getStringStatus(keyId, defaultVal);
        } else if (sipConstants.CFG_ID_NETWORK == catId) {
            return getStringNetwork(keyId, defaultVal);
        } else if ((sipConstants.CFG_ID_ACCOUNT_01 <= catId) && (sipConstants.CFG_ID_ACCOUNT_16 >= catId)) {
            return getStringAccount(keyId, defaultVal, catId - sipConstants.CFG_ID_ACCOUNT_01);
        } else if ((sipConstants.CFG_ID_FEATURE == catId) || (sipConstants.CFG_ID_SETTING == catId)) {
            return getStringFeature(keyId, defaultVal);
        }

        return defaultVal;
    }

    /**
     * Returns one of two fixed agent strings: a short one while the settings object is missing and
     * the full app string once it exists. Nothing else is read from the settings object.
     */
    @Override
    public String getUserAgent() {
        if (mSipConfigManager == null) {
            Log.e("SipConfigManager isn't prepared");
            return "AkTalkSDK";
        }
        return "App-AKTalkSDK-Android 1.0";
    }

    /**
     * Nothing is stored here; the superclass decides the result.
     */
    @Override
    public int setFloat(int catId, int keyId, double params) {
        return super.setFloat(catId, keyId, params);
    }

    /**
     * Only status keys and account keys are handled here. All other categories are logged and
     * forwarded to the superclass, whose return value reaches the caller.
     */
    @Override
    public int setInt(int catId, int keyId, int params) {
        if (catId == sipConstants.CFG_ID_STATUS) {
            return setIntStatus(keyId, params);
        } else if ((sipConstants.CFG_ID_ACCOUNT_01 <= catId) && (sipConstants.CFG_ID_ACCOUNT_16 >= catId)) {
            return setIntAccount(keyId, catId - sipConstants.CFG_ID_ACCOUNT_01, params);
        }

        Log.w("We don't realize it!");
        return super.setInt(catId, keyId, params);
    }

    /**
     * Account categories go to setStringAccount. CFG_ID_DOORSETTING reports success (0) for any
     * key without storing anything. Every other category is logged and forwarded to the
     * superclass.
     */
    @Override
    public int setString(int catId, int keyId, String params) {
        if ((sipConstants.CFG_ID_ACCOUNT_01 <= catId) && (sipConstants.CFG_ID_ACCOUNT_16 >= catId)) {
            return setStringAccount(keyId, catId - sipConstants.CFG_ID_ACCOUNT_01, params);
        } else if (sipConstants.CFG_ID_DOORSETTING == catId) {
            return 0;
        }

        Log.w("We don't realize it!");
        return super.setString(catId, keyId, params);
    }

    /**
     * Returns fixed values for the two session timer keys, 0.5 for TIMER1 and 4.0 for TIMER2,
     * without needing the settings object. Every other feature key gets defaultVal.
     */
    private float getFloatFeature(int featureId, float defaultVal) {
        if (sipConstants.FEATURE_KEY_SIP_SESSION_TIMER1 == featureId) {
            return 0.5F;
        } else if (sipConstants.FEATURE_KEY_SIP_SESSION_TIMER2 == featureId) {
            return 4.0F;
        }

        return defaultVal;
    }

    /**
     * Only the video profile level key is answered from live data. When videoManager or its
     * videoData is missing, that key yields null rather than defaultVal, so the caller sees null
     * instead of its own default.
     */
    private String getStringFeature(int featureId, String defaultVal) {
        if (mSipConfigManager == null) {
            return defaultVal;
        }

        if (sipConstants.FEATURE_KEY_VIDEO_PROFILE_LEVEL == featureId) {
            NetworkModuleInitializer videoManager = mSipConfigManager.videoManager;
            if (videoManager != null) {
                // The null check on videoData and the read of ipDirectVideoResolution happen under
                // the same lock, so they see the same videoData reference.
                synchronized (videoManager.lock) {
                    if (videoManager.videoData != null)
                        return videoManager.videoData.ipDirectVideoResolution;
                }
            }
            return null;
        }
        return defaultVal;
    }

    /**
     * Every answer here is a fixed value, but the method still needs the settings object: until it
     * exists, every key, log level included, yields defaultVal.
     */
    private int getIntSetting(int itemCode, int defaultVal) {
        if (mSipConfigManager == null) {
            Log.e("SipConfigManager isn't prepared");
            return defaultVal;
        }

        // Log level is fixed at 7 and the connecting timeout at 180. The star-escape and
        // connecting-timeout checks use FEATURE_KEY_ constants because getInt sends the feature
        // category here too.
        if (sipConstants.SETTING_KEY_LOG_LEVEL == itemCode) {
            return 7;
        } else if (sipConstants.SETTING_KEY_GENERAL_DIRECTIP == itemCode) {
            return sipConstants.TRUE;
        } else if (sipConstants.SETTING_KEY_SIP_DNS_CACHE_LEVEL == itemCode) {
            return 0;
        } else if (sipConstants.SETTING_KEY_SECURITY_ONLY_ACCEPT_TRUSTED == itemCode) {
            return 0;
        } else if (sipConstants.FEATURE_KEY_SIP_STAR_ESCAPED == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.FEATURE_KEY_SIP_CONNECTING_TIMEOUT == itemCode) {
            return 180;
        }

        return defaultVal;
    }

    /**
     * No system key is handled, so this always returns defaultVal.
     */
    private int getIntSystem(int itemCode, int defaultVal) {
        return defaultVal;
    }

    /**
     * Both acceleration keys report TRUE once the settings object exists. Other video keys get
     * defaultVal.
     */
    private int getIntVideo(int keyId, int defaultVal) {
        if (mSipConfigManager == null) {
            return defaultVal;
        }

        if (sipConstants.VIDEO_KEY_GENERAL_ENDEC_ACCELERATION == keyId ||
                sipConstants.VIDEO_KEY_GENERAL_DECODE_ACCELERATION == keyId) {
            return sipConstants.TRUE;
        }

        return defaultVal;
    }

    /**
     * VAD and CNG are read live from the settings object each call and converted to TRUE or FALSE.
     */
    private int getIntVoice(int keyId, int defaultVal) {
        if (mSipConfigManager == null) {
            return defaultVal;
        }

        if (sipConstants.VOICE_KEY_GENERAL_VAD == keyId) {
            return mSipConfigManager.isVad() ?
                    sipConstants.TRUE : sipConstants.FALSE;
        } else if (sipConstants.VOICE_KEY_GENERAL_CNG == keyId) {
            return mSipConfigManager.isCng() ?
                    sipConstants.TRUE : sipConstants.FALSE;
        }

        return defaultVal;
    }

    /**
     * The RTP port range is fixed at 20000 to 54000. This is the one int helper that never checks
     * the settings object, so it answers even before settings exist.
     */
    private int getIntNetwork(int keyId, int defaultVal) {
        if (sipConstants.NETWORK_KEY_RTPPORT_MAX == keyId) {
            return 54000;
        } else if (sipConstants.NETWORK_KEY_RTPPORT_MIN == keyId) {
            return 20000;
        }
        return defaultVal;
    }

    private String getStringNetwork(int keyId, String defaultVal) {
        if (mSipConfigManager == null) {
            return defaultVal;
        }

        // The primary LAN DNS is read from netManager under its lock and comes back as null, not
        // defaultVal, when netManager or netData is missing. The secondary DNS, gateway and IPv6
        // primary DNS come from SipSettings getters instead.
        if (sipConstants.NETWORK_KEY_LAN_DNS1 == keyId) {
            NetworkMonitor netManager = mSipConfigManager.netManager;
            if (netManager != null) {
                synchronized (netManager.lock) {
                    if (netManager.netData != null)
                        return netManager.netData.priDns;
                }
            }
            return null;
        } else if (sipConstants.NETWORK_KEY_LAN_DNS2 == keyId) {
            return mSipConfigManager.getBakDns();
        } else if (sipConstants.NETWORK_KEY_LAN_GATEWAY == keyId) {
            return mSipConfigManager.getGateway();
        } else if (sipConstants.NETWORK_KEY_LAN6_DNS1 == keyId) {
            return mSipConfigManager.getPriDnsIpv6();
        } else if (sipConstants.NETWORK_KEY_LAN6_DNS2 == keyId) {
            // The IPv6 secondary DNS key always yields null once settings exist.
            return null;
        }

        return defaultVal;
    }


    /**
     * Reports per-line state, LAN link state, network type and IP family. When the settings object
     * is missing, every key yields defaultVal and an error is logged.
     */
    private int getIntStatus(int keyId, int defaultVal) {
        if (mSipConfigManager == null) {
            Log.e("SipConfigManager isn't prepared");
            return defaultVal;
        }

        // Tested first, so a key inside this range never reaches the later branches. The offset
        // from STATUS_KEY_ACCOUNT_01 is the line index: STATUS_KEY_ACCOUNT_01 gives 0, and the
        // upper bound STATUS_KEY_ACCOUNT_01 + SIP_ACCOUNT_NUM_MAX is inclusive.
        if ((sipConstants.STATUS_KEY_ACCOUNT_01 <= keyId) && (sipConstants.STATUS_KEY_ACCOUNT_01 + sipConstants.SIP_ACCOUNT_NUM_MAX >= keyId)) {
            return mSipConfigManager.getLineState(keyId - sipConstants.STATUS_KEY_ACCOUNT_01);
        } else if (sipConstants.STATUS_KEY_NETWORK_LANLINK == keyId) {
            // A connected network reports sipConstants.ON, and a disconnected one reports
            // sipConstants.FALSE.
            return mSipConfigManager.isNetworkConnected() ? sipConstants.ON : sipConstants.FALSE;
        } else if (sipConstants.STATUS_KEY_NETWORK_TYPE == keyId) {
            return NETWORK_TYPE.NETWORK_TYPE_NORMAL;
        } else if (sipConstants.NETWORK_KEY_IP_TYPE == keyId) {
            NetworkMonitor netManager = mSipConfigManager.netManager;
            if (netManager != null) {
                synchronized (netManager.lock) {
                    if (netManager.netData != null)
                        return netManager.netData.isIpv4 ? 1 : 2;
                }
            }
            return -1;
        }

        return defaultVal;
    }

    private String getStringStatus(int keyId, String defaultVal) {
        if (mSipConfigManager == null) {
            Log.e("SipConfigManager isn't prepared");
            return defaultVal;
        }

        // The LAN IPv4 address is read under the network manager's lock and is null when the
        // manager or its data is missing.
        if (sipConstants.STATUS_KEY_NETWORK_LANIPADDR == keyId) {
            NetworkMonitor netManager = mSipConfigManager.netManager;
            if (netManager != null) {
                synchronized (netManager.lock) {
                    if (netManager.netData != null)
                        return netManager.netData.ipAddr;
                }
            }
            return null;
        } else if (sipConstants.STATUS_KEY_GENERAL_MODEL == keyId) {
            // Model, firmware and vendor come from android.os.Build on every call. The vendor
            // string is the device brand followed by a space and a fixed app suffix.
            return Build.MODEL;
        } else if (sipConstants.STATUS_KEY_GENERAL_FIRMWARE == keyId) {
            return Build.VERSION.RELEASE;
        } else if (sipConstants.STATUS_KEY_GENERAL_VENDOR == keyId) {
            return Build.BRAND + " App-AKTalkSDK-Android 1.0";
        } else if (sipConstants.STATUS_KEY_NETWORK_LAN6IPADDR == keyId) {
            return mSipConfigManager.getIpAddrIpv6();
        }

        return defaultVal;
    }

    /**
     * Several keys here return "" when accountManager exists and null when it does not. For those
     * keys, null means the account manager is absent, not that the value is empty.
     */
    private String getStringAccount(int keyId, String defaultVal, int accountIndex) {
        if (mSipConfigManager == null) {
            return defaultVal;
        }

        if (sipConstants.ACCOUNT_KEY_GENERAL_LABEL == keyId) {
            if (mSipConfigManager.accountManager != null)
                return "";
            else
                return null;
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_DISPLAYNAME == keyId) {
            SipLineController sipLineController = mSipConfigManager.accountManager;
            String result = null;
            if (sipLineController != null) {
                synchronized (sipLineController.lock) {
                    // Only the upper bound is checked. The index comes from a category offset, so
                    // it starts at 0, and an index at or past the list size leaves the result
                    // null.
                    if (sipLineController.accounts != null && accountIndex < sipLineController.accounts.size()) {
                        AccountData m = sipLineController.accounts.get(accountIndex);
                        // The display name is the "DisplayName" entry of the account's string map,
                        // read under the controller's lock; a missing entry also gives null.
                        result = m.stringMap.get("DisplayName");
                    }
                }
            }
            return result;
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_USERNAME == keyId) {
            return mSipConfigManager.getUserName(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_AUTHNAME == keyId) {
            return mSipConfigManager.getRegName(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_PWD == keyId) {
            return mSipConfigManager.getPassword(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_USERAGENT == keyId) {
            return "App-AKTalkSDK-Android 1.0";
        } else if (sipConstants.ACCOUNT_KEY_SIP_SERVER == keyId) {
            return mSipConfigManager.getRegServerIp(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_SIP_SERVER_2 == keyId) {
            return mSipConfigManager.getRegServerIp2(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_PROXYREQUIRE == keyId) {
            return defaultVal;
        } else if (sipConstants.ACCOUNT_KEY_OUTPROXY_SERVER == keyId) {
            return mSipConfigManager.getProxyServerUrl(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_OUTPROXY_BAKSERVER == keyId) {
            if (mSipConfigManager.accountManager != null)
                return "";
            else
                return null;
        } else if (sipConstants.ACCOUNT_KEY_ANONYMOUS_PRIVACY_HEADER_VALUE == keyId) {
            if (mSipConfigManager.accountManager != null)
                return "id";
            else
                return null;
        } else if (sipConstants.ACCOUNT_KEY_STUN_SERVER == keyId) {
            if (mSipConfigManager.accountManager != null)
                return "";
            else
                return null;
        } else if (sipConstants.ACCOUNT_KEY_REMOTE_USER_AGENT_SEPARATOR == keyId) {
            if (mSipConfigManager.accountManager != null)
                return "";
            else
                return null;
        } else if (sipConstants.ACCOUNT_KEY_REMOTE_USER_AGENT_DOORPHONE == keyId) {
            if (mSipConfigManager.accountManager != null)
                return "";
            else
                return null;
        } else if (sipConstants.ACCOUNT_KEY_REMOTE_NUMBLIST_DOORPHONE == keyId) {
            if (mSipConfigManager.accountManager != null)
                return "";
            else
                return null;
        } else if ((sipConstants.ACCOUNT_KEY_AUDIO00_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO01_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO02_NAME == keyId)
                || (sipConstants.ACCOUNT_KEY_AUDIO03_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO04_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO05_NAME == keyId)
                || (sipConstants.ACCOUNT_KEY_AUDIO06_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO07_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO08_NAME == keyId)
                || (sipConstants.ACCOUNT_KEY_AUDIO09_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO10_NAME == keyId) || (sipConstants.ACCOUNT_KEY_AUDIO11_NAME == keyId)
                || (sipConstants.ACCOUNT_KEY_AUDIO12_NAME == keyId)) {
            // Turns the key into a zero-based codec slot by dividing its distance from AUDIO00 by
            // the gap between two neighbouring keys. If that gap is d, AUDIO05_NAME = AUDIO00_NAME
            // + 5d gives slot 5, so the thirteen accepted keys map to slots 0 to 12 only while the
            // keys stay evenly spaced.
            int codecIndex = (keyId - sipConstants.ACCOUNT_KEY_AUDIO00_NAME) / (sipConstants.ACCOUNT_KEY_AUDIO01_NAME - sipConstants.ACCOUNT_KEY_AUDIO00_NAME);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            String result = null;
            if (sipLineController != null) {
                AudioCodecStore audioCodecStore = sipLineController.audioCodecStore;
                if (audioCodecStore != null) {
                    // The result is null when the controller, the codec store or the codec at that
                    // account and slot is missing.
                    AudioCodecData codecData = audioCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.name;
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_NAME == keyId) || (sipConstants.ACCOUNT_KEY_VIDEO01_NAME == keyId)) {
            // Uses the same slot arithmetic as the audio names, with two video keys mapping to
            // slots 0 and 1.
            int codecIndex = (keyId - sipConstants.ACCOUNT_KEY_VIDEO00_NAME) / (sipConstants.ACCOUNT_KEY_VIDEO01_NAME - sipConstants.ACCOUNT_KEY_VIDEO00_NAME);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            String result = null;
            if (sipLineController != null) {
                VideoModuleInitializer videoCodecStore = sipLineController.videoCodecStore;
                if (videoCodecStore != null) {
                    VideoCodecData codecData = videoCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.name;
                    }
                }
            }
            return result;
        }

        return defaultVal;
    }

    /**
     * Many keys return a fixed value when accountManager exists and 0 (or FALSE) when it does not.
     * A zero therefore tells the caller that no account manager exists, not that a setting is off.
     * Keys that match no branch are logged in hex, so itemCode 255 logs "ff", and then get
     * defaultVal.
     */
    private int getIntAccount(int itemCode, int defaultVal, int accountIndex) {
        if (mSipConfigManager == null) {
            return defaultVal;
        }

        if (sipConstants.ACCOUNT_KEY_ESCAPE_ENABLE == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_ENABLE == itemCode) {
            // Enabled state comes from the controller per account and reads as FALSE when the
            // controller is missing.
            SipLineController sipLineController = mSipConfigManager.accountManager;
            boolean result = false;
            if (sipLineController != null) {
                result = sipLineController.isAccountEnabled(accountIndex);
            }
            return result ? sipConstants.TRUE : sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_SIP_PORT == itemCode) {
            // Three outcomes: 0 when the controller is missing, the default SIP port when the
            // account index is out of range or the stored value is not a number, and otherwise the
            // stored "RegServerPort" parsed as an int. "5070" gives 5070, while "abc" or a missing
            // entry (Integer.parseInt throws NumberFormatException on null) gives
            // SIP_SERVER_PORT_DEFAULT.
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                synchronized (sipLineController.lock) {
                    if (sipLineController.accounts != null && accountIndex < sipLineController.accounts.size()) {
                        AccountData m = sipLineController.accounts.get(accountIndex);
                        String port = m.stringMap.get("RegServerPort");
                        boolean isInt = false;
                        try {
                            // Parses once only to test the format. The value is parsed again below
                            // when the test passes.
                            Integer.parseInt(port);
                            isInt = true;
                        } catch (NumberFormatException e) {
                            isInt = false;
                        }

                        // fall back to the default port when the stored value isn't a number
                        if (isInt) {
                            result = Integer.valueOf(port);
                        } else {
                            result = sipConstants.SIP_SERVER_PORT_DEFAULT;
                        }
                    } else {
                        result = sipConstants.SIP_SERVER_PORT_DEFAULT;
                    }
                }
            }
            return result;
        } else if (sipConstants.ACCOUNT_KEY_SIP_PORT_2 == itemCode) {
            return mSipConfigManager.getRegServerPort2(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_REG_TIMEOUT == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 20;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_REG_TIMEOUT_2 == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 3600;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_SIP_LISTENPORT_MIN == itemCode) {
            // Each account gets its own listen window of 1000 ports starting at 5062. Account 0
            // gets 5062 to 6062 and account 1 gets 6062 to 7062, so the MAX of one account equals
            // the MIN of the next.
            if (mSipConfigManager.accountManager != null)
                return 1000 * accountIndex + 5060 + 2;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_SIP_LISTENPORT_MAX == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 1000 * accountIndex + 5060 + 2 + 1000;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_ENCRYPTION_SRTPENC == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return SAL_MEDIA_PROTO.SAL_PROTO_RTPAVP;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_SUBSCRIBE_MWI == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_SUBSCRIBE_MWIEXPIRE == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 3600;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_CALL_PTIME == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 20;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_OUTPROXY_ENABLE == itemCode) {
            return mSipConfigManager.isOutboundProxy(accountIndex) ? sipConstants.TRUE : sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_OUTPROXY_PORT == itemCode) {
            return mSipConfigManager.getProxyServerPort(accountIndex);
        } else if (sipConstants.ACCOUNT_KEY_OUTPROXY_BAKPORT == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 5060;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_SUBSCRIBE_PERIOD == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 1200;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_SUBSCRIBE_REGISTER == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_OUTPROXY_DHCPOPTION == itemCode) {
            return 0;
        } else if (sipConstants.ACCOUNT_KEY_ANONYMOUS_ENABLE == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_REJANONYMOUS_ENABLE == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_BLF_SUBSCRIBEPERIOD == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 3600;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_CALL_ENABLE100REL == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_SIP_TRANSTYPE == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return SIP_TRANSPORT_TYPE.SIP_TRANSPORT_TYPE_UDP;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_SUBSCRIBE_ACDEXPIRE == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 3600;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_CALL_USERPHONE == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_CALL_USERPHONE_REG == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_SESSION_ENABLETIMER == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_SESSION_INTERVAL == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 3600;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_SESSION_REFRESHER == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return SESSION_TIMER_REFRESHER.SESSION_TIMER_REFRESHER_NONE;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_CALL_CIDSOURCE == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return CALLER_ID_SRC.CALLER_ID_SRC_FROM;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_CALL_TRIM_SIGN_OF_NUMBER == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return sipConstants.TRUE;
            else
                return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_CALL_RDRINFODETECTION == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return SIP_REDIRECT_INFO_DETECTION.SIP_REDIRECT_INFO_DETECTION_NONE;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_CALL_PREVENTSIPHACKING == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_CALL_USEREMOTECODEC == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return sipConstants.TRUE;
            else
                return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_DTMF_TYPE == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return sipConstants.DTMF_TYPE_RFC2833;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_DTMF_PAYLOAD == itemCode) {
            return 0;
        } else if (sipConstants.ACCOUNT_KEY_DTMF_INFOTYPE == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return sipConstants.INFO_TYPE_NONE;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_DTMF_DURATION == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 120;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_DTMF_POWER == itemCode) {
            return 0;
        } else if (sipConstants.ACCOUNT_KEY_NAT_UDPKEEPENABLE == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return sipConstants.TRUE;
            else
                return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_NAT_UDPKEEPINTERVAL == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 30;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_NAT_RPORT == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return sipConstants.TRUE;
            else
                return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_STUN_ENABLE == itemCode) {
            return sipConstants.FALSE;
        } else if (sipConstants.ACCOUNT_KEY_STUN_PORT == itemCode) {
            if (mSipConfigManager.accountManager != null)
                return 3348;
            else
                return 0;
        } else if (sipConstants.ACCOUNT_KEY_UACSTA_CONTROL_ACCOUNTID == itemCode) {
            return 0;
        } else if (sipConstants.ACCOUNT_KEY_BLF_NOTIFY_PARSE_TYPE == itemCode) {
            return 0;
        } else if ((sipConstants.ACCOUNT_KEY_AUDIO00_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO01_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO02_ENABLE == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO03_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO04_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO05_ENABLE == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO06_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO07_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO08_ENABLE == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO09_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO10_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO11_ENABLE == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO12_ENABLE == itemCode)) {
            // Uses the same evenly spaced slot arithmetic as the audio name keys. The controller
            // decides whether that codec slot is enabled for this account, and the answer is FALSE
            // when the controller is missing.
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_AUDIO00_ENABLE) / (sipConstants.ACCOUNT_KEY_AUDIO01_ENABLE - sipConstants.ACCOUNT_KEY_AUDIO00_ENABLE);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            boolean result = false;
            if (sipLineController != null) {
                result = sipLineController.isAudioCodecEnabled(accountIndex, codecIndex);
            }
            return result ? sipConstants.TRUE : sipConstants.FALSE;
        } else if ((sipConstants.ACCOUNT_KEY_AUDIO00_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO01_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO02_PRIORITY == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO03_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO04_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO05_PRIORITY == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO06_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO07_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO08_PRIORITY == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO09_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO10_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO11_PRIORITY == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO12_PRIORITY == itemCode)) {
            // Two failure values stay distinct: 0 means the controller is missing, and -1 means
            // the codec store or the codec at that slot is missing. Otherwise the answer is the
            // codec's "Priority" entry.
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_AUDIO00_PRIORITY) / (sipConstants.ACCOUNT_KEY_AUDIO01_PRIORITY - sipConstants.ACCOUNT_KEY_AUDIO00_PRIORITY);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                AudioCodecStore audioCodecStore = sipLineController.audioCodecStore;
                if (audioCodecStore != null) {
                    AudioCodecData codecData = audioCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("Priority");
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_AUDIO00_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO01_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO02_PAYLOAD == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO03_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO04_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO05_PAYLOAD == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO06_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO07_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO08_PAYLOAD == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO09_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO10_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_AUDIO11_PAYLOAD == itemCode)
                || (sipConstants.ACCOUNT_KEY_AUDIO12_PAYLOAD == itemCode)) {
            // Follows the same rule as priority, reading the codec's "Payload" entry: 0 when the
            // controller is missing, -1 when the codec is not found.
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_AUDIO00_PAYLOAD) / (sipConstants.ACCOUNT_KEY_AUDIO01_PAYLOAD - sipConstants.ACCOUNT_KEY_AUDIO00_PAYLOAD);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                AudioCodecStore audioCodecStore = sipLineController.audioCodecStore;
                if (audioCodecStore != null) {
                    AudioCodecData codecData = audioCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("Payload");
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_ENABLE == itemCode) || (sipConstants.ACCOUNT_KEY_VIDEO01_ENABLE == itemCode)) {
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_VIDEO00_ENABLE) / (sipConstants.ACCOUNT_KEY_VIDEO01_ENABLE - sipConstants.ACCOUNT_KEY_VIDEO00_ENABLE);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            boolean result = false;
            if (sipLineController != null) {
                result = sipLineController.isVideoCodecEnabled(accountIndex, codecIndex);
            }
            return result ? sipConstants.TRUE : sipConstants.FALSE;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_PRIORITY == itemCode) || (sipConstants.ACCOUNT_KEY_VIDEO01_PRIORITY == itemCode)) {
            // Video codecs follow the same 0 / -1 / value rule as audio, each branch reading one
            // intMap entry: Priority here, then Payload, ProfileLevel, PackageMode, MaxBR and
            // Bandwidth below.
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_VIDEO00_PRIORITY) / (sipConstants.ACCOUNT_KEY_VIDEO01_PRIORITY - sipConstants.ACCOUNT_KEY_VIDEO00_PRIORITY);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                VideoModuleInitializer videoCodecStore = sipLineController.videoCodecStore;
                if (videoCodecStore != null) {
                    VideoCodecData codecData = videoCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("Priority");
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_PAYLOAD == itemCode) || (sipConstants.ACCOUNT_KEY_VIDEO01_PAYLOAD == itemCode)) {
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_VIDEO00_PAYLOAD) / (sipConstants.ACCOUNT_KEY_VIDEO01_PAYLOAD - sipConstants.ACCOUNT_KEY_VIDEO00_PAYLOAD);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                VideoModuleInitializer videoCodecStore = sipLineController.videoCodecStore;
                if (videoCodecStore != null) {
                    VideoCodecData codecData = videoCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("Payload");
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_PROF_LEVEL == itemCode) || (sipConstants.ACCOUNT_KEY_VIDEO01_PROF_LEVEL == itemCode)) {
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_VIDEO00_PROF_LEVEL) / (sipConstants.ACCOUNT_KEY_VIDEO01_PROF_LEVEL - sipConstants.ACCOUNT_KEY_VIDEO00_PROF_LEVEL);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                VideoModuleInitializer videoCodecStore = sipLineController.videoCodecStore;
                if (videoCodecStore != null) {
                    VideoCodecData codecData = videoCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("ProfileLevel");
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_PACK_MODE == itemCode) || (sipConstants.ACCOUNT_KEY_VIDEO01_PACK_MODE == itemCode)) {
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_VIDEO00_PACK_MODE) / (sipConstants.ACCOUNT_KEY_VIDEO01_PACK_MODE - sipConstants.ACCOUNT_KEY_VIDEO00_PACK_MODE);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                VideoModuleInitializer videoCodecStore = sipLineController.videoCodecStore;
                if (videoCodecStore != null) {
                    VideoCodecData codecData = videoCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("PackageMode");
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_MAXBR == itemCode) || (sipConstants.ACCOUNT_KEY_VIDEO01_MAXBR == itemCode)) {
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_VIDEO00_MAXBR) / (sipConstants.ACCOUNT_KEY_VIDEO01_MAXBR - sipConstants.ACCOUNT_KEY_VIDEO00_MAXBR);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                VideoModuleInitializer videoCodecStore = sipLineController.videoCodecStore;
                if (videoCodecStore != null) {
                    VideoCodecData codecData = videoCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("MaxBR");
                    }
                }
            }
            return result;
        } else if ((sipConstants.ACCOUNT_KEY_VIDEO00_BANDWIDTH == itemCode) || (sipConstants.ACCOUNT_KEY_VIDEO01_BANDWIDTH == itemCode)) {
            int codecIndex = (itemCode - sipConstants.ACCOUNT_KEY_VIDEO00_BANDWIDTH) / (sipConstants.ACCOUNT_KEY_VIDEO01_BANDWIDTH - sipConstants.ACCOUNT_KEY_VIDEO00_BANDWIDTH);
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = 0;
            if (sipLineController != null) {
                result = -1;
                VideoModuleInitializer videoCodecStore = sipLineController.videoCodecStore;
                if (videoCodecStore != null) {
                    VideoCodecData codecData = videoCodecStore.getCodec(accountIndex, codecIndex);
                    if (codecData != null) {
                        result = codecData.intMap.get("Bandwidth");
                    }
                }
            }
            return result;
        } else if (sipConstants.ACCOUNT_KEY_NAT_USERECEIVED == itemCode) {
            return sipConstants.TRUE;
        }

        Log.e("###########; keyId = " + Integer.toHexString(itemCode));
        return defaultVal;
    }

    /**
     * Writes per-line state for the lines from STATUS_KEY_ACCOUNT_01 through STATUS_KEY_ACCOUNT_06
     * and passes through the settings object's result. Every other key, and a missing settings
     * object, returns -1.
     */
    private int setIntStatus(int keyId, int params) {
        if (mSipConfigManager == null) {
            Log.e("SipConfigManager isn't prepared");
            return -1;
        }

        if (sipConstants.STATUS_KEY_ACCOUNT_01 <= keyId &&
                sipConstants.STATUS_KEY_ACCOUNT_06 >= keyId) {
            return mSipConfigManager.setLineState(keyId - sipConstants.STATUS_KEY_ACCOUNT_01, params);
        } else if (sipConstants.STATUS_KEY_GENERAL_SIPRUN == keyId) {
            // The run key changes nothing and ignores params. It reports 0 only when lineManager
            // exists, after briefly taking that manager's lock, and -1 otherwise.
            BaseModule lineManager = mSipConfigManager.lineManager;
            int result = -1;
            if (lineManager != null) {
                synchronized (lineManager.lock) {
                    result = 0;
                }
            }
            return result;
        }

        Log.w("We don't realize it!");
        return -1;
    }

    /**
     * Stores account string values for one account. Returns 0 or the settings object's result on
     * success and -1 for a missing settings object or an unhandled key.
     */
    private int setStringAccount(int keyId, int accountIndex, String params) {
        if (mSipConfigManager == null) {
            return -1;
        }

        // The label is accepted without being stored: 0 when the account manager exists, -1
        // otherwise.
        if (sipConstants.ACCOUNT_KEY_GENERAL_LABEL == keyId) {
            if (mSipConfigManager.accountManager != null)
                return 0;
            else
                return -1;
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_DISPLAYNAME == keyId) {
            // Changes the AccountData in place under the controller's lock and then passes it to
            // updateAccount. Gives -1 when the controller is missing or the index is at or past
            // the list size.
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = -1;
            if (sipLineController != null) {
                synchronized (sipLineController.lock) {
                    if (sipLineController.accounts != null && accountIndex < sipLineController.accounts.size()) {
                        AccountData m = sipLineController.accounts.get(accountIndex);
                        m.stringMap.put("DisplayName", params);
                        sipLineController.updateAccount(m);
                        result = 0;
                    }
                }
            }
            return result;
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_USERNAME == keyId) {
            // User name, auth name, password and both server addresses are handed to the settings
            // object, and its return value becomes the result.
            return mSipConfigManager.setUserName(accountIndex, params);
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_AUTHNAME == keyId) {
            return mSipConfigManager.setRegName(accountIndex, params);
        } else if (sipConstants.ACCOUNT_KEY_GENERAL_PWD == keyId) {
            return mSipConfigManager.setPassword(accountIndex, params);
        } else if (sipConstants.ACCOUNT_KEY_SIP_SERVER == keyId) {
            return mSipConfigManager.setRegServerIp(accountIndex, params);
        } else if (sipConstants.ACCOUNT_KEY_SIP_SERVER_2 == keyId) {
            return mSipConfigManager.setRegServerIp2(accountIndex, params);
        }

        return -1;
    }

    /**
     * Stores account int values for one account. Returns the result of the call that stores the
     * value, 0 for keys that are accepted without storing anything, and -1 when the settings
     * object is missing or the key is unhandled.
     */
    private int setIntAccount(int keyId, int accountIndex, int params) {
        if (mSipConfigManager == null) {
            return -1;
        }

        if (sipConstants.ACCOUNT_KEY_GENERAL_ENABLE == keyId) {
            // Only the exact value sipConstants.TRUE enables the account. Any other value disables
            // it.
            boolean newEnable = params == sipConstants.TRUE;
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = -1;
            if (sipLineController != null) {
                result = sipLineController.setAccountEnabled(accountIndex, newEnable);
            }
            return result;
        } else if (sipConstants.ACCOUNT_KEY_SIP_PORT == keyId) {
            SipLineController sipLineController = mSipConfigManager.accountManager;
            int result = -1;
            if (sipLineController != null) {
                synchronized (sipLineController.lock) {
                    if (sipLineController.accounts != null && accountIndex < sipLineController.accounts.size()) {
                        AccountData m = sipLineController.accounts.get(accountIndex);
                        // The port is stored as a decimal string, so 5070 becomes "5070", the same
                        // form getIntAccount parses back when ACCOUNT_KEY_SIP_PORT is read.
                        m.stringMap.put("RegServerPort", String.valueOf(params));
                        sipLineController.updateAccount(m);
                        result = 0;
                    }
                }
            }
            return result;
        } else if (sipConstants.ACCOUNT_KEY_SIP_PORT_2 == keyId) {
            return mSipConfigManager.setRegServerPort2(accountIndex, params);
        } else if (sipConstants.ACCOUNT_KEY_REG_TIMEOUT == keyId) {
            // Both registration timeouts are accepted without storing params: 0 when the account
            // manager exists, -1 otherwise. Reads of these keys keep returning the fixed 20 and
            // 3600.
            return mSipConfigManager.accountManager != null ? 0 : -1;
        } else if (sipConstants.ACCOUNT_KEY_REG_TIMEOUT_2 == keyId) {
            return mSipConfigManager.accountManager != null ? 0 : -1;
        }

        return -1;
    }
}
