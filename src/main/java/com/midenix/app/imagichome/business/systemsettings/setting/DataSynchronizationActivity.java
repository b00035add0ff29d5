/*
 * The settings row "data synchronisation" (shujutongbu) opens this screen after the gesture check:
 * the upload of the local data to the cloud, which UpLoadServerActivity does.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

public class DataSynchronizationActivity extends UpLoadServerActivity {
}
