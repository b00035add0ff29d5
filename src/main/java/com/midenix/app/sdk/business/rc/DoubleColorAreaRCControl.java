/*
 * Sends area-wide commands for two-color lighting instead of targeting a single device. It covers
 * system, floor and room open and close, plus color-scale and brightness changes scoped by a level
 * argument. Scope is expressed by zeroing the unused address fields: a system command carries
 * floor 0 and room 0, and a floor command carries room 0. It keeps an AppRoom for addressing and
 * registers no listeners itself.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.command.Instruction;
import com.midenix.core.KLWCommunicater;

public class DoubleColorAreaRCControl {

    protected AppRoom appRoom;

    protected IMGStatusListener iStatusListener;


    public DoubleColorAreaRCControl(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    /**
     * Does not use appRoom, so it still sends when the control was built with a null room.
     */
    public void openSystem() {
        if (getCom() != null) {
            Instruction instruction = new Instruction(243, 151, 0, 0, 0, 0, 0);
            getCom().asynSend(instruction);
        }
    }

    public void closeSystem() {
        if (getCom() != null) {
            Instruction instruction = new Instruction(243, 155, 0, 0, 0, 0, 0);
            getCom().asynSend(instruction);
        }
    }

    public void openFloor() {
        if (appRoom != null && getCom() != null) {
            Instruction instruction = new Instruction(243, 152, appRoom.getFloorid(), 0, 0, 0, 0);
            getCom().asynSend(instruction);
        }
    }

    public void closeFloor() {
        if (appRoom != null && getCom() != null) {
            Instruction instruction = new Instruction(243, 156, appRoom.getFloorid(), 0, 0, 0, 0);
            getCom().asynSend(instruction);
        }
    }

    public void openRoom() {
        if (appRoom != null && getCom() != null) {
            Instruction instruction = new Instruction(243, 153, appRoom.getFloorid(), appRoom.getRoomid(), 0, 0, 0);
            getCom().asynSend(instruction);
        }
    }

    public void closeRoom() {
        if (appRoom != null && getCom() != null) {
            Instruction instruction = new Instruction(243, 157, appRoom.getFloorid(), appRoom.getRoomid(), 0, 0, 0);
            getCom().asynSend(instruction);
        }
    }

    /**
     * Level 1 addresses appRoom's whole floor and level 2 that room; any other level, or a null
     * appRoom, leaves both ids 0. Example: level 2 for floor 3, room 7 sends area 3, room 7,
     * device 0, with colorScale in the fifth slot.
     */
    public void sendColorScale(int level, int colorScale) {
        if (getCom() != null) {
            int areaId = 0;
            int roomId = 0;
            if (appRoom != null && level == 1) {
                areaId = appRoom.getFloorid();
            }
            if (appRoom != null && level == 2) {
                areaId = appRoom.getFloorid();
                roomId = appRoom.getRoomid();
            }

            Instruction instruction = new Instruction(112, areaId, roomId, 0, colorScale, 0, 0);
            getCom().asynSend(instruction);
        }
    }


    /**
     * Uses the same level scoping as sendColorScale. brightScale goes in the fifth slot of the
     * same 243, 165 form that AdjustControl.openToScale sends to a single device.
     */
    public void brightnessValueChange(int level, int brightScale) {
        if (getCom() != null) {
            int areaId = 0;
            int roomId = 0;
            if (appRoom != null && level == 1) {
                areaId = appRoom.getFloorid();
            }
            if (appRoom != null && level == 2) {
                areaId = appRoom.getFloorid();
                roomId = appRoom.getRoomid();
            }

            Instruction instruction = new Instruction(243, 165, areaId, roomId, 0, brightScale, 0);
            getCom().asynSend(instruction);
        }
    }


}
