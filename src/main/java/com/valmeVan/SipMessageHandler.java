/*
 * Handles the two message kinds this handler receives on its looper and turns each into native
 * media setup through the `av` engine and `CallMediaManager`. What 1 marks an established call: it
 * switches the phone to talking, silences tones and ringing, starts either a video call or audio
 * only, and reports a `CallDataBean` to the manager's listener. What 2 starts a monitor stream
 * from a `MonitorDataWrap`: it builds fixed voice and video parameters, creates a renderer and
 * native audio and video channels, claims a free monitor channel and wires the video pipeline. All
 * shared state (context, listener) is read from the owning `SipMessageManager`.
 */
package com.valmeVan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

import com.belvalix.mobile.libcommon.bean.AudioData;
import com.belvalix.mobile.libcommon.bean.CallDataBean;
import com.belvalix.mobile.libcommon.bean.Channel;
import com.belvalix.mobile.libcommon.exp.ISipMessageListener;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.libcommon.params.VideoParams;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.CALL_DATA;
import com.belvalix.mobile.libcommon.wrapper.jni.CALL_VIDEO_MODE;
import com.belvalix.mobile.libcommon.wrapper.jni.H264_PROFILE;
import com.belvalix.mobile.libcommon.wrapper.jni.H264_RATE_CTRL;
import com.belvalix.mobile.libcommon.wrapper.jni.PHONE_STATE;
import com.belvalix.mobile.libcommon.wrapper.jni.VOICE_PARAMS;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;
import com.belvalix.mobile.libcommon.wrapper.struct.MediaParamsWrap;
import com.belvalix.mobile.libcommon.wrapper.struct.MonitorDataWrap;

import java.io.File;

import org.media.engine.av;
import org.webrtc.videoengine.ViERendererAK;

public final class SipMessageHandler extends Handler {

    /**
     * Owning manager; its `context` and `messageListener` are read on every message, so changes
     * made to them later are seen by messages handled afterwards.
     */
    public final SipMessageManager manager;

    /**
     * The looper decides which thread runs `handleMessage`; `SipMessageManager` passes the main
     * looper, so all the native setup below runs on that thread.
     */
    public SipMessageHandler(SipMessageManager rtspMessageManager, Looper looper) {
        super(looper);
        manager = rtspMessageManager;
    }


    @Override
    public final void handleMessage(Message message) {
        // Dispatch on `message.what`: 1 expects the call id in `arg1` and a `CALL_DATA` in `obj`,
        // 2 expects a `MonitorDataWrap` in `obj`, and any other value is ignored.
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                int callId = message.arg1;
                CALL_DATA call_data = (CALL_DATA) message.obj;
                // A null `CALL_DATA` or a null context drops the message without logging, so
                // neither the phone state nor the listener is touched.
                if (call_data != null) {
                    if (manager.context != null) {
                        ModuleHub.getInstance(manager.context).setMode(PHONE_STATE.PHONE_STATE_TALKING);
                        CallMediaManager callMediaManager = CallMediaManager.getInstance(manager.context);
                        // Any tone and the ringtone are stopped and the loudspeaker is switched on
                        // before media starts, so the call audio does not overlap the ring.
                        av.ave_VoE_ToneStop();
                        callMediaManager.stopRinging();
                        av.ave_VoE_SetLoudspeakerStatus(sipConstants.TRUE);
                        // Only the video-with-audio mode takes this branch; every other mode falls
                        // to the audio-only path below.
                        if (CALL_VIDEO_MODE.CALL_VIDEO_MODE_VIDEO_WITH_AUDIO == call_data.getVideo_mode()) {
                            SurfaceViewsParams surfaceViewsParams = new SurfaceViewsParams();
                            // Renderers are fetched before `startCall` so that the same views go
                            // to the engine and to the listener through `surfaceViewsParams`.
                            surfaceViewsParams.localVideo = callMediaManager.getLocalRenderer(true);
                            surfaceViewsParams.remoteVideo = callMediaManager.getRemoteRenderer(callId, true);
                            MediaParamsWrap params = null;
                            if (manager.context != null) {
                                // If `SipSettings.getInstance` returns null, `params` carries only
                                // the voice data from the call, with none of the overrides below.
                                params = new MediaParamsWrap(call_data.getVoice());
                                SipSettings sipSettings = SipSettings.getInstance(manager.context);
                                if (sipSettings != null) {
                                    // Each boolean setting becomes `sipConstants.TRUE` or `FALSE`,
                                    // except echo cancellation, which is written as 3 when enabled
                                    // and 0 when not.
                                    params.setEcho_cancellation(sipSettings.isEchoCancellation() ? 3 : 0);
                                    params.setCng(sipSettings.isCng() ? sipConstants.TRUE : sipConstants.FALSE);
                                    params.setVad(sipSettings.isVad() ? sipConstants.TRUE : sipConstants.FALSE);
                                    params.setAgc_send(sipSettings.isAgcSendingSide() ? sipConstants.TRUE : sipConstants.FALSE);
                                    params.setAgc_recv(sipSettings.isAgcReceivingSide() ? sipConstants.TRUE : sipConstants.FALSE);
                                    // AGC target comes from the audio data, 3 when none is set
                                    int agcTarget = 3;
                                    // With no audio config, the target is -1. With a config but no
                                    // `audioData`, it stays 3. Otherwise it is
                                    // `audioData.agcTarget`, read while holding
                                    // `audioConfig.lock`, so a concurrent replacement of
                                    // `audioData` is not seen half-way.
                                    AudioConfigStore audioConfig = sipSettings.audioManager;
                                    if (audioConfig == null) {
                                        agcTarget = -1;
                                    } else {
                                        synchronized (audioConfig.lock) {
                                            AudioData audioData = audioConfig.audioData;
                                            if (audioData != null) {
                                                agcTarget = audioData.agcTarget;
                                            }
                                        }
                                    }
                                    params.setAgc_target(agcTarget);
                                    // When the matching config object is missing, these fields get
                                    // -1 instead of the fixed values (forget factor 250, frame
                                    // rate 30, MTU 1400, baseline profile, level 8, IDR 10, CRF
                                    // rate control).
                                    params.setFilter_forget_factor(sipSettings.audioManager == null ? -1 : 250);
                                    params.setHw_enc_accelerate(sipConstants.FALSE);
                                    params.setHw_dec_accelerate(sipConstants.FALSE);
                                    params.setFramerate(sipSettings.videoManager == null ? -1 : 30);
                                    params.setMtu(sipSettings.videoManager == null ? -1 : 1400);
                                    params.setColor_enh(sipSettings.isColorEnhancement() ? sipConstants.TRUE : sipConstants.FALSE);
                                    params.setImage_quality(sipSettings.getImageQuality());
                                    params.setNack(sipSettings.isNack() ? sipConstants.TRUE : sipConstants.FALSE);
                                    params.setTmmbr(sipSettings.isTmmbr() ? sipConstants.TRUE : sipConstants.FALSE);
                                    params.setH264_profile(sipSettings.videoManager == null ? -1 : H264_PROFILE.BASE_PROFILE);
                                    params.setH264_level(sipSettings.videoManager == null ? -1 : 8);
                                    params.setH264_idr(sipSettings.videoManager == null ? -1 : 10);
                                    params.setH264_ratecontrol(sipSettings.videoManager == null ? -1 : H264_RATE_CTRL.RATE_CRF);
                                }
                            }
                            // Starts the video call with the built params, which are null only if
                            // the context check fails.
                            callMediaManager.startCall(callId, params, surfaceViewsParams);

                            // The bean for a video call includes the surface views so the listener
                            // can show the local and remote renderers.
                            CallDataBean callDataBean = new CallDataBean();
                            callDataBean.callId = callId;
                            callDataBean.callVideoMode = call_data.getVideo_mode();
                            callDataBean.remoteUserName = call_data.getRemote_username();
                            callDataBean.remoteDisplayName = call_data.getRemote_displayname();
                            callDataBean.surfaceViewsParams = surfaceViewsParams;
                            if (manager.messageListener != null) {
                                manager.messageListener.sipMessageEstablishedCall(callDataBean);
                            }
                        } else {
                            callMediaManager.startAudio(callId, new MediaParamsWrap(call_data.getVoice()));
                            CallDataBean callDataBean = new CallDataBean();
                            callDataBean.callId = callId;
                            callDataBean.callVideoMode = call_data.getVideo_mode();
                            callDataBean.remoteUserName = call_data.getRemote_username();
                            callDataBean.remoteDisplayName = call_data.getRemote_displayname();
                            if (manager.messageListener != null) {
                                manager.messageListener.sipMessageEstablishedCall(callDataBean);
                            }
                        }
                    }
                }
                break;

            case 2:
                // Monitor setup; `videoChannel` ends at -1 on any fatal step, and only a
                // non-negative value leads to the listener callback at the end.
                SipMessageManager sipMessageManager = manager;
                MonitorDataWrap monitorData = (MonitorDataWrap) message.obj;
                if (sipMessageManager.context == null) {
                    Log.e("context is null");
                } else {
                    CallMediaManager mediaManager = CallMediaManager.getInstance(sipMessageManager.context);
                    if (mediaManager != null) {
                        // Audio settings are fixed values, while addresses, ports, payloads and
                        // codec names come from the monitor data. The encoder and decoder share
                        // the same payload and the same decoder name in both the audio and video
                        // sections.
                        VOICE_PARAMS voiceParams = new VOICE_PARAMS();
                        voiceParams.setRemote_ipaddr(monitorData.getRemote_ipaddr());
                        voiceParams.setPreview(sipConstants.FALSE);
                        voiceParams.setLocal_rtp_port(monitorData.getLocal_rtp_audioport());
                        voiceParams.setRemote_rtp_port(monitorData.getRemote_rtp_audioport());
                        voiceParams.setEcho_cancellation(3);
                        voiceParams.setDec_payload(monitorData.getAudio_payload());
                        voiceParams.setEnc_payload(monitorData.getAudio_payload());
                        voiceParams.setCng(1);
                        voiceParams.setVad(1);
                        voiceParams.setAgc_send(3);
                        voiceParams.setAgc_recv(1);
                        voiceParams.setSend_recv(4);
                        voiceParams.setAgc_target(0);
                        voiceParams.setFilter_forget_factor(250);
                        voiceParams.setDec_name(monitorData.getAudio_dec_name());
                        voiceParams.setEnc_name(monitorData.getAudio_dec_name());
                        voiceParams.setLocal_rtp_videoport(monitorData.getLocal_rtp_videoport());
                        voiceParams.setRemote_rtp_videoport(monitorData.getRemote_rtp_videoport());
                        voiceParams.setVideo_max_br(monitorData.getVideo_max_br());
                        voiceParams.setProfile_level(monitorData.getProfile_level());
                        voiceParams.setPacketization_mode(monitorData.getPacketization_mode());
                        voiceParams.setVideo_max_mbps(monitorData.getVideo_max_mbps());
                        voiceParams.setCodec_rate(monitorData.getCodec_rate());
                        voiceParams.setVideo_enc_name(monitorData.getVideo_dec_name());
                        voiceParams.setVideo_dec_name(monitorData.getVideo_dec_name());
                        voiceParams.setVideo_enc_payload(monitorData.getVideo_payload());
                        voiceParams.setVideo_dec_payload(monitorData.getVideo_payload());
                        voiceParams.setDtmf_payload(101);
                        voiceParams.setVideo_mode(1);
                        voiceParams.setH264_idr(5);
                        voiceParams.setH264_level(8);
                        voiceParams.setH264_ratecontrol(1);
                        voiceParams.setHw_dec_accelerate(1);
                        voiceParams.setHw_enc_accelerate(1);
                        voiceParams.setNack(1);
                        voiceParams.setMtu(1400);
                        voiceParams.setColor_enh(1);
                        voiceParams.setImage_quality(2);
                        voiceParams.setFramerate(30);
                        voiceParams.setTmmbr(1);
                        // Wraps the fixed voice parameters so that
                        // `CallMediaManager.buildVideoParams` can derive the video settings used
                        // below.
                        MediaParamsWrap mediaParams = new MediaParamsWrap(voiceParams);

                        SurfaceViewsParams surfaceViewsParams = new SurfaceViewsParams();
                        SurfaceView monitorView = null;
                        if (mediaManager.context != null) {
                            // The view array is created lazily with four slots, and a negative
                            // count is raised to 1. Only slot 0 is used here, and it gets a new
                            // renderer on every monitor start, replacing the previous view.
                            if (mediaManager.monitorViews == null) {
                                mediaManager.monitorViews = new SurfaceView[4];
                            }
                            if (mediaManager.monitorViewCount < 0) {
                                mediaManager.monitorViewCount = 1;
                            }
                            mediaManager.monitorViews[0] = ViERendererAK.CreateRenderer(mediaManager.context, true);
                            // -3 is PixelFormat.TRANSLUCENT
                            mediaManager.monitorViews[0].getHolder().setFormat(-3);
                            mediaManager.monitorViews[0].setFocusable(true);
                            mediaManager.monitorViews[0].setId(0);
                            mediaManager.monitorViews[0].setTag(Integer.valueOf(1));
                            monitorView = mediaManager.monitorViews[0];
                        }
                        surfaceViewsParams.remoteVideo = monitorView;
                        // The local renderer is fetched even for monitoring, so the listener
                        // receives both views.
                        surfaceViewsParams.localVideo = mediaManager.getLocalRenderer(true);
                        // Any channel already held under id 1 is closed before a new one is set up
                        // under the same id.
                        if (mediaManager.findMonitorChannel(1) != null) {
                            mediaManager.stopMonitorChannel(1);
                        }

                        // The native audio channel comes first because the video channel is
                        // created on top of it. A negative id stops the setup with `videoChannel`
                        // at -1.
                        int audioChannel = av.ave_VoE_CreateChannel();
                        int videoChannel;
                        if (audioChannel < 0) {
                            Log.e("ave_VoE_CreateChannel failed ");
                            videoChannel = -1;
                        } else {
                            Channel freeChannel = null;
                            // Takes the first monitor channel whose `status` is 0. A null array or
                            // no such entry ends the setup with -1.
                            Channel[] monitorChannels = mediaManager.monitorChannels;
                            if (monitorChannels != null) {
                                for (Channel channel : monitorChannels) {
                                    if (channel.status == 0) {
                                        freeChannel = channel;
                                        break;
                                    }
                                }
                            } else {
                                Log.e("Bad init, mMonitorChannels is null");
                            }
                            if (freeChannel == null) {
                                Log.e("Get free channel failed");
                                videoChannel = -1;
                            } else {
                                // Claims the slot by storing the audio id, setting `callId` to 1
                                // (the id used for `findMonitorChannel` and `stopMonitorChannel` here) and
                                // setting bit 8 in `status`, so the next search skips it.
                                freeChannel.channelAudioId = audioChannel;
                                freeChannel.callId = 1;
                                freeChannel.status |= 8;
                                // A failed video channel is only logged, so the steps below may
                                // run with a negative channel id.
                                videoChannel = av.ave_ViE_CreateChannel(audioChannel);
                                if (videoChannel < 0) {
                                    Log.e("ave_ViE_CreateChannel failed, but continue...");
                                }
                                freeChannel.channelVideoId = videoChannel;
                                if (av.ave_ViE_SetErrorCancel(sipConstants.FALSE) < 0) {
                                    Log.e("ave_ViE_SetErrorCancel failed, but continue...");
                                }
                                // A null result from `buildVideoParams` aborts the setup and
                                // leaves the claimed channel as set above.
                                VideoParams videoParams = CallMediaManager.buildVideoParams(mediaParams);
                                if (videoParams == null) {
                                    Log.e("Build video params failed");
                                    Log.e("rtspc=====startMonitor");
                                    videoChannel = -1;
                                } else {
                                    // Looked up again by id 1; a null result aborts with -1.
                                    Channel monitorChannel = mediaManager.findMonitorChannel(1);
                                    if (monitorChannel == null) {
                                        Log.e("Get channel failed");
                                        videoChannel = -1;
                                    } else {
                                        // Each engine call from here on is only logged on failure,
                                        // so a single failing setting does not stop the monitor.
                                        if (av.ave_ViE_H264PackageMode(videoParams.package_mode) < 0) {
                                            Log.e("ave_ViE_H264PackageMode failed, but continue...");
                                        }
                                        av.ave_ViE_SetVideoQuality(0);
                                        if (av.ave_ViE_SetH264Param(videoParams.h264Idr, videoParams.h264Level,
                                                videoParams.h264Profile, videoParams.h264RateControl) < 0) {
                                            Log.e("ave_ViE_SetH264Param failed, but continue...");
                                        }
                                        SurfaceView remoteVideo = surfaceViewsParams.remoteVideo;
                                        // Without a remote view, no send or receive path is
                                        // configured and the setup ends with -1.
                                        if (remoteVideo != null) {
                                            surfaceViewsParams.remoteVideoWidth = videoParams.width;
                                            surfaceViewsParams.remoteVideoHeight = videoParams.height;
                                            if (av.ave_ViE_SetSendDestination(videoChannel, videoParams.remotePort,
                                                    videoParams.remoteAddr) < 0) {
                                                Log.e("ave_ViE_SetSendDestination failed, but continue...");
                                            }
                                            if (av.ave_ViE_SetLocalReceiver(videoChannel, videoParams.localPort) < 0) {
                                                Log.e("ave_ViE_SetLocalReceiver failed, but continue...");
                                            }
                                            // The remote renderer must be attached before
                                            // rendering starts below.
                                            if (av.ave_ViE_AddRemoteRenderer(videoChannel, remoteVideo) < 0) {
                                                Log.e("ave_ViE_AddRemoteRenderer failed, but continue...");
                                            }
                                            if (av.ave_ViE_EnableNACK(videoChannel, videoParams.nack) < 0) {
                                                Log.e("ave_ViE_EnableNACK failed, but continue...");
                                            }
                                            if (av.ave_ViE_EnablePLI(videoChannel, sipConstants.TRUE) < 0) {
                                                Log.e("ave_ViE_EnablePLI failed, but continue...");
                                            }
                                            if (av.ave_ViE_SetKeyFrameRequestMethod(videoChannel, 2) < 0) {
                                                Log.e("ave_ViE_SetKeyFrameRequestMethod failed, but continue...");
                                            }
                                            if (av.ave_ViE_SetTMMBRStatus(videoChannel, videoParams.tmmbr) < 0) {
                                                Log.e("ave_ViE_SetTMMBRStatus failed, but continue...");
                                            }
                                            if (av.ave_ViE_SetRembStatus(videoChannel, sipConstants.TRUE, sipConstants.TRUE) < 0) {
                                                Log.e("ave_ViE_SetRembStatus failed, but continue...");
                                            }
                                            if (av.ave_ViE_SetMtu(videoChannel, videoParams.mtu) < 0) {
                                                Log.e("ave_ViE_SetMtu failed, but continue...");
                                            }
                                            // `decoderResult` is reused on purpose. For a codec
                                            // other than H263, H264 or H265 (for example VP8), no
                                            // decoder is set and the check below tests the color
                                            // enhancement result instead.
                                            int decoderResult = av.ave_ViE_EnableColorEnhancement(videoChannel,
                                                    videoParams.colorEnh);
                                            if (decoderResult < 0) {
                                                Log.e("ave_ViE_EnableColorEnhancement failed, but continue...");
                                            }
                                            if (!"H263".equals(videoParams.plName) && !"H264".equals(videoParams.plName)
                                                    && !"H265".equals(videoParams.plName)) {
                                                Log.w("Don't support this video codec " + videoParams.plName
                                                        + " in decoder now");
                                            } else {
                                                // The external decoder gets a fixed value of 10 in
                                                // the slot where the encoder call passes
                                                // `frameRate`, and its own hardware-acceleration
                                                // flag.
                                                decoderResult = av.ave_ViE_SetExternalDecoder(videoChannel,
                                                        videoParams.rxPt, videoParams.plName, videoParams.initbitRate,
                                                        videoParams.maxbitRate, videoParams.minbitRate, videoParams.width,
                                                        videoParams.height, 10, videoParams.hwDecAccelerate);
                                            }
                                            if (decoderResult < 0) {
                                                Log.e("ave_ViE_SetExternalDecoder or ave_ViE_SetReceiveCodec failed, but continue...");
                                            }
                                            if (av.ave_ViE_StartRender(videoChannel) < 0) {
                                                Log.e("ave_ViE_StartRender failed, but continue...");
                                            }
                                            // Receiving starts before the encoder is configured.
                                            // As with the decoder, `encoderResult` keeps the
                                            // `StartReceive` result when the codec is unsupported.
                                            int encoderResult = av.ave_ViE_StartReceive(videoChannel);
                                            if (encoderResult < 0) {
                                                Log.e("ave_ViE_StartReceive failed, but continue...");
                                            }
                                            if (!"H263".equals(videoParams.plName) && !"H264".equals(videoParams.plName)
                                                    && !"H265".equals(videoParams.plName)) {
                                                Log.w("Don't support this video codec " + videoParams.plName
                                                        + " in encoder now");
                                            } else {
                                                encoderResult = av.ave_ViE_SetExternalEncoder(videoChannel, videoParams.txPt,
                                                        videoParams.plName, videoParams.initbitRate, videoParams.maxbitRate,
                                                        videoParams.minbitRate, videoParams.width, videoParams.height,
                                                        videoParams.frameRate, videoParams.hwEncAccelerate);
                                            }
                                            if (encoderResult < 0) {
                                                Log.e("ave_ViE_SetExternalEncoder or ave_ViE_SetSendCodec failed, but continue...");
                                            }
                                            // The monitor sends video from a file instead of a
                                            // camera. Sending starts only if `fakeCameraFile`
                                            // names an existing file; a null path, a missing file
                                            // or an exception from the check ends the setup with
                                            // -1.
                                            monitorChannel.useFakeCamera = true;
                                            String fakeCameraFile = mediaManager.fakeCameraPath;
                                            boolean exists;
                                            if (fakeCameraFile != null) {
                                                try {
                                                    exists = new File(fakeCameraFile).exists();
                                                } catch (Exception e) {
                                                    exists = false;
                                                }
                                            } else {
                                                exists = false;
                                            }
                                            if (exists) {
                                                // The file is played into the video channel before
                                                // sending starts, so the first packets carry file
                                                // frames. A negative descriptor is stored and only
                                                // logged.
                                                monitorChannel.fakeCameraFd = av.ave_ViE_StartPlayFile(mediaManager.fakeCameraPath, videoChannel, 1);
                                                if (monitorChannel.fakeCameraFd < 0) {
                                                    Log.e("ave_ViE_StartPlayFile failed, but continue...");
                                                }
                                                if (av.ave_ViE_StartSend(videoChannel) < 0) {
                                                    Log.e("ave_ViE_StartSend failed, but continue...");
                                                }
                                                if (av.ave_ViE_SetCallback(videoChannel) < 0) {
                                                    Log.e("ave_ViE_SetCallback failed, but continue...");
                                                }
                                            } else {
                                                mediaManager.stopMonitorChannel(1);
                                                videoChannel = -1;
                                            }
                                        } else {
                                            Log.e("remoteView is null");
                                            videoChannel = -1;
                                        }
                                    }
                                }
                            }
                        }
                        // The listener hears of the monitor only when every fatal step passed,
                        // always with id 1 and the views prepared above.
                        if (videoChannel >= 0) {
                            ISipMessageListener iSipMessageListener = sipMessageManager.messageListener;
                            if (iSipMessageListener != null) {
                                iSipMessageListener.rtspMessageEstablishedMonitor(1, surfaceViewsParams);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }

    }
}
