package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户设置
 */
@DatabaseTable(tableName = "user_local_setting")
public class UserLocalSetting implements Serializable {
    /**
     * generatedId lets ORMLite assign the id when the row is created; a fresh object keeps 0 until
     * then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Starts at 1 (on); the int flags in this class use 1 and 0 as their initial values, but any
     * int can be stored.
     */
    @DatabaseField
    private int isRoomFlipAfterOpration = 1;
    /**
     * This and the other column-count fields have no lower bound here, so 0 or a negative count is
     * stored as given.
     */
    @DatabaseField
    private int roomDevColumn = 2;
    @DatabaseField
    private int isTouchVibration = 0;
    @DatabaseField
    private int isAutoPlayCamera = 0;
    /**
     * The two last-menu strings start null until set, so readers must handle a missing value on
     * first use.
     */
    @DatabaseField
    private String lvl1LastMenu;
    @DatabaseField
    private int isUsedMiniRC = 1;
    @DatabaseField
    private int isAutoRoomPading = 1;
    @DatabaseField
    private String lvl2LastMenu;
    @DatabaseField
    private int isSubscibeNotify = 1;
    /**
     * Starts at 1, like isSubscibeNotify above it, while the touch, camera and auto-open flags
     * start at 0.
     */
    @DatabaseField
    private int isFrontSilent = 1;
    @DatabaseField
    private int roomSceneColumn = 2;
    @DatabaseField
    private int globalSceneColumn = 4;
    @DatabaseField
    private int isTouchSound = 0;
    @DatabaseField
    private int homeRoomColumn = 4;
    /**
     * Kept as one opaque string with no processing here; it starts null.
     */
    @DatabaseField
    private String gestureCipher;
    @DatabaseField
    private int autoOpenWhenOpenRC = 0;
    private boolean stopNetworkNotify = false;

    public boolean isStopNetworkNotify() {
        return stopNetworkNotify;
    }

    public void setStopNetworkNotify(boolean stopNetworkNotify) {
        this.stopNetworkNotify = stopNetworkNotify;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIsRoomFlipAfterOpration() {
        return isRoomFlipAfterOpration;
    }

    public void setIsRoomFlipAfterOpration(int isRoomFlipAfterOpration) {
        this.isRoomFlipAfterOpration = isRoomFlipAfterOpration;
    }

    public int getRoomDevColumn() {
        return roomDevColumn;
    }

    public void setRoomDevColumn(int roomDevColumn) {
        this.roomDevColumn = roomDevColumn;
    }

    public int getIsTouchVibration() {
        return isTouchVibration;
    }

    public void setIsTouchVibration(int isTouchVibration) {
        this.isTouchVibration = isTouchVibration;
    }

    public int getIsAutoPlayCamera() {
        return isAutoPlayCamera;
    }

    public void setIsAutoPlayCamera(int isAutoPlayCamera) {
        this.isAutoPlayCamera = isAutoPlayCamera;
    }

    public String getLvl1LastMenu() {
        return lvl1LastMenu;
    }

    public void setLvl1LastMenu(String lvl1LastMenu) {
        this.lvl1LastMenu = lvl1LastMenu;
    }

    public int getIsUsedMiniRC() {
        return isUsedMiniRC;
    }

    public void setIsUsedMiniRC(int isUsedMiniRC) {
        this.isUsedMiniRC = isUsedMiniRC;
    }

    public int getIsAutoRoomPading() {
        return isAutoRoomPading;
    }

    public void setIsAutoRoomPading(int isAutoRoomPading) {
        this.isAutoRoomPading = isAutoRoomPading;
    }

    public String getLvl2LastMenu() {
        return lvl2LastMenu;
    }

    public void setLvl2LastMenu(String lvl2LastMenu) {
        this.lvl2LastMenu = lvl2LastMenu;
    }

    public int getIsSubscibeNotify() {
        return isSubscibeNotify;
    }

    public void setIsSubscibeNotify(int isSubscibeNotify) {
        this.isSubscibeNotify = isSubscibeNotify;
    }

    public int getIsFrontSilent() {
        return isFrontSilent;
    }

    public void setIsFrontSilent(int isFrontSilent) {
        this.isFrontSilent = isFrontSilent;
    }

    public int getRoomSceneColumn() {
        return roomSceneColumn;
    }

    public void setRoomSceneColumn(int roomSceneColumn) {
        this.roomSceneColumn = roomSceneColumn;
    }

    public int getGlobalSceneColumn() {
        return globalSceneColumn;
    }

    public void setGlobalSceneColumn(int globalSceneColumn) {
        this.globalSceneColumn = globalSceneColumn;
    }

    public int getIsTouchSound() {
        return isTouchSound;
    }

    public void setIsTouchSound(int isTouchSound) {
        this.isTouchSound = isTouchSound;
    }

    public int getHomeRoomColumn() {
        return homeRoomColumn;
    }

    public void setHomeRoomColumn(int homeRoomColumn) {
        this.homeRoomColumn = homeRoomColumn;
    }

    public String getGestureCipher() {
        return gestureCipher;
    }

    public void setGestureCipher(String gestureCipher) {
        this.gestureCipher = gestureCipher;
    }

    public int getAutoOpenWhenOpenRC() {
        return autoOpenWhenOpenRC;
    }

    public void setAutoOpenWhenOpenRC(int autoOpenWhenOpenRC) {
        this.autoOpenWhenOpenRC = autoOpenWhenOpenRC;
    }
}
