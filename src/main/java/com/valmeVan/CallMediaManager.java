/*
 * Sets up and tears down the media side of calls on Android through the native av engine bindings,
 * and also drives ringing, vibration and DTMF feedback tones. getInstance builds one shared object
 * whose init fills fixed four-slot Channel and Call tables, loads a fixed audio codec list, and
 * starts the voice and video engines in a strict order that release later undoes. Call setup runs
 * startCall, then startAudio, then video configuration. Teardown runs stopVideo, then stopAudio.
 * Both directions are keyed by callId and recorded in the shared tables. A Channel's status bits
 * (1 audio, 2 video, 4 recording) and a callId of -1 show whether a slot is in use, and every stop
 * path ends in resetChannel so the slot can be reused.
 */
package com.valmeVan;

import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.SurfaceView;

import com.belvalix.mobile.libcommon.bean.Call;
import com.belvalix.mobile.libcommon.bean.Channel;
import com.belvalix.mobile.libcommon.params.AudioCodecParams;
import com.belvalix.mobile.libcommon.params.AudioParams;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.libcommon.params.VideoParams;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.CALL_VIDEO_MODE;
import com.belvalix.mobile.libcommon.wrapper.jni.PROFILE_LEVEL;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;
import com.belvalix.mobile.libcommon.wrapper.struct.MediaParamsWrap;
import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;

import java.io.File;
import java.io.IOException;

import org.media.engine.NetEQParams;
import org.media.engine.av;
import org.webrtc.videoengine.ViERendererAK;

/**
 * None of the instance methods are synchronized, and every start and stop method reads and
 * rewrites the public table fields. Callers must therefore keep media calls on one thread or lock
 * around them.
 */
public final class CallMediaManager extends BaseModule {
    /**
     * Assigned only by getInstance. release does not clear it, so a later getInstance returns the
     * same object, whose tables and engines stay down until init runs again.
     */
    public static CallMediaManager instance;
    /**
     * Obtained from the application context in init. stopRinging and release cancel any running
     * pattern.
     */
    public Vibrator vibrator = null;
    //ringtone
    public Ringtone ringtone = null;
    /**
     * Player for a caller-supplied ringtone URI. It is created lazily by startAlert and stopped,
     * released and nulled by stopRinging. The system Ringtone field above is the fallback that
     * playRingtone fills.
     */
    public MediaPlayer mediaPlayer = null;

    /**
     * Created once in init at volume 80 on the DTMF stream. sendDtmf uses it only for local
     * feedback, not for what is sent to the peer.
     */
    public ToneGenerator toneGenerator = null;   //dtmf tone

    /**
     * Supplies the ringer mode checked by startAlert and the voice-call maximum volume stored in
     * maxVolume.
     */
    public AudioManager audioManager = null;

    /**
     * Ten fixed entries built in init. startAudio takes the first entry whose name matches, or else
     * the first whose payload matches, so the order of the entries decides ties.
     */
    public AudioCodecParams[] audioCodecs = null;

    /**
     * Talk slots, one per active call. startAudio claims the first slot whose status is 0, so at
     * most MAX_CHANNELS_COUNT calls can hold media at once.
     */
    public Channel[] channels = null;
    /**
     * Separate slots that are only reset, searched by findMonitorChannel and torn down by
     * stopMonitorChannel in this class.
     */
    public Channel[] monitorChannels = null;
    /**
     * Remembers each active call's id together with the media and view params it was started with,
     * so startCall can replay a call's video later. A slot with callId -1 is free.
     */
    public Call[] calls = null;
    /**
     * Allocated in init and cleared in release, and read by no other method here.
     */
    public Call[] spareCalls = null;

    /**
     * Cached by getLocalRenderer and rebuilt only when it is null or a rebuild is forced.
     */
    public SurfaceView localRenderer = null;
    /**
     * Sized to MAX_CHANNELS_COUNT, but getRemoteRenderer only ever fills index 0.
     */
    public SurfaceView[] remoteRenderers = null;
    public SurfaceView[] monitorViews = null;
    public int monitorViewCount = 0;

    /**
     * Replaced by every video start in startCall, so it describes only the most recent video call.
     */
    public VideoParams videoParams;
    /**
     * One camera shared by all calls. The field is set only when StartCamera succeeds. Any
     * stopVideo of a video channel stops this camera and resets the field to -1, even if another
     * call still shows video.
     */
    public int cameraId = -1;
    /**
     * Set by getRemoteRenderer only while it is negative, so the first call to request a renderer
     * keeps it. stopVideo for that call sets it back to -1.
     */
    public int renderCallId = -1;//for remote view
    /**
     * -1 means none. In this class it is only compared and cleared by stopMonitorChannel.
     */
    public int pendingCallId = -1;
    /**
     * Sizes every table here, so raising it allows more simultaneous calls and monitor slots.
     */
    private static final int MAX_CHANNELS_COUNT = 4;
    private static final int AUDIO_CHANNELS_COUNT = MAX_CHANNELS_COUNT;
    /**
     * Voice-call maximum volume read at the end of init. If it stays 0, sendDtmf reports -1 even
     * after the DTMF was sent.
     */
    public int maxVolume = 0;
    /**
     * Built in init under the app's private files directory. startCall plays this file as the
     * video source when a fake camera is configured, when the real camera fails, or in preview
     * mode, but only if the file exists.
     */
    public String fakeCameraPath = null;
    /**
     * Returns a slot to the free state: status 0 with all ids -1. That is the state startAudio
     * searches for, and it also means findChannel(-1) matches it. A null channel is only logged.
     */
    public static void resetChannel(Channel channel) {
        if (null == channel) {
            Log.e("Bad parameters");
            return;
        }
        channel.channelAudioId = -1;
        channel.channelVideoId = -1;
        channel.callId = -1;
        channel.status = 0;
        channel.useFakeCamera = false;
        channel.fakeCameraFd = -1;
        return;
    }

    /**
     * Copies SIP-negotiated video settings into a new VideoParams and fills the missing values
     * with fixed defaults. A null input gives null, which startCall logs as a build failure.
     */
    public static VideoParams buildVideoParams(MediaParamsWrap params) {
        if (null == params) {
            return null;
        }
        VideoParams videoParams = new VideoParams();
        videoParams.localPort = params.getLocal_rtp_videoport();
        videoParams.remotePort = params.getRemote_rtp_videoport();
        videoParams.rxPt = params.getVideo_dec_payload();
        videoParams.txPt = params.getVideo_enc_payload();
        videoParams.remoteAddr = params.getRemote_ipaddr();
        videoParams.plName = params.getVideo_dec_name();
        videoParams.maxbitRate = params.getVideo_max_br();
        // A non-positive negotiated maximum falls back to 2048. For example, max 0 becomes max
        // 2048, and that gives min 1843 on the next line.
        if (videoParams.maxbitRate <= 0) {
            videoParams.maxbitRate = 2048;
        }
        // The minimum is 90% of the maximum in integer math. For example, 1000 * 9 / 10 = 900, and
        // 2048 gives 18432 / 10 = 1843.
        videoParams.minbitRate = (videoParams.maxbitRate * 9) / 10;
        // The starting rate is always 512, whatever the negotiated range is. Both the external
        // encoder and the decoder receive it.
        videoParams.initbitRate = 512;

        // Profile level selects the frame size that is passed to the codecs and written back into
        // viewsParams by startCall. Any level not listed falls back to 640x480.
        int pl = params.getProfile_level();
        if (PROFILE_LEVEL.PROFILE_LEVEL_QCIF == pl) {
            videoParams.width = 176;
            videoParams.height = 144;
        } else if (PROFILE_LEVEL.PROFILE_LEVEL_QVGA == pl) {
            videoParams.width = 320;
            videoParams.height = 240;
        } else if (PROFILE_LEVEL.PROFILE_LEVEL_CIF == pl) {
            videoParams.width = 352;
            videoParams.height = 288;
        } else if (PROFILE_LEVEL.PROFILE_LEVEL_VGA == pl) {
            videoParams.width = 640;
            videoParams.height = 480;
        } else if (PROFILE_LEVEL.PROFILE_LEVEL_4CIF == pl) {
            videoParams.width = 704;
            videoParams.height = 576;
        } else if (PROFILE_LEVEL.PROFILE_LEVEL_720P == pl) {
            videoParams.width = 1280;
            videoParams.height = 720;
        } else {
            videoParams.width = 640;
            videoParams.height = 480;
        }
        videoParams.frameRate = params.getFramerate();
        // Fixed values: startCall passes cameraNum to StartCamera and GetCameraOrientation, and
        // passes degrees to SetRotation when a real camera starts.
        videoParams.cameraNum = 1;
        videoParams.degrees = 270;

        videoParams.mtu = params.getMtu();
        videoParams.hwEncAccelerate = params.getHw_enc_accelerate();
        videoParams.hwDecAccelerate = params.getHw_dec_accelerate();
        // NACK is kept only when the decoder name is exactly "H264". Every other codec name,
        // including null, gets 0.
        videoParams.nack = "H264".equals(videoParams.plName) ? params.getNack() : 0;
        videoParams.tmmbr = params.getTmmbr();
        videoParams.colorEnh = params.getColor_enh();
        videoParams.imageQuality = params.getImage_quality();
        videoParams.package_mode = params.getPacketization_mode();
        videoParams.h264Profile = params.getH264_profile();
        // Maps a level index to a float level. Indexes 0 and 1 both give 1.0. Any index not
        // listed, such as 8, a negative value or one above 15, gives 3.0.
        switch (params.getH264_level()) {
            case 0:
            case 1:
                videoParams.h264Level = (float) 1.0; break;
            case 2:
                videoParams.h264Level = (float) 1.1; break;
            case 3:
                videoParams.h264Level = (float) 1.2; break;
            case 4:
                videoParams.h264Level = (float) 1.3; break;
            case 5:
                videoParams.h264Level = (float) 2.0; break;
            case 6:
                videoParams.h264Level = (float) 2.1; break;
            case 7:
                videoParams.h264Level = (float) 2.2; break;
            case 9:
                videoParams.h264Level = (float) 3.1; break;
            case 10:
                videoParams.h264Level = (float) 3.2; break;
            case 11:
                videoParams.h264Level = (float) 4.0; break;
            case 12:
                videoParams.h264Level = (float) 4.1; break;
            case 13:
                videoParams.h264Level = (float) 4.2; break;
            case 14:
                videoParams.h264Level = (float) 5.0; break;
            case 15:
                videoParams.h264Level = (float) 5.1; break;
            default:
                videoParams.h264Level = (float) 3.0; break;
        }
        videoParams.h264Idr = params.getH264_idr();
        videoParams.h264RateControl = params.getH264_ratecontrol();
        videoParams.preview = params.getPreview();
        videoParams.sendrecv = params.getSend_recv();
        return videoParams;
    }

    /**
     * Creates the shared instance on first use and runs init through the constructor. If no
     * instance exists yet and context is null, it returns null and creates nothing.
     */
    public static synchronized CallMediaManager getInstance(Context context) {
        if (null == instance) {
            if (null != context) {
                instance = new CallMediaManager(context);
            }

        }
        return instance;
    }

    /**
     * All setup happens in init. Engine start failures are only logged, so a constructed object
     * may hold working tables but no running engine.
     */
    public CallMediaManager(Context context) {
        this.init(context);

    }

    /**
     * Shuts down the video engine first, then terminates and deletes the voice engine, and only
     * then drops the Java tables. Once the tables are null, a later init builds fresh ones.
     */
    public void release() {
        av.ave_ViE_Terminate();
        av.ave_VoE_Terminate();
        av.ave_VoE_Delete();
        // Each table is emptied before the field is nulled, so nothing still holding the old array
        // sees live Call or Channel objects.
        if (null != calls) {
            for (int i = 0; i < calls.length; i++) {
                calls[i] = null;
            }
            calls = null;
        }
        if (null != spareCalls) {
            for (int i = 0; i < spareCalls.length; i++) {
                spareCalls[i] = null;
            }
            spareCalls = null;
        }
        if (null != channels) {
            for (int i = 0; i < channels.length; i++) {
                channels[i] = null;
            }
            channels = null;
        }
        if (null != monitorChannels) {
            for (int i = 0; i < monitorChannels.length; i++) {
                monitorChannels[i] = null;
            }
            monitorChannels = null;
        }
        if (null != audioCodecs) {
            for (int i = 0; i < audioCodecs.length; i++) {
                audioCodecs[i] = null;
            }
            audioCodecs = null;
        }
        // The tone generator is released, not just dropped, and init creates a new one because the
        // field is null.
        if (null != toneGenerator) {
            toneGenerator.release();
            toneGenerator = null;
        }

        if (null != vibrator) {
            if (vibrator.hasVibrator()) {
                vibrator.cancel();
            }
            vibrator = null;
        }

        // The inherited context and resources are cleared, so getLocalRenderer, getRemoteRenderer
        // and playRingtone return null or -1 until init runs again.
        if (null != audioManager) {
            audioManager = null;
        }
        if (null != resources) {
            resources = null;
        }
        if (null != context) {
            context = null;
        }
    }

    /**
     * Can be repeated: every resource is created only when its field is null. Even so, each
     * successful pass resets all channel slots. It always returns 0, and the engine's result is
     * visible only in the logs.
     */
    public int init(Context context) {
        if (null != context) {
            // Stores the application context so the shared instance does not depend on the
            // lifetime of the caller's context. Resources come from the caller's context.
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }

        if (null == toneGenerator) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_DTMF, 80);
        }
        // context must be non-null from here on, because the service lookups and the
        // fakeCameraPath build use it without a check.
        if (null == vibrator) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (null == audioManager) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }

        // Each entry's minPtime and maxPtime form the range startAudio enforces. A negotiated
        // ptime outside the range is replaced by minPtime.
        if (null == audioCodecs) {
            audioCodecs = new AudioCodecParams[10];
            AudioCodecParams codecParams = new AudioCodecParams();
            codecParams.name = "PCMA";
            codecParams.payload = 8;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 30;
            codecParams.freq = 8000;
            audioCodecs[0] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "PCMU";
            codecParams.payload = 0;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 30;
            codecParams.freq = 8000;
            audioCodecs[1] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "G722";
            codecParams.payload = 9;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 30;
            codecParams.freq = 16000;
            audioCodecs[2] = codecParams;

            // This entry and the next share payload 4. When a call matches by payload alone, this
            // one wins because it comes first in the array.
            codecParams = new AudioCodecParams();
            codecParams.name = "G723_53";
            codecParams.payload = 4;
            codecParams.minPtime = 30;
            codecParams.maxPtime = 60;
            codecParams.freq = 8000;
            audioCodecs[3] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "G723_63";
            codecParams.payload = 4;
            codecParams.minPtime = 30;
            codecParams.maxPtime = 60;
            codecParams.freq = 16000;
            audioCodecs[4] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "AMR-NB";
            codecParams.payload = 124;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 60;
            codecParams.freq = 8000;
            audioCodecs[5] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "G729";
            codecParams.payload = 18;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 80;
            codecParams.freq = 8000;
            audioCodecs[6] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "iLBC";
            codecParams.payload = 122;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 20;
            codecParams.freq = 8000;
            audioCodecs[7] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "AMR-WB";
            codecParams.payload = 125;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 20;
            codecParams.freq = 16000;
            audioCodecs[8] = codecParams;

            codecParams = new AudioCodecParams();
            codecParams.name = "OPUS";
            codecParams.payload = 126;
            codecParams.minPtime = 20;
            codecParams.maxPtime = 20;
            codecParams.freq = 48000;
            audioCodecs[9] = codecParams;
        }

        // Every slot is created and immediately reset, so all of them start free (status 0, callId
        // -1).
        if (null == channels) {
            channels = new Channel[AUDIO_CHANNELS_COUNT];
            for (int i = 0; i < AUDIO_CHANNELS_COUNT; i++) {
                channels[i] = new Channel();
                CallMediaManager.resetChannel(channels[i]);
            }
        }

        if (null == monitorChannels) {
            monitorChannels = new Channel[MAX_CHANNELS_COUNT];
            for (int i = 0; i < monitorChannels.length; i++) {
                monitorChannels[i] = new Channel();
                CallMediaManager.resetChannel(monitorChannels[i]);
            }
        }

        // Call slots start with callId -1. That is the free marker that startAudio and startCall
        // look for when they claim one.
        if (null == calls) {
            calls = new Call[MAX_CHANNELS_COUNT];
            for (int i = 0; i < calls.length; i++) {
                calls[i] = new Call();
                calls[i].callId = -1;
                calls[i].mediaParams = null;
                calls[i].viewsParams = null;
            }
        }

        if (null == spareCalls) {
            spareCalls = new Call[MAX_CHANNELS_COUNT];
            for (int i = 0; i < spareCalls.length; i++) {
                spareCalls[i] = new Call();
                spareCalls[i].callId = -1;
                spareCalls[i].mediaParams = null;
                spareCalls[i].viewsParams = null;
            }
        }

        // Engines start only when the context and all four tables exist. Otherwise init logs and
        // skips engine setup, but it still runs the volume and path lines below.
        if (null == this.context || null == channels || null == monitorChannels || null == calls || null == spareCalls) {
            Log.e("Bad init!");
        } else {
            int ret = 0;
            // A repeated init resets every slot again, which forgets any call that is still
            // running.
            for (Channel channel : channels) {
                CallMediaManager.resetChannel(channel);
            }

            //reset monitor channels
            if (null == monitorChannels) {
                Log.e("Bad parameters");
                ret = -1;
            } else {
                for (Channel channel : monitorChannels) {
                    CallMediaManager.resetChannel(channel);
                }
                ret = 0;
            }
            if (0 != ret) {
                Log.e("init monitor channel failed");
            } else {
                //clear call ids of channels
                if (null == channels) {
                    Log.e("Bad parameters");
                    ret = -1;
                } else {
                    for (Channel channel : channels) {
                        channel.callId = -1;
                    }
                    ret = 0;
                }
                if (0 != ret) {
                    Log.e("init channel calls failed");
                } else {
                    //clear call ids of monitor channels
                    if (null == monitorChannels) {
                        Log.e("Bad parameters");
                        ret = -1;
                    } else {
                        for (Channel channel : monitorChannels) {
                            channel.callId = -1;
                        }
                        ret = 0;
                    }
                    if (0 != ret) {
                        Log.e("init monitor channel calls failed");
                    } else if (0 != av.ave_native_init() || 0 != av.ave_VoE_Create(null, null, this.context)) {
                        Log.e("ave_native_init failed!");
                    } else if (0 != av.ave_VoE_Init()) {
                        Log.e("ave_VoE_Init failed!");
                    } else if (0 != av.ave_ViE_Create(null, this.context)) {
                        Log.e("ave_ViE_Create failed!");
                    } else if (0 == av.ave_init(1)) {
                        // Global video defaults. startCall later overrides the H.264 parameters
                        // and video quality for each call.
                        av.ave_ViE_SetH264Param(60, 3.0F, 0, 1);

                        av.ave_ViE_DynamicRateControl(1, 30, 30); //enable rate control
                        av.ave_ViE_SetRPSI(0); //disable RPSI

                        av.ave_ViE_SetVideoQuality(2);
                        av.ave_ViE_Resolution(0);

                        // Exactly one callback object is created and reused across re-inits, and
                        // the engine is handed that same object each time.
                        if (null == StatsCallback.instance) {
                            StatsCallback.instance = new StatsCallback();
                        }
                        av.setCallbackObject(StatsCallback.instance);
                        Log.d("MediaInit ok!");
                    } else {
                        Log.e("ave_init failed!");
                    }
                }
            }
        }

        // Runs even when engine setup failed, so maxVolume and fakeCameraPath are always
        // refreshed.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        fakeCameraPath = context.getFilesDir().getPath() + "/" + "FakeCamera.avi";
        // The monitor sends from this file; the placeholder shipped in res/raw is copied once.
        File fakeCamera = new File(fakeCameraPath);
        if (!fakeCamera.exists()) {
            try {
                StaticDatabaseHelper.loadFile(context, fakeCamera, R.raw.fakecamera);
            } catch (IOException e) {
                Log.e("copy FakeCamera.avi failed");
            }
        }
        return 0;
    }

    /**
     * Tears down a monitor slot in a fixed order: stop render, receive and send, stop file
     * playback, remove the renderer, then delete channels. Each failure is only logged so that the
     * slot, the call record and pendingCallId are always cleared. An unknown callId returns
     * without any change.
     */
    public void stopMonitorChannel(int callId) {
        int ret = 0;
        Channel channel = findMonitorChannel(callId);
        if (null == channel) {
            Log.e("channel is null");
            return;
        }
        //stop/dis video monitor related
        int channelVideoId = channel.channelVideoId;
        ret = av.ave_ViE_StopRender(channelVideoId);
        if (ret < 0) {
            Log.e("ave_ViE_StopRender failed, but continue...");
        }
        ret = av.ave_ViE_StopReceive(channelVideoId);
        if (ret < 0) {
            Log.e("ave_ViE_StopReceive failed, but continue...");
        }
        ret = av.ave_ViE_StopSend(channelVideoId);
        if (ret < 0) {
            Log.e("ave_ViE_StopSend failed, but continue...");
        }
        int fakeCameraFd = channel.fakeCameraFd;
        ret = av.ave_ViE_StopPlayFile(fakeCameraFd);
        if (ret < 0) {
            Log.e("ave_ViE_StopPlayFile failed, but continue...");
        }
        ret = av.ave_ViE_removeRemoteRenderer(channelVideoId);
        if (ret < 0) {
            Log.e("ave_ViE_removeRemoteRenderer failed, but continue...");
        }
        ret = av.ave_ViE_DeleteChannel(channelVideoId);
        if (ret < 0) {
            Log.e("ave_ViE_DeleteChannel failed, but continue...");
        }

        // Clears the pending marker only when it names this call, so another call's pending state
        // is left alone.
        if (pendingCallId == callId) {
            pendingCallId = -1;
        }

        ret = av.ave_VoE_DeleteChannel(channel.channelAudioId);
        if (ret < 0) {
            Log.e("ave_VoE_DeleteChannel failed, but continue...");
        }

        // The matching call record is blanked, which makes its slot free for the next startAudio
        // or startCall.
        Call call = findCall(callId);
        if (null != call) {
            call.callId = -1;
            call.mediaParams = null;
            call.viewsParams = null;
        }

        resetChannel(channel);
    }

    /**
     * Returns the first monitor slot whose callId equals the argument, or null. Passing -1 returns
     * the first free slot.
     */
    public Channel findMonitorChannel(int callId) {
        Channel channel = null;

        if (null == monitorChannels) {
            Log.e("Bad init, mMonitorChannels is null");
            return channel;
        }

        for (Channel item : monitorChannels) {
            if (callId == item.callId) {
                channel = item;
                break;
            }
        }
        return channel;
    }

    /**
     * Stops one call's audio in the order stop recording, send, listen, playout, then disable
     * SRTP, then delete the channel. It returns 0 when callId is negative, -1 when no slot holds
     * the call, and 0 after a teardown, even when some engine steps failed.
     */
    public int stopAudio(int callId) {
        if (callId < 0) {
            Log.e("STOPVTALKERROR==========");
            return 0;
        }
        int ret = 0;

        //stop/dis talk related, stop sequence is: ave_VoE_StopRecording -> ave_VoE_StopSend -> ave_VoE_StopListen -> ave_VoE_StopPlayout
        //-> ave_VoE_DisableSRTPSend -> ave_VoE_DisableSRTPRecv -> ave_VoE_DeleteChannel
        Channel channel = findChannel(callId);
        if (null == channel) {
            Log.e("No matched channel, callId = " + callId);
            Log.e("STOPVTALKERROR==========");
            return -1;
        }

        int channelAudioId = channel.channelAudioId;

        //status bit 4: recording
        if (4 == (channel.status & 4)) {
            // Recording is stopped only when bit 4 is set, and the bit is then cleared, so calling
            // the method twice does not repeat the stop.
            av.ave_VoE_StopRecording(channelAudioId);
            channel.status = channel.status & ~4;
        }
        // Engine failures from here on are logged and skipped, so the call record and slot are
        // always released even if the native channel misbehaves.
        ret = av.ave_VoE_StopSend(channelAudioId);
        if (ret < 0) {
            Log.e("ave_VoE_StopSend failed, but continue...");
        }
        ret = av.ave_VoE_StopListen(channelAudioId);
        if (ret < 0) {
            Log.e("ave_VoE_StopListen failed, but continue...");
        }
        ret = av.ave_VoE_StopPlayout(channelAudioId);
        if (ret < 0) {
            Log.e("ave_VoE_StopPlayout failed, but continue...");
        }
        ret = av.ave_VoE_DisableSRTPSend(channelAudioId);
        if (ret < 0) {
            Log.e("ave_VoE_DisableSRTPSend failed, but continue...");
        }
        ret = av.ave_VoE_DisableSRTPRecv(channelAudioId);
        if (ret < 0) {
            Log.e("ave_VoE_DisableSRTPRecv failed, but continue...");
        }
        ret = av.ave_VoE_DeleteChannel(channelAudioId);
        if (ret < 0) {
            Log.e("ave_VoE_DeleteChannel failed, but continue...");
        }
        Log.d("stop audio, channel = " + channelAudioId + "; callId = " + callId);
        // Clears the call record together with the slot, because startAudio treats a callId of -1
        // as a free call slot.
        Call call = findCall(callId);

        if (null != call) {
            call.callId = -1;
            call.mediaParams = null;
            call.viewsParams = null;
        }

        resetChannel(channel);

        return 0;
    }

    /**
     * if callId < 0, means all channels
     */
    public void stopVideo(int callId) {
        int ret = 0;

        // A negative id stops every slot from the last to the first. For example, with calls 7 and
        // 3 in slots 0 and 1, call 3 stops first and then call 7.
        if (callId < 0) {
            if (null != channels && null != calls) {
                int index = channels.length - 1;
                while (index >= 0) {
                    Channel channelItem = channels[index];
                    if (channelItem != null) {
                        // A free slot has callId -1, and findCall(-1) returns a free call record
                        // whose callId is also -1. The check for a non-negative id skips such
                        // slots.
                        Call call = findCall(channelItem.callId);
                        if (null != call && call.callId >= 0) {
                            stopVideo(call.callId);
                        }
                    }

                    index--;
                }
            }
        } else {
            // An unknown callId does nothing. A known one is stopped in full, so its audio always
            // goes too.
            Channel channel = findChannel(callId);
            if (null == channel) {
                return;
            }

            //status bit 2: video
            if (2 != (channel.status & 2)) {
                // A channel without the video bit only has audio to tear down.
                stopAudio(callId);
                return;
            }

            int channelVideoId = channel.channelVideoId;

            ret = av.ave_ViE_StopRender(channelVideoId);
            if (ret < 0) {
                Log.e("ave_ViE_StopRender failed, but continue...");
            }

            ret = av.ave_ViE_StopReceive(channelVideoId);
            if (ret < 0) {
                Log.e("ave_ViE_StopReceive failed, but continue...");
            }
            ret = av.ave_ViE_StopSend(channelVideoId);
            if (ret < 0) {
                Log.e("ave_ViE_StopSend failed, but continue...");
            }
            // File playback is stopped only if it started, and both fake-camera fields are cleared
            // so that the next start decides afresh.
            if (channel.fakeCameraFd >= 0) {
                ret = av.ave_ViE_StopPlayFile(channel.fakeCameraFd);
                if (ret < 0) {
                    Log.e("ave_ViE_StopPlayFile failed, but continue...");
                }
                channel.fakeCameraFd = -1;
                channel.useFakeCamera = false;
            }

            ret = av.ave_ViE_removeRemoteRenderer(channelVideoId);
            if (ret < 0) {
                Log.e("ave_ViE_removeRemoteRenderer failed, but continue...");
            }

            Log.e("channelId = " + channelVideoId);
            ret = av.ave_ViE_DeleteChannel(channelVideoId);
            if (ret < 0) {
                Log.e("ave_ViE_DeleteChannel failed, but continue...");
            }
            // Stops the one shared camera and then forgets its id, whichever call is being
            // stopped.
            ret = av.ave_ViE_StopCamera(cameraId, 0);
            if (ret < 0) {
                Log.e("ave_ViE_StopCamera failed, but continue...");
            }
            cameraId = -1;
            if (renderCallId == callId) {
                renderCallId = -1;
            }
            Log.d("stop video, channel = " + channelVideoId + "; callId = " + callId);

            //stop/dis talk related
            stopAudio(callId);
        }
    }

    /**
     * Picks the alert from the ringer mode: silent does nothing, vibrate only vibrates, and every
     * other mode vibrates and plays the given ringtone URI. If the URI is empty or the player
     * cannot be set up, it falls back to playRingtone.
     */
    public void startAlert(String ringtone) {
        if (null == audioManager) {
            return;
        }

        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                if (null != vibrator && vibrator.hasVibrator()) {
                    // The pattern alternates 500 ms off and 500 ms on. The repeat index 0 loops it
                    // until stopRinging or release cancels it.
                    long[] pattern = {500, 500, 500, 500};
                    vibrator.vibrate(pattern, 0);
                }
                break;
            default:
                if (null != vibrator && vibrator.hasVibrator()) {
                    long[] pattern = {500, 500, 500, 500};
                    vibrator.vibrate(pattern, 0);
                }
                if (null != ringtone && !ringtone.isEmpty()) {
                    // The player object from an earlier alert is reused if stopRinging has not
                    // released it.
                    if (null == mediaPlayer) {
                        mediaPlayer = new MediaPlayer();
                    }
                    boolean dataSourceSet = true;
                    try {
                        // Any failure to open the URI skips the player and goes to the system
                        // ringtone fallback below.
                        mediaPlayer.setDataSource(context, Uri.parse(ringtone));
                    } catch (Exception e) {
                        Log.e("Catch an exception: " + e);
                        dataSourceSet = false;
                    }
                    if (dataSourceSet) {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_RING);
                        // This compares two constants, so looping is decided by the value of
                        // sipConstants.TRUE and not by anything about the call.
                        if (sipConstants.TRUE == 1) {
                            mediaPlayer.setLooping(true);
                        } else {
                            mediaPlayer.setLooping(false);
                        }
                        try {
                            // Preparation is asynchronous, and the registered listeners take over
                            // from here. The early return keeps the system ringtone from playing
                            // as well. Only an exception thrown while preparing reaches the
                            // fallback.
                            mediaPlayer.setOnPreparedListener(new PlayerPreparedListener(this));
                            mediaPlayer.prepareAsync();
                            mediaPlayer.setOnErrorListener(new ErrorListener(this, ringtone));
                            return;
                        } catch (Exception e) {
                            Log.e("Catch an exception: " + e);
                        }
                    }
                }
                //fall back to the system ringtone
                playRingtone(ringtone);
                break;
        }
    }

    /**
     * Stops every alert source startAlert may have started: the system ringtone, the custom player
     * (which is also released so startAlert creates a new one), and the vibration.
     */
    public void stopRinging() {
        if (null != ringtone) {
            ringtone.stop();
            ringtone = null;
        }
        if (null != mediaPlayer) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e("Catch an exception: " + e);
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (null != vibrator && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

    /**
     * Sends a DTMF digit on the call's audio channel, then plays it locally for 240 ms. It returns
     * -1 if the call has no media params, if there is no slot, or if the local tone cannot play.
     * In that last case the digit has already been sent.
     */
    public int sendDtmf(int callId, int dtmf) {
        int ret = -1;
        Call call = findCall(callId);
        if (null == call || null == call.mediaParams) {
            Log.e("Get call failed, callId = " + callId);
            return ret;
        }
        ret = 0;
        Channel channel = findChannel(callId);
        if (null == channel) {
            Log.e("Get channel failed, callId = " + callId);
            ret = -1;
        } else {
            int number = call.mediaParams.getDtmf_payload();
            // A non-zero negotiated DTMF payload selects out-of-band sending with that payload. A
            // payload of 0 sends in band.
            int outband = (0 != number ? 1 : 0);
            av.ave_VoE_SendDtmf(channel.channelAudioId, dtmf, number, outband);
            if (null == toneGenerator || null == audioManager || 0 == maxVolume) {
                ret = -1;
            } else {
                // The previous tone is stopped first, so quick key presses restart feedback
                // instead of overlapping.
                toneGenerator.stopTone();
                toneGenerator.startTone(dtmf, 240);
            }
        }
        return ret;
    }

    /**
     * Starts one call's audio. It returns the engine's audio channel id on success and -1 on bad
     * input, an unknown codec, no free slot or no free call record. Any media already running for
     * this callId is stopped first, and the call's params are stored for later reuse.
     */
    public int startAudio(int callId, MediaParamsWrap params) {
        int ret = 0;
        if (callId < 0 || null == params) {
            Log.e("Bad parameters");
            return -1;
        }
        Channel channel = findChannel(callId);
        // Restarting a call goes through stopVideo, which falls back to stopAudio for audio-only
        // slots, so the old engine channel is always deleted before a new one is made.
        if (null != channel) {
            stopVideo(callId);
        }

        AudioParams audioParams = new AudioParams();
        audioParams.remoteAddr = params.getRemote_ipaddr();
        audioParams.localPort = params.getLocal_rtp_port();
        audioParams.remotePort = params.getRemote_rtp_port();
        audioParams.codecName = params.getDec_name();
        audioParams.rxPt = params.getDec_payload();
        audioParams.ptime = params.getCodec_rate();
        //do audio fix work here:
        audioParams.ecMode = params.getEcho_cancellation();
        // Any non-zero comfort-noise setting becomes the fixed value 96, and otherwise it is 0.
        if (0 != params.getCng()) {
            audioParams.cng = 96;
        } else {
            audioParams.cng = 0;
        }
        audioParams.vad = params.getVad();
        audioParams.agcSend = params.getAgc_send();
        audioParams.agcRecv = params.getAgc_recv();
        audioParams.agcTarget = params.getAgc_target();
        audioParams.filtForgetFactor = params.getFilter_forget_factor();

        //add preview param
        audioParams.preview = params.getPreview();
        audioParams.sendrecv = params.getSend_recv();

        // The engine channel is created before the codec is known. All the configuration that
        // follows applies to this id.
        int localChannel = av.ave_VoE_CreateChannel();
        AudioCodecParams codecParams = null;
        if (null != audioParams.codecName) {
            for (AudioCodecParams codecParamsItem : audioCodecs) {
                // A name match is tried first, and a payload match is enough when no name matches.
                // For example, the name "X" with payload 18 selects G729, and a null name finds no
                // codec.
                if (audioParams.codecName.equals(codecParamsItem.name)) {
                    codecParams = codecParamsItem;
                    break;
                }
            }
            if (null == codecParams) {
                for (AudioCodecParams codecParamsItem : audioCodecs) {
                    if (audioParams.rxPt == codecParamsItem.payload) {
                        codecParams = codecParamsItem;
                        break;
                    }
                }
            }
        } else {
            Log.e("Bad parameters");
        }

        if (null == codecParams) {
            Log.e("codecParams is null, decName = " + audioParams.codecName + ", decPayload = " + audioParams.rxPt);
            av.ave_VoE_DeleteChannel(localChannel);
            ret = -1;
        } else {
            // The ptime must lie inside the codec's range. For example, G729 with ptime 10 is
            // below 20 and becomes 20, and OPUS with ptime 30 is above 20 and becomes 20.
            if (audioParams.ptime < codecParams.minPtime || audioParams.ptime > codecParams.maxPtime) {
                Log.w("Invalid ptime " + audioParams.ptime + "; Adjust it to " + codecParams.minPtime);
                audioParams.ptime = codecParams.minPtime;
            }

            NetEQParams neteqParams = new NetEQParams();
            neteqParams.setBufLvFFBase(audioParams.filtForgetFactor);
            ret = av.ave_VoE_SetNetEQParams(neteqParams);
            if (ret < 0) {
                Log.e("ave_VoE_SetNetEQParams failed, but continue...");
            }

            // Any reading below 50 is raised to 180, and that value is then written back to the
            // engine.
            int level = av.ave_VoE_GetSpkeakerVolume();
            if (level < 50) {
                level = 180;
            }
            Log.d("Get Speaker volume level is " + level);
            ret = av.ave_VoE_SetSpkeakerVolume(level);
            if (ret < 0) {
                Log.e("ave_VoE_SetSpkeakerVolume failed, but continue...");
            }

            ret = av.ave_VoE_SetSendDestination(localChannel, audioParams.remotePort, audioParams.remoteAddr);
            if (ret < 0) {
                Log.e("ave_VoE_SetRxAGCStatus failed, but continue...");
            }

            ret = av.ave_VoE_SetSendCodecExt(localChannel, codecParams.name, codecParams.payload,
                    codecParams.freq, audioParams.ptime, -1, 1, audioParams.cng, audioParams.vad);
            if (0 != ret) {
                Log.e("ave_VoE_SetRxAGCStatus failed, but continue...");
            }
            ret = av.ave_VoE_SetRecDynamicCodec(localChannel, codecParams.name, codecParams.payload,
                    codecParams.freq, audioParams.ptime, -1, 1);
            if (ret < 0) {
                Log.e("ave_VoE_SetRecDynamicCodec failed, but continue...");
            }
            ret = av.ave_VoE_SetLocalReceiver(localChannel, audioParams.localPort);
            if (ret < 0) {
                Log.e("ave_VoE_SetLocalReceiver failed, but continue...");
            }

            ret = av.ave_VoE_StartListen(localChannel);
            if (ret < 0) {
                Log.e("ave_VoE_StartListen failed, but continue...");
            }

            ret = av.ave_VoE_SetECStatus(audioParams.ecMode, 3);
            if (ret < 0) {
                Log.e("ave_VoE_SetRxAGCStatus failed, but continue...");
            }

            ret = av.ave_VoE_SetAGCStatus(audioParams.agcSend);
            if (ret < 0) {
                Log.e("ave_VoE_SetRxAGCStatus failed, but continue...");
            }
            ret = av.ave_VoE_SetRxAGCStatus(localChannel, audioParams.agcRecv, audioParams.agcTarget);
            if (ret < 0) {
                Log.e("ave_VoE_SetRxAGCStatus failed, but continue...");
            }

            ret = av.ave_VoE_SetNSStatus(1);
            if (ret < 0) {
                Log.e("ave_VoE_SetNSStatus failed, but continue...");
            }

            ret = av.ave_VoE_SetDtmfPlayoutStatus(localChannel, 1);
            if (ret < 0) {
                Log.e("ave_VoE_SetDtmfPlayoutStatus failed, but continue...");
            }

            //start sending and playout unless previewing or send-recv mode is 3
            if (sipConstants.TRUE != audioParams.preview && 3 != audioParams.sendrecv) {
                // In preview or sendrecv mode 3, the channel only listens, and sending and playout
                // stay off.
                ret = av.ave_VoE_StartSend(localChannel);
                if (ret < 0) {
                    Log.e("ave_VoE_StartPlayout failed, but continue...");
                }

                ret = av.ave_VoE_StartPlayout(localChannel);
                if (ret < 0) {
                    Log.e("ave_VoE_StartPlayout failed, but continue...");
                }
            }

            // The first slot whose status is 0 is claimed here, after configuration. This is why a
            // call fails when all MAX_CHANNELS_COUNT slots are busy.
            channel = null;
            if (null == channels) {
                Log.e("Bad init, mChannels is null");
            } else {
                for (Channel channelItem : channels) {
                    if (0 == channelItem.status) {
                        channel = channelItem;
                        break;
                    }
                }
            }
            if (null == channel) {
                Log.e("Get free channel failed");
                av.ave_VoE_DeleteChannel(localChannel);
                ret = -1;
            } else {
                //callback
                int haveError = av.ave_VoE_SetCallback(localChannel);
                if (haveError < 0) {
                    Log.e("ave_VoE_SetCallback failed, but continue...");
                }

                // Bit 1 marks the slot as carrying audio. Any non-zero status keeps the slot from
                // being picked as free.
                channel.channelAudioId = localChannel;
                channel.callId = callId;
                channel.status |= 1;

                // An existing record for the same callId is reused. Otherwise the first record
                // with callId -1 is claimed.
                Call call = findCall(callId);
                if (null == call) {
                    call = null;
                    if (null == calls) {
                        Log.e("Bad init, mCalls is null");
                    } else {
                        for (Call callItem : calls) {
                            if (-1 == callItem.callId) {
                                call = callItem;
                                break;
                            }
                        }
                    }
                }
                if (null == call) {
                    Log.e("Get call failed");
                    ret = -1;
                } else {
                    call.callId = callId;
                    call.mediaParams = params;

                    Log.d("start audio, audio channel = " + localChannel + "; callId = " + callId);
                    // Success returns the engine channel id, which startCall passes to
                    // ave_ViE_CreateChannel.
                    ret = localChannel;
                }
            }
        }
        return ret;
    }

    /**
     * Applies the mute flag to every slot's audio channel that passes the activity check, and
     * issues StartSend after each SetMute except on listen-only channels. It returns -1 only when
     * the tables do not exist, and 0
     * otherwise.
     */
    public int setMute(boolean mute) {
        if (null == channels) {
            return -1;
        }
        for (Channel channel : channels) {
            int localChannel = channel.channelAudioId;

            boolean noActivity = false;
            if (null == channels) {
                Log.e("Bad init, mChannels is null");
            } else {
                if (localChannel < 0 || channel.status == 0) {
                    noActivity = true;
                }
            }

            if (!noActivity) {
                av.ave_VoE_SetMute(channel.channelAudioId, (mute ? 1 : 0));
                Call call = findCall(channel.callId);
                boolean listenOnly = null != call && null != call.mediaParams
                        && (sipConstants.TRUE == call.mediaParams.getPreview() || 3 == call.mediaParams.getSend_recv());
                if (!listenOnly) {
                    av.ave_VoE_StartSend(channel.channelAudioId);
                }
            }
        }
        return 0;
    }

    /**
     * Starts a call's media. When the video mode is not video-with-audio, only audio starts, and
     * then the first slot still marked as video has its stored call restarted. Otherwise audio
     * starts first and a video channel is built on top of the returned audio channel id.
     */
    public void startCall(int callId, MediaParamsWrap params, SurfaceViewsParams viewsParams) {
        int ret = 0;
        if (callId < 0 || null == params) {
            Log.e("Bad parameters");
            return;
        }

        Channel channel = findChannel(callId);
        if (null != channel) {
            stopVideo(callId);
        }

        // The audio-only path ignores viewsParams and may be given null for them.
        if (CALL_VIDEO_MODE.CALL_VIDEO_MODE_VIDEO_WITH_AUDIO != params.getVideo_mode()) {
            startAudio(callId, params);
            Channel matchedChannel = null;
            if (null == channels) {
                Log.e("Bad init, mChannels is null");
            } else {
                for (Channel channelItem : channels) {
                    boolean isVideoChannel = (channelItem != null
                            && channelItem.channelVideoId >= 0
                            && 2 == (channelItem.status & 2));
                    if (isVideoChannel) {
                        matchedChannel = channelItem;
                        break;
                    }
                }
            }

            if (null == matchedChannel) {
                return;
            }

            Call call = findCall(matchedChannel.callId);
            if (null == call) {
                return;
            }
            // Replays the stored params of the first video call through startCall. That restart
            // stops and rebuilds its audio and video channels.
            startCall(call.callId, call.mediaParams, call.viewsParams);

            return;
        }

        // Video needs a working audio channel, because the video channel is created from its id.
        // If startAudio fails, nothing video-related happens.
        int localChannel = startAudio(callId, params);
        if (localChannel < 0) {
            Log.e("Start Talk failed");
        } else {
            videoParams = CallMediaManager.buildVideoParams(params);
            if (null == videoParams) {
                Log.e("Build video params failed");
            } else {
                channel = findChannel(callId);
                if (null == channel) {
                    Log.e("Get channel failed");
                } else {
                    //other setting info extracted from profile
                    //errorCancel
                    ret = av.ave_ViE_SetErrorCancel(sipConstants.TRUE);
                    if (ret < 0) {
                        Log.e("ave_ViE_SetErrorCancel failed, but continue...");
                    }

                    //h264 package mode
                    ret = av.ave_ViE_H264PackageMode(videoParams.package_mode);
                    if (ret < 0) {
                        Log.e("ave_ViE_H264PackageMode failed, but continue...");
                    }

                    //image quality
                    av.ave_ViE_SetVideoQuality(0);

                    //h264 param
                    ret = av.ave_ViE_SetH264Param(videoParams.h264Idr, videoParams.h264Level, videoParams.h264Profile, videoParams.h264RateControl);
                    if (ret < 0) {
                        Log.e("ave_ViE_SetH264Param failed, but continue...");
                    }

                    // A negative id is only logged, and the steps below still run with it.
                    int channelVideoId = av.ave_ViE_CreateChannel(localChannel);
                    if (channelVideoId < 0) {
                        Log.e("ave_ViE_CreateChannel failed, but continue...");
                    }

                    // viewsParams must be non-null on this path, because it is read without a
                    // check. If either view is null, no video is configured and the slot never
                    // gets bit 2.
                    SurfaceView localView = viewsParams.localVideo;
                    SurfaceView remoteView = viewsParams.remoteVideo;
                    if (null == localView || null == remoteView) {
                        Log.e("localView or remoteView is null");
                    } else {
                        //for local video
                        viewsParams.remoteVideoWidth = videoParams.width;
                        viewsParams.remoteVideoHeight = videoParams.height;
                        ret = av.ave_ViE_SetSendDestination(channelVideoId, videoParams.remotePort, videoParams.remoteAddr);
                        if (ret < 0) {
                            Log.e("ave_ViE_SetSendDestination failed, but continue...");
                        }

                        //for remote video
                        ret = av.ave_ViE_SetLocalReceiver(channelVideoId, videoParams.localPort);
                        if (ret < 0) {
                            Log.e("ave_ViE_SetLocalReceiver failed, but continue...");
                        }
                        ret = av.ave_ViE_AddRemoteRenderer(channelVideoId, remoteView);
                        if (ret < 0) {
                            Log.e("ave_ViE_AddRemoteRenderer failed, but continue...");
                        }

                        //feedback, nack, pli
                        ret = av.ave_ViE_EnableNACK(channelVideoId, videoParams.nack);
                        if (ret < 0) {
                            Log.e("ave_ViE_EnableNACK failed, but continue...");
                        }
                        ret = av.ave_ViE_EnablePLI(channelVideoId, sipConstants.TRUE);
                        if (ret < 0) {
                            Log.e("ave_ViE_EnablePLI failed, but continue...");
                        }

                        ret = av.ave_ViE_SetKeyFrameRequestMethod(channelVideoId, 2);
                        if (ret < 0) {
                            Log.e("ave_ViE_SetKeyFrameRequestMethod failed, but continue...");
                        }

                        ret = av.ave_ViE_SetTMMBRStatus(channelVideoId, videoParams.tmmbr);
                        if (ret < 0) {
                            Log.e("ave_ViE_SetTMMBRStatus failed, but continue...");
                        }

                        ret = av.ave_ViE_SetRembStatus(channelVideoId, sipConstants.TRUE, sipConstants.TRUE);
                        if (ret < 0) {
                            Log.e("ave_ViE_SetRembStatus failed, but continue...");
                        }

                        ret = av.ave_ViE_SetMtu(channelVideoId, videoParams.mtu);
                        if (ret < 0) {
                            Log.e("ave_ViE_SetMtu failed, but continue...");
                        }

                        //Channel enhancement
                        ret = av.ave_ViE_EnableColorEnhancement(channelVideoId, videoParams.colorEnh);
                        if (ret < 0) {
                            Log.e("ave_ViE_EnableColorEnhancement failed, but continue...");
                        }

                        //make receiver be able to decode image
                        if ("H263".equals(videoParams.plName) || "H264".equals(videoParams.plName) || "H265".equals(videoParams.plName)) {
                            ret = av.ave_ViE_SetExternalDecoder(channelVideoId, videoParams.rxPt, videoParams.plName, videoParams.initbitRate,
                                    videoParams.maxbitRate, videoParams.minbitRate, videoParams.width, videoParams.height,
                                    videoParams.frameRate, videoParams.hwDecAccelerate);
                        } else {
                            Log.w("Don't support this video codec " + videoParams.plName + " in decoder now");
                        }
                        if (ret < 0) {
                            Log.e("ave_ViE_SetExternalDecoder or ave_ViE_SetReceiveCodec failed, but continue...");
                        }

                        //start render and receive
                        ret = av.ave_ViE_StartRender(channelVideoId);
                        if (ret < 0) {
                            Log.e("ave_ViE_StartRender failed, but continue...");
                        }
                        ret = av.ave_ViE_StartReceive(channelVideoId);
                        if (ret < 0) {
                            Log.e("ave_ViE_StartReceive failed, but continue...");
                        }

                        // degree is reused for the encoder setup result below, so the later check
                        // reports the encoder and not the orientation.
                        int degree = av.ave_ViE_GetCameraOrientation(videoParams.cameraNum);
                        if (degree < 0) {
                            Log.e("ave_ViE_GetCameraOrientation failed, but continue...");
                        }

                        if ("H264".equals(videoParams.plName) || "H265".equals(videoParams.plName) || "H263".equals(videoParams.plName)) {
                            degree = av.ave_ViE_SetExternalEncoder(channelVideoId, videoParams.txPt, videoParams.plName, videoParams.initbitRate,
                                    videoParams.maxbitRate, videoParams.minbitRate,
                                    videoParams.width, videoParams.height, videoParams.frameRate, videoParams.hwEncAccelerate);
                        } else {
                            Log.w("Don't support this video codec " + videoParams.plName + " in encoder now");
                        }
                        if (degree < 0) {
                            Log.e("ave_ViE_SetExternalEncoder or ave_ViE_SetSendCodec failed, but continue...");
                        }

                        //use camera
                        if (ConfigPrefs.isUsingFakeCamera(context)) {
                            Log.d("using fake camera");
                            channel.useFakeCamera = true;
                            boolean fakeCameraExists = false;
                            if (null != fakeCameraPath) {
                                try {
                                    fakeCameraExists = new File(fakeCameraPath).exists();
                                } catch (Exception e) {
                                    fakeCameraExists = false;
                                }
                            }

                            if (fakeCameraExists) {
                                channel.fakeCameraFd = av.ave_ViE_StartPlayFile(fakeCameraPath, channelVideoId, 1);
                                if (channel.fakeCameraFd < 0) {
                                    Log.e("ave_ViE_StartPlayFile failed, but continue...");
                                }
                            }
                        } else {
                            // This local id is copied to the shared cameraId field only when the
                            // camera starts, so a failed start leaves the field unchanged.
                            int cameraId = av.ave_ViE_StartCamera(channelVideoId, videoParams.cameraNum);
                            if (cameraId >= 0) {
                                channel.useFakeCamera = false;
                                this.cameraId = cameraId;
                                ret = av.ave_ViE_SetRotation(cameraId, videoParams.degrees);
                                if (ret < 0) {
                                    Log.e("ave_ViE_SetRotation failed, but continue...");
                                }
                            } else {
                                Log.e("ave_ViE_StartCamera failed, but continue...");
                                channel.useFakeCamera = true;
                                boolean fakeCameraExists = false;
                                if (null != fakeCameraPath) {
                                    try {
                                        fakeCameraExists = new File(fakeCameraPath).exists();
                                    } catch (Exception e) {
                                        fakeCameraExists = false;
                                    }
                                }

                                if (fakeCameraExists) {
                                    channel.fakeCameraFd = av.ave_ViE_StartPlayFile(fakeCameraPath, channelVideoId, 1);
                                    if (channel.fakeCameraFd < 0) {
                                        Log.e("ave_ViE_StartPlayFile failed, but continue...");
                                    }
                                }
                            }
                        }

                        // Sending starts normally, and is held back in sendrecv mode 3 without
                        // preview. In preview the real camera is first swapped for the file, and
                        // then sending starts.
                        if (sipConstants.TRUE != videoParams.preview && 3 != videoParams.sendrecv) {
                            ret = av.ave_ViE_StartSend(channelVideoId);
                            if (ret < 0) {
                                Log.e("ave_ViE_StartSend failed, but continue...");
                            }
                        } else if (sipConstants.TRUE == videoParams.preview) {
                            //preview sends the fake camera file instead of the real camera
                            if (!channel.useFakeCamera) {
                                // Preview detaches the real camera. The channel then sends the
                                // file only if it exists.
                                av.ave_ViE_DisconectCamera(channelVideoId);
                                boolean fakeCameraExists = false;
                                if (null != fakeCameraPath) {
                                    try {
                                        fakeCameraExists = new File(fakeCameraPath).exists();
                                    } catch (Exception e) {
                                        fakeCameraExists = false;
                                    }
                                }

                                if (fakeCameraExists) {
                                    channel.fakeCameraFd = av.ave_ViE_StartPlayFile(fakeCameraPath, channelVideoId, 1);
                                    if (channel.fakeCameraFd < 0) {
                                        Log.e("ave_ViE_StartPlayFile failed, but continue...");
                                    }
                                }
                            }
                            ret = av.ave_ViE_StartSend(channelVideoId);
                            if (ret < 0) {
                                Log.e("ave_ViE_StartSend failed, but continue...");
                            }
                        }

                        //callback
                        int haveError = av.ave_ViE_SetCallback(channelVideoId);
                        if (haveError < 0) {
                            Log.e("ave_ViE_SetCallback failed, but continue...");
                        }

                        // The video id and bit 2 are recorded last, so stopVideo only handles
                        // video teardown for slots that got this far.
                        channel.channelVideoId = channelVideoId;
                        channel.status |= 2;

                        // The record that startAudio filled is normally found again here, and the
                        // views are added so that the replay in startCall can reuse them.
                        Call call = findCall(callId);
                        if (null == call) {
                            call = null;
                            if (null == calls) {
                                Log.e("Bad init, mCalls is null");
                            } else {
                                for (Call callItem : calls) {
                                    if (-1 == callItem.callId) {
                                        call = callItem;
                                        break;
                                    }
                                }
                            }
                        }
                        if (null == call) {
                            Log.e("Get call failed");
                        } else {
                            call.callId = callId;
                            call.mediaParams = params;
                            call.viewsParams = viewsParams;

                            Log.d("start video, video channel = " + channelVideoId + "; callId = " + callId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the single remote view in slot 0 and creates it only if it is missing or force is
     * true. A forced rebuild replaces the old view, and the view's tag becomes the new callId
     * while renderCallId keeps its first owner. It returns null before init or after release.
     */
    public SurfaceView getRemoteRenderer(int callId, boolean force) {
        if (null == context) {
            return null;
        }

        if (null == remoteRenderers) {
            remoteRenderers = new SurfaceView[MAX_CHANNELS_COUNT];
        }

        if (null == remoteRenderers[0] || force) {
            if (renderCallId < 0) {
                renderCallId = callId;
            }
            remoteRenderers[0] = ViERendererAK.CreateRenderer(context, true);
            remoteRenderers[0].getHolder().setFormat(PixelFormat.TRANSPARENT);
            remoteRenderers[0].setFocusable(true);
            remoteRenderers[0].setId(0);
            remoteRenderers[0].setTag(Integer.valueOf(callId));
        }
        return remoteRenderers[0];
    }

    /**
     * Returns the cached local preview view, or creates one drawn on top of other views when there
     * is none or force is true. It returns null without a context.
     */
    public SurfaceView getLocalRenderer(boolean force) {
        if (null == context) {
            return null;
        }

        if (null == localRenderer || force) {
            localRenderer = ViERendererAK.CreateLocalRenderer(context);
            localRenderer.setZOrderOnTop(true);
            localRenderer.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
        return localRenderer;
    }

    /**
     * Linear search that returns the first record with the given callId, or null. Passing -1
     * returns a free record, which is how the start methods and the stopVideo loop use it.
     */
    public Call findCall(int callId) {
        Call call = null;
        if (null == calls) {
            Log.e("Bad init, mCalls is null");
        } else {
            for (Call callItem : calls) {
                if (callId == callItem.callId) {
                    call = callItem;
                    break;
                }
            }
        }

        return call;
    }

    /**
     * Plays the system default ringtone, or the given URI when that is non-empty. A URI the system
     * cannot resolve makes it return -1 instead of falling back to the default. It returns 0 once
     * playback has started on the ring stream.
     */
    public int playRingtone(String ringtone) {
        if (null == context) {
            Log.e("Un init this model");
            return -1;
        }

        Uri uri = Settings.System.DEFAULT_RINGTONE_URI;
        this.ringtone = RingtoneManager.getRingtone(context, uri);

        if (null != ringtone && !ringtone.isEmpty()) {
            this.ringtone = RingtoneManager.getRingtone(context, Uri.parse(ringtone));
        }
        if (null == this.ringtone) {
            return -1;
        }

        Log.d("Play ringtone, uri is " + uri);
        this.ringtone.setStreamType(AudioManager.STREAM_RING);
        this.ringtone.play();

        return 0;
    }

    /**
     * Returns the first talk slot holding callId, or null. Passing -1 returns the first reset
     * slot.
     */
    public Channel findChannel(int callId) {
        Channel channel = null;

        if (null == channels) {
            Log.e("Bad init, mChannels is null");
            return channel;
        }

        for (Channel item : channels) {
            if (callId == item.callId) {
                channel = item;
                break;
            }
        }
        return channel;
    }

}
