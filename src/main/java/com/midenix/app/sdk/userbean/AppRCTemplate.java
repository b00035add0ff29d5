/*
 * Holds one remote-control layout as plain data: a name and code string, single keys bound to the
 * up, down, left, right, ok, menu, home and back gestures, and three lists of keys for the header,
 * footer and key panel. A key panel column count sits beside the panel list. Nothing here derives
 * a value or checks input; callers fill it through the setters and read it back through the
 * getters.
 */
package com.midenix.app.sdk.userbean;

import java.io.Serializable;
import java.util.List;

/**
 * 遥控器模板
 */
public class AppRCTemplate implements Serializable{
    /**
     * Each gesture field holds one key or null; with no constructor, every gesture starts as null
     * until its setter is called.
     */
    private AppRCKey gestureUp;
    private AppRCKey gestureDown;
    private AppRCKey gestureLeft;
    private AppRCKey gestureRight;
    /**
     * The three lists are stored and returned as the same references the caller passes in, so
     * changing a list held outside also changes this template.
     */
    private List<AppRCKey> headerButtons;
    private List<AppRCKey>  footerButtons;
    private String rccode;
    /**
     * Starts at 0 and is never checked, so zero or negative counts are kept as given.
     */
    private int keypanelColumns;
    /**
     * No method ties this list's size to the column count; any number of keys is accepted.
     */
    private List<AppRCKey> keypanelButtons;
    private AppRCKey gestureOk;
    private AppRCKey gestureMenu;
    private AppRCKey gestureHome;

    private AppRCKey gestureBack;
    /**
     * Together with rccode, the only plain-text fields; both start null.
     */
    private String rcname;


    public AppRCKey getGestureUp() {
        return gestureUp;
    }

    public void setGestureUp(AppRCKey gestureUp) {
        this.gestureUp = gestureUp;
    }

    public AppRCKey getGestureRight() {
        return gestureRight;
    }

    public void setGestureRight(AppRCKey gestureRight) {
        this.gestureRight = gestureRight;
    }

    public AppRCKey getGestureOk() {
        return gestureOk;
    }

    public void setGestureOk(AppRCKey gestureOk) {
        this.gestureOk = gestureOk;
    }

    public AppRCKey getGestureDown() {
        return gestureDown;
    }

    public void setGestureDown(AppRCKey gestureDown) {
        this.gestureDown = gestureDown;
    }

    public AppRCKey getGestureHome() {
        return gestureHome;
    }

    public void setGestureHome(AppRCKey gestureHome) {
        this.gestureHome = gestureHome;
    }

    public AppRCKey getGestureBack() {
        return gestureBack;
    }

    public void setGestureBack(AppRCKey gestureBack) {
        this.gestureBack = gestureBack;
    }

    public AppRCKey getGestureLeft() {
        return gestureLeft;
    }

    public void setGestureLeft(AppRCKey gestureLeft) {
        this.gestureLeft = gestureLeft;
    }

    public int getKeypanelColumns() {
        return keypanelColumns;
    }

    public void setKeypanelColumns(int keypanelColumns) {
        this.keypanelColumns = keypanelColumns;
    }

    public String getRccode() {
        return rccode;
    }

    public void setRccode(String rccode) {
        this.rccode = rccode;
    }

    public AppRCKey getGestureMenu() {
        return gestureMenu;
    }

    public void setGestureMenu(AppRCKey gestureMenu) {
        this.gestureMenu = gestureMenu;
    }

    public List<AppRCKey> getFooterButtons() {
        return footerButtons;
    }

    public void setFooterButtons(List<AppRCKey> footerButtons) {
        this.footerButtons = footerButtons;
    }

    public List<AppRCKey> getKeypanelButtons() {
        return keypanelButtons;
    }

    public void setKeypanelButtons(List<AppRCKey> keypanelButtons) {
        this.keypanelButtons = keypanelButtons;
    }

    public List<AppRCKey> getHeaderButtons() {
        return headerButtons;
    }

    public void setHeaderButtons(List<AppRCKey> headerButtons) {
        this.headerButtons = headerButtons;
    }

    public String getRcname() {
        return rcname;
    }

    public void setRcname(String rcname) {
        this.rcname = rcname;
    }
}
