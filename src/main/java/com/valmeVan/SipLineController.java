/*
 * Holds the SIP accounts, one per line (index = accountId), and the codec stores of those lines.
 * updateAccount replaces the account of its line, clearAccount puts an empty one in its place, and
 * setAccountEnabled switches a line on or off; each change is read by the SIP engine through
 * CbMobileConfig after the next config-changed message.
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.bean.AccountData;
import com.belvalix.mobile.libcommon.bean.AudioCodecData;
import com.belvalix.mobile.libcommon.bean.VideoCodecData;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;

import java.util.ArrayList;
import java.util.List;

public final class SipLineController extends BaseModule {
    public static SipLineController instance = null;
    /**
     * Filled in the constructor with one entry per line and afterwards only replaced in place, so
     * its size stays SIP_ACCOUNT_NUM_MAX and each position equals the accountId stored there.
     */
    public List<AccountData> accounts = new ArrayList<>();
    public AudioCodecStore audioCodecStore = null;
    public VideoModuleInitializer videoCodecStore = null;

    public SipLineController(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }
        for (int i = 0; i < sipConstants.SIP_ACCOUNT_NUM_MAX; i++) {
            AccountData data = new AccountData();
            data.accountId = i;
            accounts.add(data);
        }
        audioCodecStore = AudioCodecStore.getInstance(context);
        videoCodecStore = VideoModuleInitializer.initialize(context);
    }

    public synchronized static SipLineController getInstance(Context context) {
        if (instance == null) {
            instance = new SipLineController(context);
        }
        return instance;
    }

    public final void updateAccount(AccountData account) {
        synchronized (this.lock) {
            // An accountId outside 0 to size-1 is dropped without any sign, and the caller gets no
            // error back.
            if (account.accountId >= 0 && account.accountId < accounts.size()) {
                accounts.set(account.accountId, account);
            }
        }
    }

    public final void clearAccount(AccountData account) {
        // A fresh AccountData keeps only the line's id, so every other setting of that line goes
        // back to what a new AccountData holds.
        AccountData empty = new AccountData();
        empty.accountId = account.accountId;
        updateAccount(empty);
    }

    public final int setAccountEnabled(int index, boolean enabled) {
        synchronized (this.lock) {
            if (index < 0 || index >= accounts.size()) {
                // Returns -1 for an index outside the list and 0 once the flag is set.
                return -1;
            }
            accounts.get(index).isLineEnabled = enabled;
            return 0;
        }
    }

    public final boolean isAccountEnabled(int index) {
        synchronized (this.lock) {
            // Gives false for an index out of range instead of throwing.
            return index >= 0 && index < accounts.size() && accounts.get(index).isLineEnabled;
        }
    }

    public final boolean isAudioCodecEnabled(int accountIndex, int codecIndex) {
        AudioCodecData codec = audioCodecStore == null ? null : audioCodecStore.getCodec(accountIndex, codecIndex);
        // Comparing through Integer.valueOf(1).equals keeps a missing IsEnable entry from failing,
        // so it counts as disabled, as a null store or an unknown codec does.
        return codec != null && Integer.valueOf(1).equals(codec.intMap.get("IsEnable"));
    }

    public final boolean isVideoCodecEnabled(int accountIndex, int codecIndex) {
        VideoCodecData codec = videoCodecStore == null ? null : videoCodecStore.getCodec(accountIndex, codecIndex);
        // With the default video store, (0, 0) finds the enabled H.264 entry and gives true, while
        // (1, 0) finds no codec and gives false.
        return codec != null && Integer.valueOf(1).equals(codec.intMap.get("IsEnable"));
    }
}
