/*
 * Binds music-device controls in room and player screens to MGMusicService. Each method reads the
 * device's current state once to set up its views, such as text, colors or seek-bar position, and
 * installs click or seek listeners that send commands for the same AppDevice. The listeners do not
 * refresh the views, so the views show the state from the time of the call until the method runs
 * again. All methods share one service instance.
 */
package com.midenix.app.imagichome.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.allrooms.YinYueBofangqiActivity;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.utils.DrawableUtil;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

public class MusicUtil {
    /**
     * One instance serves every listener that this object installs, for all devices passed in.
     */
    protected MGMusicService mgMusicService = new MGMusicService();

    /**
     * Null or empty parts become "" but both separating spaces remain; for example, null floor,
     * "Kitchen", "Speaker" gives " Kitchen Speaker".
     */
    public void showName(TextView textView, String floorName, String roomName, String deviceName) {
        textView.setText((TextUtils.isEmpty(floorName) ? "" : floorName) + " " + (TextUtils.isEmpty(roomName) ? "" : roomName) + " " + (TextUtils.isEmpty(deviceName) ? "" : deviceName));
    }

    /**
     * Does nothing for a null room; otherwise it looks up the drawable id from the room's
     * placeholder image name and loads it with Glide.
     */
    public void showBackgroud(Context mContext, ImageView imageView, AppRoom room) {
        if (room != null) {
            Glide.with(mContext).load(Integer.valueOf(DrawableUtil.getDrawableIdFromString(mContext, room.getPlaceholderImage()))).into(imageView);
        }
    }

    /**
     * channelTV is optional and skipped when null; switchTV must not be null.
     */
    public void changeSwitchAndChannelBtnStatus(Context mContext, TextView switchTV, TextView channelTV, final AppDevice device) {
        if (channelTV != null) {
            channelTV.setText(mgMusicService.getPlayingChannel(device));
        }
        // The colors reflect isOn at call time only; toggling through the listener below does not
        // recolor, so this method must be called again to show the new state.
        if (mgMusicService.isOn(device)) {
            if (channelTV != null) {
                channelTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.picton_blue));
            }
            switchTV.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimaryOrange));
        } else {
            if (channelTV != null) {
                channelTV.setBackgroundColor(ContextCompat.getColor(mContext, R.color.music_non_play_bg));
            }
            switchTV.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // setOnClickListener replaces any earlier listener, so calling this method again does not
        // stack toggles.
        switchTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.toggleMusic(device);
            }
        });
    }

    public void otherBtn(TextView pre, TextView next, TextView stop, TextView au, TextView tf1, TextView tf2,
                         TextView fm, final AppDevice device) {
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.palyPreSong(device);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.palyNextSong(device);
            }
        });
        // The room-list variant hides the stop button and gives it no listener.
        stop.setVisibility(View.INVISIBLE);

        au.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelAU(device);
            }
        });

        tf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelTF1(device);
            }
        });

        tf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelTF2(device);
            }
        });

        fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelFM(device);
            }
        });
    }


    /**
     * Same controls as otherBtn, except the stop view is kept and acts as a play/pause toggle
     * whose icon text is chosen from the current power state.
     */
    public void otherBtnFromPlayer(final Context mContext, TextView pre, TextView next, IconfontNormal stop, TextView au, TextView tf1, TextView tf2,
                         TextView fm, final AppDevice device) {
        pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.palyPreSong(device);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.palyNextSong(device);
            }
        });

        // Shows the pause icon while the device is on and the play icon while it is off; this is
        // not updated after a toggle.
        if (mgMusicService.isOn(device)){
            stop.setText(mContext.getResources().getString(R.string.icon_yinyue_zanting));
        }else{
            stop.setText(mContext.getResources().getString(R.string.bofang));
        }

        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.toggleMusic(device);
            }
        });

        au.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelAU(device);
            }
        });

        tf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelTF1(device);
            }
        });

        tf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelTF2(device);
            }
        });

        fm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.channelFM(device);
            }
        });
    }

    public void yinliang(YinYueBofangqiActivity yinYueBofangqiActivity, IconfontNormal mute, IconfontNormal jian,
                         DiscreteSeekBar discreteSeekBar, IconfontNormal jia, final AppDevice device) {
        // The slider starts at the device's current volume, used without an offset.
        discreteSeekBar.setProgress(mgMusicService.getVolumeValue(device));
        discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            // A volume command is sent only when the user releases the slider, so intermediate
            // drag positions are never sent.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                mgMusicService.scaleVolume(device, seekBar.getProgress());
            }
        });


        mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mute sends volume 0 but leaves the slider where it was.
                mgMusicService.scaleVolume(device, 0);
            }
        });

        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.volumeIncrease(device);
            }
        });

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.volumeReduce(device);
            }
        });
    }

    public void gaoyin(YinYueBofangqiActivity yinYueBofangqiActivity, IconfontNormal jian,
                       DiscreteSeekBar discreteSeekBar, IconfontNormal jia, final AppDevice device) {
        // Slider positions are the device treble value minus 7; for example, a device value of 10
        // shows as 3.
        discreteSeekBar.setProgress(mgMusicService.getHighVolumeValue(device) - 7);
        discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                // Adds the 7 back when sending, so releasing at 5 sends 12.
                mgMusicService.scaleHighVolume(device, seekBar.getProgress() + 7);
            }
        });

        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.highVolumeIncrease(device);
            }
        });

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.highVolumeReduce(device);
            }
        });
    }

    /**
     * Unlike gaoyin, this signature takes the increase view first and the decrease view after the
     * slider, so callers must pass the views in this order.
     */
    public void diyin(YinYueBofangqiActivity yinYueBofangqiActivity, IconfontNormal jia,
                      DiscreteSeekBar discreteSeekBar, IconfontNormal jian, final AppDevice device) {
        // Uses the same minus 7 offset as treble; for example, a bass value of 7 shows as 0, and
        // releasing at 4 sends 11.
        discreteSeekBar.setProgress(mgMusicService.getBaseVolumeValue(device) - 7);
        discreteSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                mgMusicService.scaleBaseVolume(device, seekBar.getProgress() + 7);
            }
        });

        jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.baseVolumeIncrease(device);
            }
        });

        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgMusicService.baseVolumeReduce(device);
            }
        });
    }
}
