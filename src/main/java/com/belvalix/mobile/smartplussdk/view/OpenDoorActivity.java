/*
 * Initialises the NFC and BLE helpers before wiring the controls. The switch starts from the
 * current NFC state and reverts itself when enabling or disabling fails. The button turns on BLE
 * opening, sends one open request and shows the outcome on the UI thread.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belvalix.ble_nfc_library.NBSdkUtils;
import com.midenix.app.imagichome.R;

/**
 * Opens the door without a call: NFC card emulation on or off, and one BLE open request.
 */
public class OpenDoorActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_open_door);
        if (null != mTvToolbarTitle) {
            mTvToolbarTitle.setText(R.string.open_door);
        }
        NBSdkUtils.initNfc(this);
        NBSdkUtils.initBle(this);
        CompoundButton nfc = (CompoundButton) findViewById(R.id.sw_nfc_open_door);
        nfc.setChecked(NBSdkUtils.isNfcOpen(this));
        nfc.setOnCheckedChangeListener((button, checked) -> {
            if (!NBSdkUtils.enableNfcOpenDoor(this, checked)) {
                // Reverting fires this listener again with the old state, so enableNfcOpenDoor is
                // called once more for it.
                button.setChecked(!checked);
                Toast.makeText(this, "NFC不可用", Toast.LENGTH_SHORT).show();
            }
        });
        TextView ble = (TextView) findViewById(R.id.tv_ble_open_door);
        ble.setOnClickListener(v -> {
            NBSdkUtils.enableBleOpenDoor(this, true);
            // The result is shown through runOnUiThread, whichever thread reports it.
            NBSdkUtils.openDoorWithBleCode(this, null, success -> runOnUiThread(() ->
                    Toast.makeText(this, success ? "开锁成功" : "开锁失败", Toast.LENGTH_SHORT).show()));
        });
    }
}
