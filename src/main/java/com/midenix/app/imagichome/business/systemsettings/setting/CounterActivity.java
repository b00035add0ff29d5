/*
 * Debug screen of the gateway's counter frames (first byte 0x7A), which KLWCommunicater keeps in
 * its counter buffer: one line per entry, D1..D7, refreshed on the buffer's listener while shown.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;

/**
 * 计数器
 */
public class CounterActivity extends BaseActivity {
    /**
     * Fixed key for the listener, so onPause removes exactly the listener that onResume added.
     */
    private static final String LISTENER_ID = "CounterActivity";
    private TextView tvCounter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_counter);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.jishuqi));
        findViewById(R.id.iv_toggle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvCounter = findViewById(R.id.tv_counter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        if (klwCom != null) {
            // Both a new entry and a changed entry redraw the whole list. The redraw is moved to
            // the main thread, where the text view may be set.
            klwCom.addCounterListener(LISTENER_ID, new IDeviceListner() {
                @Override
                public void onAddNewDevice(CRMDevice device, BufferType type) {
                    runOnUiThread(() -> showCounters());
                }

                @Override
                public void onDeviceChange(CRMDevice device, BufferType type) {
                    runOnUiThread(() -> showCounters());
                }
            });
        }
        // Runs even when klwCom is null, in which case the no-data text is shown.
        showCounters();
    }

    @Override
    protected void onPause() {
        super.onPause();
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        if (klwCom != null) {
            klwCom.removeCounterListener(LISTENER_ID);
        }
    }

    /**
     * Rebuilds the text from the buffer on every call. Each device gives one line of D1 to D7
     * separated by spaces, so values 1 through 7 become "1 2 3 4 5 6 7".
     */
    private void showCounters() {
        StringBuilder text = new StringBuilder();
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        if (klwCom != null) {
            for (CRMDevice d : klwCom.getCounterbuffer().getDeviceList()) {
                text.append(d.getD1()).append(' ').append(d.getD2()).append(' ').append(d.getD3()).append(' ')
                        .append(d.getD4()).append(' ').append(d.getD5()).append(' ').append(d.getD6()).append(' ')
                        .append(d.getD7()).append('\n');
            }
        }
        // An empty builder, because there is no session or no entries, shows the no-data text.
        // Otherwise trim removes the final newline.
        tvCounter.setText(text.length() == 0 ? getString(R.string.zanwushuju) : text.toString().trim());
    }
}
