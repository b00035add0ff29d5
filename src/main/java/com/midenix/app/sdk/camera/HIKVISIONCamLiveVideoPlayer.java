/*
 * Streams live video from a network camera. The constructor loads the address and credentials,
 * then initialises the net SDK and the player SDK. playVideo waits two seconds, then logs in and
 * starts real play on the UI thread. Stream packets arrive through a RealPlayCallBack and go to
 * processRealData, where the first system header opens a player port bound to the surface and
 * later packets are fed into it. The handles m_iLogID, m_iPlayID and m_iPort use -1 for none and
 * are released in this order: stop real play, stop, close and free the port, log out, then clean
 * up the SDK.
 */
package com.midenix.app.sdk.camera;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midenix.app.sdk.R;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppCameraHikvision;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKTool;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_IPPARACFG_V40;
import com.hikvision.netsdk.RealPlayCallBack;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.MediaPlayer.PlayM4.Player;

public class HIKVISIONCamLiveVideoPlayer extends LiveVideoPlayer
		implements SurfaceHolder.Callback {

	protected TextView camera_play_tv;
	protected TextView camera_openfail_tv;

	protected ProgressBar camera_loading_bar;

	/**
	 * Net SDK singleton set in initeSdk and used for login, configuration, real play and PTZ.
	 */
	protected HCNetSDK ncnetSDK;
	/**
	 * Player singleton used when stopping, closing and freeing the port; processRealData calls
	 * Player.getInstance() directly.
	 */
	private Player m_oPlayerSDK = null;

	/**
	 * Replaced on every loginDevice call and filled by NET_DVR_Login_V30.
	 */
	private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;
	/**
	 * Chosen in preview and reused by sendPTZCommand; stays -1 until preview has read the device
	 * configuration.
	 */
	private int iFirstChannelNo = -1; // 第一个模拟通道号

	/**
	 * A non-negative value makes login skip the device login; stopPlay resets it to -1.
	 */
	private int m_iLogID = -1; // return by NET_DVR_Login_v30
	/**
	 * Reset to -1 by pausePlay only after every stop step has succeeded.
	 */
	private int m_iPlayID = -1; // return by NET_DVR_RealPlay
	private int m_iPlaybackID = -1;
	private volatile int m_iPlayRequest = 0;
	/**
	 * Taken on the first system header. While it is -1, surfaceCreated and surfaceDestroyed do
	 * nothing and the next header may take a port.
	 */
	private int m_iPort = -1; // player port
	private final String TAG = "HIKVISIONCamLiveVideoPlayer";
	private boolean m_bRecord = false;
	private boolean m_bSoundOn = false;
	private boolean m_bPreset1 = false;
	private boolean m_bPTZL = false;
	/**
	 * Last picture size the player reported in the data callback; -1 until a size query succeeds.
	 */
	private int camera_width = -1;
	private int camera_height = -1;

	/**
	 * Connection settings filled by initVideoData and passed to NET_DVR_Login_V30.
	 */
	protected String ipAddress;
	protected int port;
	protected String username;
	protected String password;


	/**
	 * Surface the player draws on; processRealData passes its holder to play().
	 */
	protected SurfaceView m_osurfaceView = null;

	public HIKVISIONCamLiveVideoPlayer(final Activity activity,
									   ViewGroup cameraContainer, AppDevice appDevice) {
		super(activity, cameraContainer,appDevice);

		initViews();
		// Runs after super so that cameraService and appDevice are already set.
		initVideoData();

		initeSdk();


	}

	/**
	 * If the device has no camera settings, the four fields keep their defaults. With the system
	 * IP flag set, the group IP is preferred; the camera's own address is used only if reading the
	 * group IP throws, and a null group IP leaves ipAddress unchanged.
	 */
	protected void initVideoData() {
		AppCameraHikvision appCameraHikvision = cameraService
				.getAppCameraHikvision(appDevice);
		if (appCameraHikvision != null) {
			if (appCameraHikvision.isUseSystemIp()) {
				try {
					String systemip = SDKSession.getInstance().getAppUser()
							.getGroupInfo().getIp();
					if (systemip != null) {
						ipAddress = systemip;
					}

				} catch (Exception e) {
					e.printStackTrace();
					ipAddress = appCameraHikvision.getIpaddress();
				}
			} else {
				ipAddress = appCameraHikvision.getIpaddress();
			}
			port = appCameraHikvision.getPort();
			username = appCameraHikvision.getLoginName();
			password = appCameraHikvision.getPassword();
		}

	}

	/**
	 * Uses the Ezviz player's layout, which holds the same views and a SurfaceView.
	 */
	protected void initViews() {
		View view = LayoutInflater.from(SDKApplication.getContext()).inflate(R.layout.ezviz_realplay_layout, null);
		cameraContainer.removeAllViews();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.setMargins(1, 1, 1, 1);
		cameraContainer.addView(view, lp);
		camera_play_tv = (TextView) view.findViewById(R.id.camera_play_tv);
		camera_openfail_tv = (TextView) view.findViewById(R.id.camera_openfail_tv);
		camera_loading_bar = (ProgressBar) view.findViewById(R.id.camera_loading_bar);
		m_osurfaceView = (SurfaceView) view.findViewById(R.id.ezviz_surfaceView);
		m_osurfaceView.getHolder().addCallback(this);
		camera_play_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playVideo();
				if (cameralickListener != null) {
					cameralickListener.onClickPlay();
				}
			}
		});
	}

	// 海康初始化
	private boolean initeSdk() {
		// init net sdk
		ncnetSDK = HCNetSDK.getInstance();
		// NET_DVR_Init must succeed before any other net SDK call; if it fails, the player is not
		// fetched and m_oPlayerSDK stays null.
		if (!ncnetSDK.NET_DVR_Init()) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "HCNetSDK 初始化失败!");
			return false;
		}

		m_oPlayerSDK = Player.getInstance();
		if (m_oPlayerSDK == null) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "海康初始化失败!");
			return false;
		} else {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "海康初始化完成!");
			return true;
		}
	}

	/**
	 * Logs in only when no handle is held, so repeated calls reuse the session, and registers the
	 * exception callback after a fresh login. Returns false on a failed login or callback setup.
	 * Returns true when already logged in, and also when an exception is caught and logged.
	 */
	private boolean login() {
		try{
		if (m_iLogID < 0) {
			// login on the device
			m_iLogID = loginDevice();
			// A failed login leaves m_iLogID at -1, so the next call tries again.
			if (m_iLogID < 0) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "This device logins failed!");
				return false;
			}
			// get instance of exception callback and set
			ExceptionCallBack oexceptionCbf = getExceptiongCbf();
			if (oexceptionCbf == null) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "ExceptionCallBack object is failed!");
				return false;
			}

			if (!ncnetSDK.NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "NET_DVR_SetExceptionCallBack is failed!");
				return false;
			}
			LogUtil.i("HIKVISIONCamLiveVideoPlayer", "海康摄像头登录成功");

		}
		}
		catch (Exception err) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "error: " + err.toString());
		}

		return true;
	}
	/**
	 * The callback body is empty, so exceptions the SDK reports are dropped.
	 */
	private ExceptionCallBack getExceptiongCbf() {
		ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
			public void fExceptionCallBack(int iType, int iUserID, int iHandle) {

			}
		};
		return oExceptionCbf;
	}

	/**
	 * Returns the login handle, or -1 after logging the SDK's last error.
	 */
	private int loginDevice() {
		// get instance
		m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
		if (null == m_oNetDvrDeviceInfoV30) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "HKNetDvrDeviceInfoV30 new is failed!");
			return -1;
		}
		// call NET_DVR_Login_v30 to login on
		int iLogID = ncnetSDK.NET_DVR_Login_V30(ipAddress, port, username,
				password, m_oNetDvrDeviceInfoV30);
		if (iLogID < 0) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "海康威视登录失败:" + ncnetSDK.NET_DVR_GetLastError());
			return -1;
		}

		LogUtil.i("HIKVISIONCamLiveVideoPlayer", "NET_DVR_Login is Successful!");
		return iLogID;
	}

	/**
	 * Starts real play only when logged in and not already playing. If a play handle exists, it
	 * instead calls stopPlay, which also logs out, so a second call turns the stream off.
	 */
	private void preview() {
		try{

		if (m_iLogID < 0) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "需要先登录才能预览,iLogId="+m_iLogID);
			return;
		}
		if(m_iPlayID < 0){
			if (m_iPlaybackID >= 0) {
				LogUtil.i("HIKVISIONCamLiveVideoPlayer", "Please stop palyback first");
				return;
			}
			RealPlayCallBack fRealDataCallBack = getRealPlayerCbf();
			if (fRealDataCallBack == null) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "fRealDataCallBack object is failed!");
				return;
			}

			NET_DVR_IPPARACFG_V40 m_strIpparaCfg;
			m_strIpparaCfg = new NET_DVR_IPPARACFG_V40();
			// Channel choice: 1 if the device reports analog channels, otherwise the first digital
			// channel. For example, dwAChanNum 0 and dwStartDChan 33 give 33. Any result of 0 or
			// less falls back to 1.
			ncnetSDK.NET_DVR_GetDVRConfig(m_iLogID, HCNetSDK.NET_DVR_GET_IPPARACFG_V40,
					0, m_strIpparaCfg);
			if (m_strIpparaCfg.dwAChanNum > 0){
				iFirstChannelNo = 1; 
			}else {
				iFirstChannelNo = m_strIpparaCfg.dwStartDChan;
			}
			if(iFirstChannelNo <= 0){
				iFirstChannelNo = 1;
			}
			LogUtil.i("HIKVISIONCamLiveVideoPlayer", "iFirstChannelNo:" + iFirstChannelNo);
			NET_DVR_CLIENTINFO m_strClientInfo = new NET_DVR_CLIENTINFO();
			m_strClientInfo.lChannel = iFirstChannelNo; // channel NO
			m_strClientInfo.lLinkMode = 0x80000000;
			m_strClientInfo.sMultiCastIP = null;

			m_iPlayID = ncnetSDK.NET_DVR_RealPlay_V30(m_iLogID, m_strClientInfo,
					fRealDataCallBack, true);
			// On failure m_iPlayID stays negative and the loading bar stays visible.
			if (m_iPlayID < 0) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "NET_DVR_RealPlay is failed!Err:"
						+ ncnetSDK.NET_DVR_GetLastError());
				return;
			}
			camera_loading_bar.setVisibility(View.GONE);
			LogUtil.i("HIKVISIONCamLiveVideoPlayer", "NetSdk Play 播放成功");
		} else {
			//已在播放则先停止
			stopPlay();
		}
		}
		catch (Exception err) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "error: " + err.toString());
		}
	}
	
	/**
	 * Logout runs even when pausePlay returned early, and m_iLogID is reset even when logout
	 * reports failure.
	 */
	private void stopPlay() {
		pausePlay();
		if(m_iLogID>=0){
		if (!ncnetSDK.NET_DVR_Logout_V30(m_iLogID)) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", " NET_DVR_Logout is failed!");
		  }
		  LogUtil.i("HIKVISIONCamLiveVideoPlayer", "已经退出登录了");
		  m_iLogID = -1;
		}  
	}

	/**
	 * Releases the net stream, then player decoding, the stream and the port. Any failed step
	 * returns early and leaves m_iPort and m_iPlayID set, so a later call starts again from the
	 * first step.
	 */
	private void pausePlay() {
		if (m_iPlayID < 0) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "m_iPlayID < 0");
			return;
		}
		// net sdk stop play
		if (!ncnetSDK.NET_DVR_StopRealPlay(m_iPlayID)) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "StopRealPlay is failed!Err:"
					+ ncnetSDK.NET_DVR_GetLastError());
			return;
		}
		if (m_iPort < 0) {
			m_iPlayID = -1;
			return;
		}
		// player sdk stop play
		if (!m_oPlayerSDK.stop(m_iPort)) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "stop is failed!");
			return;
		}

		if (!m_oPlayerSDK.closeStream(m_iPort)) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "closeStream is failed!");
			return;
		}

		if (!m_oPlayerSDK.freePort(m_iPort)) {
			LogUtil.e("HIKVISIONCamLiveVideoPlayer", "freePort is failed!" + m_iPort);
			return;
		}
		m_iPort = -1;
		m_iPlayID = -1;
	}





	/**
	 * Called by the net SDK for each packet. Records the picture size whenever the player can
	 * report it, then passes the packet on as view 1 in real-time stream mode.
	 */
	private RealPlayCallBack getRealPlayerCbf() {
		RealPlayCallBack cbf = new RealPlayCallBack() {
			public void fRealDataCallBack(int iRealHandle, int iDataType,
					byte[] pDataBuffer, int iDataSize) {
				// player channel 1
				Player.MPInteger stWidth = new Player.MPInteger();
				Player.MPInteger stHeight = new Player.MPInteger();

				if (m_oPlayerSDK.getPictureSize(m_iPort, stWidth, stHeight)) {
					if (camera_width != stWidth.value
							|| camera_height != stHeight.value) {
						LogUtil.e("HIKVISIONCamLiveVideoPlayer", "stwidht=" + camera_width
								+ ",stheight=" + camera_height);
						LogUtil.e("HIKVISIONCamLiveVideoPlayer", "new_stwidht=" + stWidth.value
								+ ",new_stheight=" + stHeight.value);
					}
					camera_width = stWidth.value;
					camera_height = stHeight.value;
				}

				processRealData(1, iDataType, pDataBuffer, iDataSize,
						Player.STREAM_REALTIME);
			}
		};
		return cbf;

	}

	/**
	 * The first system header takes a port, opens the stream with a 2 * 1024 * 1024 byte buffer,
	 * starts video on the surface and starts audio. Later headers are ignored while a port is
	 * held. Every other packet goes to inputData.
	 */
	public void processRealData(int iPlayViewNo, int iDataType,
			byte[] pDataBuffer, int iDataSize, int iStreamMode) {
		if (HCNetSDK.NET_DVR_SYSHEAD == iDataType) {
			if (m_iPort >= 0) {
				return;
			}
			// get port
			m_iPort = Player.getInstance().getPort();
			// m_iPort stays -1 here, so the next header tries again.
			if (m_iPort == -1) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "getPort is failed with: "
						+ Player.getInstance().getLastError(m_iPort));
				return;
			}

			LogUtil.i("HIKVISIONCamLiveVideoPlayer", "getPort succ with: " + m_iPort);

			// A header with no bytes keeps the port but opens nothing.
			if (iDataSize > 0) {
				if (!Player.getInstance().setStreamOpenMode(m_iPort,
						iStreamMode)) // set stream mode
				{
					LogUtil.e("HIKVISIONCamLiveVideoPlayer", "setStreamOpenMode failed");
					Player.getInstance().freePort(m_iPort);
					m_iPort = -1;
					return;
				}
				if (!Player.getInstance().openStream(m_iPort, pDataBuffer,
						iDataSize, 2 * 1024 * 1024)) // open stream
				{
					LogUtil.e("HIKVISIONCamLiveVideoPlayer", "openStream failed");
					Player.getInstance().freePort(m_iPort);
					m_iPort = -1;
					return;
				}
				if (!Player.getInstance().play(m_iPort, m_osurfaceView.getHolder())) // 开始播放
				{
					LogUtil.e("HIKVISIONCamLiveVideoPlayer", "play failed");
					return;
				}

				if (!Player.getInstance().playSound(m_iPort)) // play audio
				{
					LogUtil.e("HIKVISIONCamLiveVideoPlayer",
							"playSound failed with error code:"
									+ Player.getInstance().getLastError(m_iPort));
					return;
				}
			}
		} else {

			if (!Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize)) {
				// Retries only while m_iPlaybackID is non-negative: up to 4000 tries 10 ms apart,
				// about 40 s, logging at i = 0, 100, 200 and so on.
				for (int i = 0; i < 4000 && m_iPlaybackID >= 0; i++) {
					if (Player.getInstance().inputData(m_iPort, pDataBuffer,
							iDataSize))
						break;
					if (i % 100 == 0) {
						LogUtil.e("HIKVISIONCamLiveVideoPlayer", "inputData failed with: "
								+ Player.getInstance().getLastError(m_iPort)
								+ ", i:" + i);
					}

					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}

		
	}


	/**
	 * Advertises only PLAYANDSTOP, although the PTZ methods below still respond to swipes.
	 */
	@Override
	public List<CameraOperation> getCameraSupport() {
		List<CameraOperation> supportedFuns = new ArrayList<CameraOperation>();

		supportedFuns.add(CameraOperation.PLAYANDSTOP);

		return supportedFuns;

	}

	@Override
	public int getPlayStatus() {
		// Returns 0 after pausePlay or stopPlay has reset the handle to -1; handle 0 is valid.
		return m_iPlayID >= 0 ? 1 : 0;
	}


	/**
	 * Shows the loading bar at once, then sleeps 2 s on a background thread and runs login and
	 * preview on the UI thread. If login fails, the failure text is shown, and it becomes the
	 * locked-account message when the last SDK error is 153.
	 */
	@Override
	public void playVideo() {
		camera_loading_bar.setVisibility(View.VISIBLE);
		camera_play_tv.setVisibility(View.GONE);
		final int iRequest = ++m_iPlayRequest;

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep((long) 2000);

					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (iRequest != m_iPlayRequest) {
								camera_loading_bar.setVisibility(View.GONE);
								return;
							}
							if (login()) {
								preview();
							} else {
								LogUtil.e("HIKVISIONCamLiveVideoPlayer", "网络登录失败");
								int iErrorInfo = 0;
								iErrorInfo = ncnetSDK.NET_DVR_GetLastError();// 注册错误信息
								camera_openfail_tv.setVisibility(View.VISIBLE);
								if (iErrorInfo==153) {
									camera_openfail_tv.setText(SDKTool.i18nValue("用户被锁定",
											"Account Locked!"));
								}	
								
								camera_loading_bar.setVisibility(View.GONE);
							}
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Logs out as well, so resumeVideo does nothing until playVideo logs in again.
	 */
	@Override
	public void stopVideo() {
		m_iPlayRequest++;
		stopPlay();
	}

	/**
	 * Keeps the login, so resumeVideo can restart the stream through preview.
	 */
	@Override
	public void pauseVideo() {

		pausePlay();
	}

	/**
	 * If a stream is still running, preview stops it and logs out instead.
	 */
	@Override
	public void resumeVideo() {
		preview();
	}

	@Override
	public void ptzUp() {
		sendPTZCommand(HCNetSDK.TILT_UP, HCNetSDK.TILT_UP);
	}

	@Override
	public void ptzDown() {
		sendPTZCommand(HCNetSDK.TILT_DOWN, HCNetSDK.TILT_DOWN);
	}

	@Override
	public void ptzLeft() {
		sendPTZCommand(HCNetSDK.PAN_LEFT, HCNetSDK.PAN_LEFT);
	}

	@Override
	public void ptzRight() {
		sendPTZCommand(HCNetSDK.PAN_RIGHT, HCNetSDK.PAN_RIGHT);
	}

	/**
	 * Sends the command with flag 0 at once, then the same command with flag 1 about 400 ms later
	 * on the UI thread. The PTZ methods pass one value as both commands. Each send reads m_iLogID
	 * and iFirstChannelNo at the moment it runs.
	 */
	protected void sendPTZCommand(final int startCMD, final int stopCMD) {
		if (ncnetSDK != null) { 
			ncnetSDK.NET_DVR_PTZControl_Other(m_iLogID, iFirstChannelNo,
				startCMD, 0);
		} 
		
		// 400ms 后发送停止命令
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep((long) 400);

					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (ncnetSDK != null) { 
								ncnetSDK.NET_DVR_PTZControl_Other(m_iLogID,
									iFirstChannelNo, stopCMD, 1);
							} 
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * After NET_DVR_Cleanup the net SDK needs NET_DVR_Init again, which only the constructor
	 * calls.
	 */
	@Override
	public void releaseResource() {
		stopVideo();
		
		Cleanup();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			final int height) {

	}

	/**
	 * Binds a recreated surface to a port that is already open. Before a port exists, play() in
	 * processRealData binds the surface instead.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		m_osurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
		LogUtil.i("HIKVISIONCamLiveVideoPlayer", "surface is created" + m_iPort);
		if (-1 == m_iPort) {
			return;
		}
		Surface surface = holder.getSurface();
		if (true == surface.isValid()) {
			if (false == Player.getInstance().setVideoWindow(m_iPort, 0, holder)) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "Player setVideoWindow failed!");
			}
		}
	}

	/**
	 * Detaches the port from a surface that is going away; does nothing when no port is held.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtil.i("HIKVISIONCamLiveVideoPlayer", "Player setVideoWindow release!" + m_iPort);
		if (-1 == m_iPort) {
			return;
		}
		if (true == holder.getSurface().isValid()) {
			if (false == Player.getInstance().setVideoWindow(m_iPort, 0, null)) {
				LogUtil.e("HIKVISIONCamLiveVideoPlayer", "Player setVideoWindow failed!");
			}
		}
	}

	/**
	 * Frees any port left open, for example when pausePlay returned early, and then releases the
	 * net SDK.
	 */
	private void Cleanup() {
		m_oPlayerSDK.freePort(m_iPort);
		m_iPort = -1;
		ncnetSDK.NET_DVR_Cleanup();
	}

}
