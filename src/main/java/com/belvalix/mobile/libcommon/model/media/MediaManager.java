/*
 * Gives an app one entry point to a native SIP calling and media stack: place, answer and hang up
 * calls, send DTMF, manage the SIP account, drive the local camera and open or close RTSP
 * monitoring. initAKTalkSDK must run first: it loads the native libraries, builds the module
 * singletons and sets the static flag that account switching checks. Call methods build a
 * CallDataWrap or INVITE_DATA and queue a message on the SIP wrapper held by ModuleHub, then
 * switch the phone mode. Video and monitor methods call the static av and rtspc engine functions
 * directly and keep camera and channel state in CallMediaManager and Channel.
 */
package com.belvalix.mobile.libcommon.model.media;

import android.app.Application;
import android.content.Context;
import android.view.SurfaceView;

import com.belvalix.mobile.libcommon.bean.AccountData;
import com.belvalix.mobile.libcommon.bean.Channel;
import com.belvalix.mobile.libcommon.bean.MakeCallBean;
import com.belvalix.mobile.libcommon.exp.ISipMessageListener;
import com.belvalix.mobile.libcommon.http.repository.DataRepository;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.CALL_STATUS;
import com.belvalix.mobile.libcommon.wrapper.jni.INVITE_DATA;
import com.belvalix.mobile.libcommon.wrapper.jni.LINE_STATE;
import com.belvalix.mobile.libcommon.wrapper.jni.MSG_PHONE_TO_SIP;
import com.belvalix.mobile.libcommon.wrapper.jni.PHONE_STATE;
import com.belvalix.mobile.libcommon.wrapper.jni.SipMobileWrap;
import com.belvalix.mobile.libcommon.wrapper.jni.rl_time_val;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;
import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.RTSPC_WRAP_DATA;
import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.RTSPC_WRAP_SEND_MSG;
import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.rtspc;
import com.belvalix.mobile.libcommon.wrapper.struct.CallDataWrap;
import com.belvalix.mobile.libcommon.wrapper.struct.InviteDataWrap;
import com.belvalix.mobile.libcommon.wrapper.struct.TimeStampWrap;
import com.valmeVan.AudioModuleInitializer;
import com.valmeVan.VideoModuleInitializer;
import com.valmeVan.NetUtils;
import com.valmeVan.NetworkModuleInitializer;
import com.valmeVan.SipLineController;
import com.valmeVan.AudioCodecStore;
import com.valmeVan.AudioConfigStore;
import com.valmeVan.StringHandler;
import com.valmeVan.CallMediaManager;
import com.valmeVan.NetworkMonitor;
import com.valmeVan.RtspModule;
import com.valmeVan.ActivityLifecycleTracker;
import com.valmeVan.ConfigPrefs;
import com.valmeVan.ModuleHub;
import com.valmeVan.SipSettings;
import com.valmeVan.SipMessageManager;
import com.valmeVan.SipModelHolder;

import java.io.File;

import org.media.engine.av;

public class MediaManager {
    /**
     * Lazily created singleton shared by every caller of getInstance.
     */
    public static MediaManager instance = null;
    /**
     * Context captured at construction; the account, mode and prefs methods read it, and most
     * return -1 when it is null.
     */
    public Context context = null;
    public CallMediaManager callManager = null;
    public RtspModule rtspModel = null;
    /**
     * Last call id handed out by makeCall; it wraps back into the phone call-id range rather than
     * growing without bound.
     */
    public int callIdCounter = 0;
    /**
     * Set only by initAKTalkSDK; turnSIPAccountOn refuses to act while it is false.
     */
    public static boolean sdkInitialized = false;

    /**
     * Returns -1 for a null app and 0 otherwise. The native libraries are loaded in a fixed order
     * before any module singleton is touched, so the JNI wrappers those singletons use can bind.
     */
    public static int initAKTalkSDK(final Application app, ISipMessageListener sipMessageListener) {
        if (app == null) {
            return -1;
        }

        Log.e("initAKTalkSDK");
        System.loadLibrary("rllib");
        System.loadLibrary("tinyxml");
        System.loadLibrary("stun");
        System.loadLibrary("mobilecallback");
        System.loadLibrary("SIP");
        System.loadLibrary("mediaengine");
        System.loadLibrary("rtspcapi");

        Log.i("initModel");
        Context context = app.getApplicationContext();

        // Creates each module singleton up front with the application context, so later
        // getInstance calls elsewhere reuse these instances.
        NetworkMonitor.getInstance(context);
        CallMediaManager.getInstance(context);
        AudioModuleInitializer.initialize(context);
        SipLineController.getInstance(context);
        AudioCodecStore.getInstance(context);
        VideoModuleInitializer.initialize(context);
        AudioConfigStore.getInstance(context);
        NetworkModuleInitializer.initialize(context);
        RtspModule.getInstance(context);
        SipModelHolder.getInstance(context);
        SipMessageManager messageManager;
        // The SipMessageManager singleton is created under its class lock so a concurrent creator
        // cannot build a second one; the listener is then attached to whichever instance won.
        synchronized (SipMessageManager.class) {
            if (SipMessageManager.instance == null) {
                SipMessageManager.instance = new SipMessageManager(app);
            }
            messageManager = SipMessageManager.instance;
        }
        messageManager.messageListener = sipMessageListener;
        // Set only after the message listener is attached, so turnSIPAccountOn cannot proceed
        // before SIP events have a receiver.
        sdkInitialized = true;
        // Each call registers one more lifecycle tracker on the application.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        return 0;
    }

    /**
     * The context passed on the first call is the one kept; contexts passed later are ignored.
     */
    public static synchronized MediaManager getInstance(Context context) {
        if (instance == null) {
            instance = new MediaManager(context);

        }
        return instance;
    }

    public MediaManager(Context context) {
        this.context = context;
        this.rtspModel = RtspModule.getInstance(context);
        callManager = CallMediaManager.getInstance(context);
    }

    /**
     * Releases the CallMediaManager media resources; initMedia re-initialises them. Returns -1
     * only for a null context.
     */
    public int deInitMedia(Context context) {
        Log.e("deInitMedia");
        if (context == null) {
            return -1;
        }
        CallMediaManager manger = CallMediaManager.getInstance(context);
        manger.release();
        return 0;
    }

    public int initMedia(Context context) {
        Log.e("initMedia");
        if (context != null) {
            CallMediaManager manger = CallMediaManager.getInstance(context);
            manger.init(context);
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * Saves the account without fetching a server list or storing a client id; returns
     * saveAccount's result, or -1 without a context.
     */
    @Deprecated
    public int setSIPAccount(AccountData data) {
        if (context == null) {
            return -1;
        }
        SipSettings instance = SipSettings.getInstance(context);
        return instance.saveAccount(data);
    }

    /**
     * Returns -1 if data or the stored context is null, otherwise the result of saveAccount.
     */
    public int setSIPAccount(AccountData data, String rpsUrl, String clientId) {
        if (data == null || context == null) {
            return -1;
        }

        // A null clientId leaves any previously stored client_id unchanged.
        if (clientId != null) {
            ConfigPrefs.setConfig(context, "client_id", clientId);
        }

        // The server list is requested only while no server address is cached; the handler only
        // logs the error text, and the account is saved without checking that request's outcome.
        if (ConfigPrefs.getConfig(context, "available_sip_server_address") == null) {
            DataRepository.getInstance().getSipServerList(context, rpsUrl, clientId,
                    new SipServerListCallback(this, data));
        }


        SipSettings instance = SipSettings.getInstance(this.context);

        return instance.saveAccount(data);
    }

    /**
     * Handler of the server-list request: SipServerListListener saves the account with it once the
     * list arrives; errors are only logged.
     */
    public static class SipServerListCallback extends StringHandler<String> {
        public final MediaManager mediaManager;
        public final AccountData account;

        public SipServerListCallback(MediaManager mediaManager, AccountData account) {
            this.mediaManager = mediaManager;
            this.account = account;
        }

        @Override
        public final void handle(String errMsg) {
            Log.e("reg failed " + errMsg);
        }
    }

    /**
     * Clears the account by passing a fresh, empty AccountData, then pushes the change; returns -1
     * if there is no context or no accountManager.
     */
    public int cleanSIPAccount() {
        if (context == null) {
            return -1;
        }
        SipSettings instance = SipSettings.getInstance(context);
        if (instance.accountManager != null) {
            AccountData accountData = new AccountData();
            instance.accountManager.clearAccount(accountData);
            return instance.sendConfigChanged();
        }
        return -1;
    }


    public int turnSIPAccountOn(boolean on) {
        if (context == null) {
            return -1;
        }
        if (sdkInitialized == false) {
            Log.i("SDK has not been initialized yet");
            return -1;
        }
        Log.e("sip===isLineEnabled" + on);
        SipSettings instance = SipSettings.getInstance(context);
        if (instance.accountManager != null) {
            instance.accountManager.setAccountEnabled(0,on);
            return  instance.sendConfigChanged();
        }
        return -1;
    }

    public int getLineStatus() {
        if (context == null) {
            return -1;
        }
        SipSettings sip = SipSettings.getInstance(context);
        return sip.getLineState(0);
    }

    public int makeCall(MakeCallBean callBean, Context context) {
        if (callBean == null || context == null) {
            return -1;
        }
        // Example: with the counter at CALL_ID_PHONE_END, the increment yields END + 1, which is
        // out of range and resets to CALL_ID_PHONE_BEGIN; the first call after startup also resets
        // if BEGIN is above 1.
        ++callIdCounter;
        if (callIdCounter < sipConstants.CALL_ID_PHONE_BEGIN ||
                callIdCounter > sipConstants.CALL_ID_PHONE_END) {
            callIdCounter = sipConstants.CALL_ID_PHONE_BEGIN;
        }
        int callId = callIdCounter;
        boolean directCall = false;
        // A remote name shaped like an IPv4 address is dialled directly, without a registered
        // account. Only the trimmed copy is tested; the untrimmed name is what goes into the call
        // data.
        if (null != callBean.remoteUserName) {
            String user = callBean.remoteUserName;
            user = user.trim();
            if (user.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                directCall = true;
            } else {
                user = user.replace('*', '.');
                if (user.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
                    // it is like 0*0*0*0, still valid ip
                    directCall = true;
                } else {
                    directCall = false;
                }
            }

            if (directCall == true) {
                String[] items = user.split("\\.");
                try {
                    if (Integer.parseInt(items[0]) >= 255 || Integer.parseInt(items[1]) >= 255 ||
                            Integer.parseInt(items[2]) >= 255 || Integer.parseInt(items[3]) >= 255) {
                        directCall = false;
                    }
                } catch (Exception e) {
                    directCall = false;
                    Log.e("Catch an exception: " + e);
                }
            }
        }
        int accountId;
        if (directCall) {
            accountId = sipConstants.SIP_ACCOUNT_ID_DIRECTIP;
        } else {
            int available = SipSettings.getInstance(context).getLineState(0);
            if (available != LINE_STATE.LINE_STATE_REGISTERED) {
                Log.e("sip account is not ready");
                return -1;
            }
            accountId = 0;
        }

        CallDataWrap call = new CallDataWrap();
        call.setAid(accountId);
        call.setCid(callId);
        call.setStatus(CALL_STATUS.CALL_STATUS_TRYING);
        call.setType(sipConstants.CALL_TYPE_DIALOUT);
        call.setRemote_username(callBean.remoteUserName);
        String remoteDisplayname = callBean.remoteDisplayName;
        // Falls back to the user name when no display name is given.
        if (NetUtils.isEmpty(remoteDisplayname)) {
            remoteDisplayname = callBean.remoteUserName;
        }
        call.setRemote_displayname(remoteDisplayname);
        call.setVideo_mode(callBean.callVideoMode);

        call.setFlag(sipConstants.CALLDATA_FLAG_SHOW);

        // Call time taken from the system clock
        long systemTime = System.currentTimeMillis();
        // Example: 12345 ms since the epoch becomes sec 12 and msec 345.
        rl_time_val tm = new TimeStampWrap();
        tm.setSec((int) (systemTime / 1000));
        tm.setMsec((int) (systemTime % 1000));
        call.setTime(tm);

        call.mStartTime = System.currentTimeMillis();

        ModuleHub hub = ModuleHub.getInstance(context);
        if (hub.sip != null) {
            Log.e("Make Call");
            SipModelHolder sip = hub.sip;
            if (sip.sipModel != null) {
                INVITE_DATA invite = new InviteDataWrap();
                invite.setNAccountID(call.getAid());
                invite.setNVideoMode(call.getVideo_mode());
                invite.setSzCallNum(call.getRemote_username());
                // The message id combines the invite type with the account id, so direct and
                // account calls are routed differently; if no SIP wrapper exists, nothing is
                // queued, yet the mode still switches and the id is still returned.
                sip.sipModel.addMsg(SipModelHolder.packMessage(MSG_PHONE_TO_SIP.MSG_P2S_INVITE, accountId),
                        call.getCid(), call.getFlag(), invite);
            }
        }

        ModuleHub.getInstance(context).setMode(PHONE_STATE.PHONE_STATE_TALKING);
        return callId;
    }

    /**
     * Stops tone, ringing and video for the call and clears mute before signalling, so local media
     * ends even when no SIP wrapper is present. Returns the wrapper's addMsg result, or -1 without
     * a wrapper or callManager.
     */
    public int hungupCall(int callId) {
        int ret = -1;
        if (callManager == null) {
            return -1;
        }
        av.ave_VoE_ToneStop();
        callManager.stopRinging();
        callManager.stopVideo(callId);
        callManager.setMute(false);

        // The phone goes back to READY before the hangup message is queued, regardless of whether
        // it is queued.
        ModuleHub.getInstance(context).setMode(PHONE_STATE.PHONE_STATE_READY);
        ModuleHub hub = ModuleHub.getInstance(context);
        if (hub.sip != null) {
            Log.e("Hangup Call");
            SipMobileWrap wrap = hub.sip.sipModel;
            if (wrap != null) {
                ret = wrap.addMsg(SipModelHolder.packMessage(MSG_PHONE_TO_SIP.MSG_P2S_HANGUP, 0), callId, 486);
            }
        }
        return ret;
    }

    /**
     * Stops any tone and ringing, switches to TALKING, then queues the answer with the requested
     * video mode; returns -1 without a callManager or SIP wrapper.
     */
    public int answerCall(int callId, int callVideoMode) {
        int ret = -1;
        if (callManager == null){
            return -1;
        }
        av.ave_VoE_ToneStop();
        callManager.stopRinging();

        ModuleHub.getInstance(context).setMode(PHONE_STATE.PHONE_STATE_TALKING);
        ModuleHub hub = ModuleHub.getInstance(context);
        if (hub.sip != null) {
            Log.e("Answer Call");
            SipMobileWrap wrap = hub.sip.sipModel;
            if (wrap != null) {
                ret = wrap.addMsg(SipModelHolder.packMessage(MSG_PHONE_TO_SIP.MSG_P2S_ANSWER, 0), callId,
                        callVideoMode);
            }
        }
        return ret;
    }

    /**
     * The false argument is passed through to CallMediaManager; startLocalVideo passes true when
     * it needs the renderer.
     */
    public SurfaceView getLocalVideoView() {
        return callManager.getLocalRenderer(false);
    }

    public SurfaceView getRemoteVideoView(int callId) {
        return callManager.getRemoteRenderer(callId, false);
    }

    public int setMute(boolean status) {
        if (callManager == null){
            return -1;
        }
        return callManager.setMute(status);
    }

    /**
     * Maps digits to 0 to 9, '*' to 10 and '#' to 11, skipping other characters. Only the first
     * recognised key is sent: "a5#" sends 5 and returns at once. A string with no recognised key
     * returns -1.
     */
    public int sendDtmf(int callId, String key) {
        int i;
        int keyValue;

        for (i = 0; i < key.length(); i++) {
            switch (key.charAt(i)) {
                case '0':
                    keyValue = 0;
                    break;
                case '1':
                    keyValue = 1;
                    break;
                case '2':
                    keyValue = 2;
                    break;
                case '3':
                    keyValue = 3;
                    break;
                case '4':
                    keyValue = 4;
                    break;
                case '5':
                    keyValue = 5;
                    break;
                case '6':
                    keyValue = 6;
                    break;
                case '7':
                    keyValue = 7;
                    break;
                case '8':
                    keyValue = 8;
                    break;
                case '9':
                    keyValue = 9;
                    break;
                case '*':
                    keyValue = 10;
                    break;
                case '#':
                    keyValue = 11;
                    break;
                default:
                    keyValue = -1;
                    break;
            }
            if (-1 != keyValue) {
                return callManager.sendDtmf(callId, keyValue);
            }
        }
        return -1;
    }

    public boolean isUsingFakeCameraForCall() {
        return ConfigPrefs.isUsingFakeCamera(context);
    }

    public void setIsUsingFakeCameraForCall(boolean isUseFakeCamera) {
        Log.d("set using fake camera:"+isUseFakeCamera);
        ConfigPrefs.setUsingFakeCamera(context, isUseFakeCamera);
    }

    /**
     * Always reports false.
     */
    public boolean isMessageServiceInit() {
        return false;
    }

    /**
     * Returns null when there is no callManager, no such channel, no video id or no video
     * parameters. Otherwise it switches the channel from file playback to the live camera and
     * returns the local renderer with the configured height.
     */
    public SurfaceViewsParams startLocalVideo(int channelID) {
        SurfaceViewsParams surfaceViewsParams = null;
        if (callManager == null) {
            return null;
        }

        Channel channel = callManager.findChannel(channelID);

        if (channel != null && channel.channelVideoId >= 0 && callManager.videoParams != null) {
            // Stops the file playback that stopLocalVideo may have started on this channel; a
            // failure is only logged.
            int isPlaying = av.ave_ViE_StopPlayFile(channel.fakeCameraFd);
            if (isPlaying < 0) {
                Log.e("ave_ViE_StopPlayFile failed, but continue...");
            }
            SurfaceView localRender = callManager.getLocalRenderer(true);

            int temp = av.ave_ViE_StartCamera(channel.channelVideoId,
                    callManager.videoParams.cameraNum);
            // A positive result is the camera id, stored for connect, rotation and stopLocalVideo;
            // on failure the previously stored cameraId stays in use for the rotation below.
            if (temp > 0) {
                callManager.cameraId = temp;
                temp = av.ave_ViE_ConnectCamera(channel.channelVideoId,
                        callManager.cameraId);
                if (temp < 0) {
                    Log.e("ave_ViE_ConnectCamera failed");
                }
            } else {
                Log.e("ave_ViE_StartCamera failed");
            }

            if (av.ave_ViE_SetRotation(callManager.cameraId, callManager.videoParams.degrees)
                    < 0) {
                Log.e("ave_ViE_SetRotation failed");
            }

            // The orientation is read only to log a failure; its value is not used.
            temp = av.ave_ViE_GetCameraOrientation(callManager.videoParams.cameraNum);
            if (temp < 0) {
                Log.e("ave_ViE_GetCameraOrientation failed");
            }
            surfaceViewsParams = new SurfaceViewsParams();
            surfaceViewsParams.localVideo = localRender;
            surfaceViewsParams.remoteVideoHeight = callManager.videoParams.height;
        }
        return surfaceViewsParams;
    }

    /**
     * Returns 0 once the channel has video, even if the engine calls fail, and -1 when there is no
     * callManager or no video channel.
     */
    public int stopLocalVideo(int channelID) {
        if (callManager == null) {
            return -1;
        }

        Channel channel = callManager.findChannel(channelID);

        if (channel != null && channel.channelVideoId >= 0) {
            int isExist = -1;
            if (av.ave_ViE_DisconectCamera(channel.channelVideoId) < 0) {
                Log.e("ave_ViE_DisconectCamera failed");
            }

            if (av.ave_ViE_StopCamera(callManager.cameraId, 0) < 0) {
                Log.e("ave_ViE_StopCamera failed, but continue...");
            }

            // isExist stays -1 when no path is set and becomes 0 if the check throws, so playback
            // starts only when the file is confirmed to exist.
            if (null != callManager.fakeCameraPath) {
                try {
                    isExist = new File(callManager.fakeCameraPath).exists() ? 1:0;
                } catch (Exception e) {
                    isExist = 0;
                }
            }
            if (isExist > 0) {
                // The returned handle is stored on the channel so startLocalVideo can stop this
                // playback when the camera resumes.
                channel.fakeCameraFd = av.ave_ViE_StartPlayFile(callManager.fakeCameraPath,
                        channel.channelVideoId, 1);
                if (channel.fakeCameraFd < 0) {
                    Log.e("ave_ViE_StartPlayFile failed, but continue...");
                }
            }
            return 0;
        }
        return -1;
    }

    /**
     * Returns -1 for an empty url or actCode or a missing rtspModel. Otherwise it initialises the
     * RTSP client before sending the start request; finishMonitor later deinitialises it.
     */
    public int startMonitor(String url, String actCode) {
        int ret = -1;
        if (NetUtils.isEmpty(url) || NetUtils.isEmpty(actCode) || null == rtspModel) {
            Log.e("invalid rtsp url or rtspmodel is null");
            return ret;
        }

        rtspc.rtspcInit();
        RTSPC_WRAP_DATA data = new RTSPC_WRAP_DATA();
        data.setUrl(url);
        data.setNMid(1);
        data.setNonce("0");
        data.setNManualMonitor(1);
        data.setUserAccount(actCode);

        // The return value is that of the start request as sent to the RTSP client.
        ret = rtspc.rtspSendMsg(RTSPC_WRAP_SEND_MSG.RTSPC_WRAP_SEND_MSG_START_MONITOR,
                0L, 0L, data);
        return ret;
    }

    /**
     * Returns -1 for an empty url; otherwise it silences local audio and closes the monitor
     * channel before sending the stop request.
     */
    public int finishMonitor(int channelID, String url) {
        int ret = -1;
        if (NetUtils.isEmpty(url)) {
            return ret;
        }

        RTSPC_WRAP_DATA data = new RTSPC_WRAP_DATA();
        data.setUrl(url);
        data.setNMid(1);
        data.setNonce("0");

        av.ave_VoE_ToneStop();
        CallMediaManager.getInstance(context).stopRinging();
        // Turns the loudspeaker off along with the tone and ringing, so no monitor audio keeps
        // playing once the channel closes.
        av.ave_VoE_SetLoudspeakerStatus(sipConstants.FALSE);
        CallMediaManager.getInstance(context).stopMonitorChannel(channelID);

        ret = rtspc.rtspSendMsg(RTSPC_WRAP_SEND_MSG.RTSPC_WRAP_SEND_MSG_STOP_MONITOR,
                1L, 0L, data);

        // The stop request's result is overwritten; the caller receives only the deinit result.
        ret = rtspc.rtspcDeinit();
        return ret;
    }
}
