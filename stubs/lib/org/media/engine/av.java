/*
 * Stand-in for the native audio/video engine of the intercom (static module av, WebRTC-like VoE and
 * ViE calls). It keeps no media: channel and camera calls hand out increasing ids and record the
 * addresses they are given; every setting is accepted (0). SendDtmf sends one RFC 2833
 * telephone-event RTP packet to the channel's send destination, which is what the door station
 * reads to open its relay.
 */
package org.media.engine;

import android.content.Context;
import android.view.SurfaceView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class av {
    private static int nextVoiceChannel = 0;
    private static int nextVideoChannel = 0;
    private static int nextCamera = 1;
    private static int nextFile = 1;
    private static int speakerVolume = 128;
    private static Callback callback;
    private static final Map<Integer, InetAddressPort> voiceDestinations = new HashMap<>();

    private static final class InetAddressPort {
        final String ip;
        final int port;

        InetAddressPort(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }
    }

    public static int ave_VoE_Create(Object a, Object b, Context context) { return 0; }
    public static int ave_ViE_Create(Object a, Context context) { return 0; }
    public static int setCallbackObject(Callback cb) { callback = cb; return 0; }
    public static int ave_ViE_SetH264Param(int idr, float level, int profile, int rateControl) { return 0; }

    public static synchronized int ave_VoE_CreateChannel() { return nextVoiceChannel++; }
    public static synchronized int ave_ViE_CreateChannel(int voiceChannel) { return nextVideoChannel++; }
    public static synchronized int ave_ViE_StartCamera(int channel, int cameraNum) { return nextCamera++; }
    public static synchronized int ave_ViE_StartPlayFile(String path, int channel, int loop) { return nextFile++; }

    public static int ave_VoE_SetNetEQParams(NetEQParams params) { return 0; }
    public static synchronized int ave_VoE_GetSpkeakerVolume() { return speakerVolume; }
    public static synchronized int ave_VoE_SetSpkeakerVolume(int level) { speakerVolume = level; return 0; }

    public static synchronized int ave_VoE_SetSendDestination(int channel, int port, String ip) {
        voiceDestinations.put(channel, new InetAddressPort(ip, port));
        return 0;
    }

    public static synchronized int ave_VoE_DeleteChannel(int channel) {
        voiceDestinations.remove(channel);
        return 0;
    }

    public static int ave_VoE_SetSendCodecExt(int channel, String name, int payload, int freq, int ptime, int rate, int channels, int cng, int vad) { return 0; }
    public static int ave_VoE_SetRecDynamicCodec(int channel, String name, int payload, int freq, int ptime, int rate, int channels) { return 0; }
    public static int ave_VoE_SetLocalReceiver(int channel, int port) { return 0; }
    public static int ave_ViE_SetSendDestination(int channel, int port, String ip) { return 0; }
    public static int ave_ViE_SetLocalReceiver(int channel, int port) { return 0; }
    public static int ave_ViE_AddRemoteRenderer(int channel, SurfaceView view) { return 0; }
    public static int ave_ViE_SetExternalDecoder(int channel, int pt, String name, int initRate, int maxRate, int minRate, int width, int height, int fps, int hw) { return 0; }
    public static int ave_ViE_SetExternalEncoder(int channel, int pt, String name, int initRate, int maxRate, int minRate, int width, int height, int fps, int hw) { return 0; }

    /**
     * Sends the digit (0-9, 10 = '*', 11 = '#') as an RFC 2833 event with the given payload type.
     */
    public static int ave_VoE_SendDtmf(int channel, int digit, int payload, int outband) {
        InetAddressPort dest;
        synchronized (av.class) {
            dest = voiceDestinations.get(channel);
        }
        if (dest == null || digit < 0 || digit > 15) {
            return -1;
        }
        byte[] rtp = new byte[16];
        rtp[0] = (byte) 0x80;
        rtp[1] = (byte) (0x80 | (payload & 0x7F));
        rtp[12] = (byte) digit;
        rtp[13] = (byte) 0x8A;
        rtp[15] = (byte) 0xA0;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.send(new DatagramPacket(rtp, rtp.length, InetAddress.getByName(dest.ip), dest.port));
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }

    public static int ave_native_init() { return 0; }
    public static int ave_VoE_Init() { return 0; }
    public static int ave_VoE_ToneStop() { return 0; }
    public static int ave_VoE_Terminate() { return 0; }
    public static int ave_VoE_Delete() { return 0; }
    public static int ave_ViE_Terminate() { return 0; }
    public static int ave_VoE_StartListen(int a) { return 0; }
    public static int ave_VoE_SetAGCStatus(int a) { return 0; }
    public static int ave_VoE_SetNSStatus(int a) { return 0; }
    public static int ave_VoE_StartSend(int a) { return 0; }
    public static int ave_VoE_StartPlayout(int a) { return 0; }
    public static int ave_VoE_SetCallback(int a) { return 0; }
    public static int ave_VoE_SetLoudspeakerStatus(int a) { return 0; }
    public static int ave_VoE_StopRecording(int a) { return 0; }
    public static int ave_VoE_StopSend(int a) { return 0; }
    public static int ave_VoE_StopListen(int a) { return 0; }
    public static int ave_VoE_StopPlayout(int a) { return 0; }
    public static int ave_VoE_DisableSRTPSend(int a) { return 0; }
    public static int ave_VoE_DisableSRTPRecv(int a) { return 0; }
    public static int ave_ViE_SetErrorCancel(int a) { return 0; }
    public static int ave_ViE_H264PackageMode(int a) { return 0; }
    public static int ave_ViE_StartRender(int a) { return 0; }
    public static int ave_ViE_StartReceive(int a) { return 0; }
    public static int ave_ViE_GetCameraOrientation(int a) { return 0; }
    public static int ave_ViE_StopPlayFile(int a) { return 0; }
    public static int ave_ViE_DisconectCamera(int a) { return 0; }
    public static int ave_ViE_StartSend(int a) { return 0; }
    public static int ave_ViE_SetCallback(int a) { return 0; }
    public static int ave_ViE_StopRender(int a) { return 0; }
    public static int ave_ViE_StopReceive(int a) { return 0; }
    public static int ave_ViE_StopSend(int a) { return 0; }
    public static int ave_ViE_removeRemoteRenderer(int a) { return 0; }
    public static int ave_ViE_SendIFrame(int a) { return 0; }
    public static int ave_ViE_SetRPSI(int a) { return 0; }
    public static int ave_ViE_SetVideoQuality(int a) { return 0; }
    public static int ave_ViE_Resolution(int a) { return 0; }
    public static int ave_init(int a) { return 0; }
    public static int ave_VoE_SetECStatus(int a, int b) { return 0; }
    public static int ave_VoE_SetDtmfPlayoutStatus(int a, int b) { return 0; }
    public static int ave_VoE_SetMute(int a, int b) { return 0; }
    public static int ave_ViE_EnableNACK(int a, int b) { return 0; }
    public static int ave_ViE_EnablePLI(int a, int b) { return 0; }
    public static int ave_ViE_SetKeyFrameRequestMethod(int a, int b) { return 0; }
    public static int ave_ViE_SetTMMBRStatus(int a, int b) { return 0; }
    public static int ave_ViE_SetMtu(int a, int b) { return 0; }
    public static int ave_ViE_EnableColorEnhancement(int a, int b) { return 0; }
    public static int ave_ViE_ConnectCamera(int a, int b) { return 0; }
    public static int ave_ViE_SetRotation(int a, int b) { return 0; }
    public static int ave_ViE_StopCamera(int a, int b) { return 0; }
    public static int ave_VoE_SetRxAGCStatus(int a, int b, int c) { return 0; }
    public static int ave_ViE_SetRembStatus(int a, int b, int c) { return 0; }
    public static int ave_ViE_DynamicRateControl(int a, int b, int c) { return 0; }
    public static int ave_ViE_DeleteChannel(int channel) { return 0; }
}
