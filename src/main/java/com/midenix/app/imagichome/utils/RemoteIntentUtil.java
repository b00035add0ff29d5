/*
 * Opens the remote-control screen that suits a device. chooseNoramRC reads the device's rccode,
 * compares it with a fixed set of code strings and starts the matching activity with the device
 * attached as an extra. Codes outside that set go to a generic preview-or-operate screen, chosen
 * by whether SDKEnvironment reports the phone platform. A device with no code only gets a toast.
 * The method keeps no state, and each branch starts at most one activity.
 */
package com.midenix.app.imagichome.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.PadPreviewOrOperateRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.PreviewOrOperateRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CentralAirConditioningActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveHorizontalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainDriveVerticalActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainHorizontalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CurtainVerticalProgressActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DimmerRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DoubleColorActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.DreamCurtainActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.FloorHeatingActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.NewTrendActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.ToggleDeviceActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.TuneUpDeviceActivity;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;

/**
 * Holds only the static dispatcher below and keeps no fields, so calls from different screens
 * never affect each other.
 */
public class RemoteIntentUtil{
	
	


	/**
	 * Tests the known codes in order with the constant on the left of equals, so a null rccode
	 * matches none of them and falls through to the final else. Matches are exact: rccode "052-1"
	 * fails the "052" test and opens the horizontal progress curtain screen. The intents add no
	 * FLAG_ACTIVITY_NEW_TASK, so mContent is expected to be an Activity context.
	 */
	public static void chooseNoramRC(Context mContent, AppDevice appDevice) {
		// 根据不同的遥控器打开不同的UI显示界面
		/**
		 * 905音乐播放器 903新风遥控器 904地热遥控器 051-2窗帘遥控（水平） 051-3窗帘遥控(垂直)
		 * 052窗帘遥控带进度(垂直) 052-1窗帘遥控带进度(水平) 901升降器 902可调光遥控器 906中央空调遥控器 908可开关设备遥控器
		 * 907双色 909梦幻窗帘
		 */

		if("905".equals(appDevice.getRccode())){
			// Code 905 is the only branch that sends three extras, under PARAMS1 to PARAMS3. They
			// are the device, its room and the value its floor returns from getUseingName, in
			// place of the single APPDEVICE extra the other screens read.
			Intent intent = new Intent(mContent, YinYueBofangqiActivity.class);
			intent.putExtra(AppConstant.PARAMS1, appDevice);
			intent.putExtra(AppConstant.PARAMS2, appDevice.getAppRoom());
			intent.putExtra(AppConstant.PARAMS3, appDevice.getAppFloor().getUseingName());
			mContent.startActivity(intent);
		}else if ("904".equals(appDevice.getRccode())) {
			// From here to the 909 branch, each code maps to one dedicated activity that receives
			// the device under the APPDEVICE key only. A new code needs its own branch before the
			// final else, or it lands on the generic screen.
			mContent.startActivity(new Intent(mContent,
					FloorHeatingActivity.class).putExtra(
							AppConstant.APPDEVICE, appDevice));

		} else if ("903".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					NewTrendActivity.class).putExtra(AppConstant.APPDEVICE,
							appDevice));

		} else if ("051-2".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					CurtainDriveHorizontalActivity.class).putExtra(
							AppConstant.APPDEVICE, appDevice));

		} else if ("051-3".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					CurtainDriveVerticalActivity.class).putExtra(
							AppConstant.APPDEVICE, appDevice));

		} else if ("052".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					CurtainVerticalProgressActivity.class).putExtra(
							AppConstant.APPDEVICE, appDevice));

		} else if ("052-1".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					CurtainHorizontalProgressActivity.class).putExtra(
							AppConstant.APPDEVICE, appDevice));

		} else if ("901".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					TuneUpDeviceActivity.class).putExtra(AppConstant.APPDEVICE,
							appDevice));

		} else if ("902".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					DimmerRemoteControlActivity.class).putExtra(
							AppConstant.APPDEVICE, appDevice));

		} else if ("906".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					CentralAirConditioningActivity.class).putExtra(
							AppConstant.APPDEVICE, appDevice));

		} else if ("908".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					ToggleDeviceActivity.class).putExtra(AppConstant.APPDEVICE,
							appDevice));

		} else if ("907".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					DoubleColorActivity.class).putExtra(AppConstant.APPDEVICE,
							appDevice));

		} else if ("909".equals(appDevice.getRccode())) {
			mContent.startActivity(new Intent(mContent,
					DreamCurtainActivity.class).putExtra(AppConstant.APPDEVICE,
							appDevice));

		} else {
			// 其他遥控器
			String platform = SDKEnvironment.getPlatform();
			// A null rccode always reaches this test, because every equals check above returned
			// false for it, and it gets a message instead of a screen.
			if (appDevice.getRccode() != null) {
				// Only the exact string "phone" selects the phone layout; any other platform
				// value, including null, opens the pad variant.
				if ("phone".equals(platform)) {
					// Unlike the dedicated screens above, the generic screens also receive the
					// code itself under RCCODE, next to the device.
					mContent.startActivity(new Intent(mContent,
							PreviewOrOperateRemoteControlActivity.class)
							.putExtra(AppConstant.APPDEVICE, appDevice)
							.putExtra(AppConstant.RCCODE,appDevice.getRccode()));
				} else {
					mContent.startActivity(new Intent(mContent,
							PadPreviewOrOperateRemoteControlActivity.class)
							.putExtra(AppConstant.APPDEVICE, appDevice)
							.putExtra(AppConstant.RCCODE, appDevice.getRccode()));
				}
			} else {
				// Shows a long toast saying the device has no remote control configured, and opens
				// nothing.
				Toast.makeText(mContent, "该设备未配置遥控器", Toast.LENGTH_LONG)
						.show();
			}
		}
	}

	
}
