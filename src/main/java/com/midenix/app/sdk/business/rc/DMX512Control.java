/*
 * Controls a DMX512 color light. Color setting and reading go through MGLightService. Saved color
 * themes go through MGRCService as favorite groups keyed by the device's uid and rccode. Each
 * saved theme holds one action whose send code is an instruction string carrying red, green and
 * blue. getDMX512ColorByGroup reverses this by parsing the first action back through Instruction
 * and CRMDevice. Both the device buffer and the RGB buffer are watched, so either kind of update
 * reaches the status listener.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.bo.DMX512Color;
import com.midenix.app.sdk.business.MGLightService;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFavoriteAction;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;

import java.util.ArrayList;
import java.util.List;

public class DMX512Control extends BaseRCControl {

    private final String SYSTEM_LISTENER_KEY = "_controller_dmx512_listener_" + Math.random();

    private final String SYSTEM_RGB_LISTENER_KEY = "_controller_GRB_dmx512_listener_" + Math.random();


    private MGLightService lightService = new MGLightService();
    private MGRCService rcService = new MGRCService();

    public DMX512Control(AppDevice dev) {
        super(dev);
    }

    @Override
    protected void addListeners(IDeviceListner deviceListner) {
        if (getCom() != null) {
            getCom().addDeviceListener(SYSTEM_LISTENER_KEY, deviceListner);
            getCom().addRGBListener(SYSTEM_RGB_LISTENER_KEY, deviceListner);
        }
    }

    @Override
    protected void removeListeners() {
        if (getCom() != null) {
            getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
            getCom().removeRGBListener(SYSTEM_RGB_LISTENER_KEY);
        }
    }

    /**
     * Arguments are red, green, blue in that order, which differs from the letter order in the
     * method name.
     */
    public void setGRBColor(int red, int green, int blue) {
        lightService.setDMX512RGBColor(device, red, green, blue);
    }


    public void setRGBColor(String colorRGB) {
        lightService.setDMX512RGBColor(device, colorRGB);
    }

    public DMX512Color getDMX512Color() {
        return lightService.getDMX512Color(device);
    }


    public String getDMX512HexColorString() {
        return lightService.getDMX512HexColorString(device);
    }

    /**
     * *****************************************DMX512收藏主题 Start***************************************
     */


    public void saveFavoriteColorGroup(String groupName, DMX512Color color) {
        // The group is tied to this device by rccode and uid, the same pair getFavoriteColorGroups
        // passes when loading.
        AppRCFavoriteGroup favoriteGroup = new AppRCFavoriteGroup();
        favoriteGroup.setGroupName(groupName);
        favoriteGroup.setRccode(device.getRccode());
        favoriteGroup.setUid(device.getUid());
        List<AppFavoriteAction> actions = new ArrayList<AppFavoriteAction>();
        // Each group holds exactly one action, and getDMX512ColorByGroup reads only the first, so
        // this color must stay at index 0.
        AppFavoriteAction action = translateColorToAction(color);

        actions.add(action);
        favoriteGroup.setActions(actions);

        rcService.saveFavoriteGroup(favoriteGroup);

    }


    public List<AppRCFavoriteGroup> getFavoriteColorGroups() {
        return rcService.loadRCFavoriteGroups(device.getUid(), device.getRccode());
    }


    public void deleteFavoriteColorGroup(int groupId) {
        rcService.deleteFavoriteGroupById(groupId);
    }

    /**
     * 设置主题
     *
     * @param groupId 收藏主题ID
     */
    public void triggerColorGroup(int groupId) {
        rcService.triggerFavoriteGroupById(groupId);
    }


    protected AppFavoriteAction translateColorToAction(DMX512Color color) {
        AppFavoriteAction action = new AppFavoriteAction();
        // Red, green and blue fill the last three slots. getDMX512ColorByGroup reads them back as
        // getD5, getD6 and getD7, so the order here and there must stay in step.
        Instruction instruction = new Instruction(112, device.getFloorid(), device.getRoomid(), device.getDevice(), color.getRed(), color.getGreen(), color.getBlue());

        action.setRccode(device.getRccode());
        action.setActionType(0);
        action.setSendCode(instruction.getInstructionString());
        return action;
    }

    public DMX512Color getDMX512ColorByGroup(AppRCFavoriteGroup favoriteGroup) {


        DMX512Color color = new DMX512Color();
        // An empty action list returns a freshly constructed DMX512Color instead of null.
        if (favoriteGroup.getActions().size() > 0) {
            AppFavoriteAction action = favoriteGroup.getActions().get(0);
            // Parses the stored string back into an instruction; a send code not produced by
            // translateColorToAction gives whatever values sit in those slots.
            Instruction ins = new Instruction(action.getSendCode());
            CRMDevice crmDevice = new CRMDevice(ins);

            color.setRed(crmDevice.getD5());
            color.setGreen(crmDevice.getD6());
            color.setBlue(crmDevice.getD7());

        }
        return color;
    }

    /**
     * *****************************************DMX512收藏主题 End*****************************************
     */
}
