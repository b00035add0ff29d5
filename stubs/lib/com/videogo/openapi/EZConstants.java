/*
 * Stand-in for the Ezviz open SDK's com.videogo.openapi.EZConstants: PTZ commands and actions,
 * and the video levels.
 */
package com.videogo.openapi;

public class EZConstants {

    public enum EZPTZCommand {
        EZPTZCommandUp(0), EZPTZCommandDown(1), EZPTZCommandLeft(2), EZPTZCommandRight(3);

        /** The direction number of the open API. */
        private final int direction;

        EZPTZCommand(int direction) {
            this.direction = direction;
        }

        public int getDirection() {
            return direction;
        }
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }

    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0), VIDEO_LEVEL_BALANCED(1), VIDEO_LEVEL_HD(2), VIDEO_LEVEL_SUPERCLEAR(3);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }
}
