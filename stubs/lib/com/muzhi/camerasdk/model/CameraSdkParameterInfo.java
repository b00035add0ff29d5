// Stand-in for the CameraSDK photo picker (com.muzhi.camerasdk, not served here): the request to the
// picker and, on return, the paths of the picked images. It travels as the Serializable extra
// "extra_camerasdk_parameter" both ways.
package com.muzhi.camerasdk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CameraSdkParameterInfo implements Serializable {
    public static final String EXTRA_PARAMETER = "extra_camerasdk_parameter";

    private boolean single_mode;
    private boolean show_camera;
    private boolean croper_image;
    private boolean filter_image;
    private ArrayList<String> image_list = new ArrayList<String>();

    public void setSingle_mode(boolean single_mode) {
        this.single_mode = single_mode;
    }

    public boolean isSingle_mode() {
        return single_mode;
    }

    public void setShow_camera(boolean show_camera) {
        this.show_camera = show_camera;
    }

    public void setCroper_image(boolean croper_image) {
        this.croper_image = croper_image;
    }

    public void setFilter_image(boolean filter_image) {
        this.filter_image = filter_image;
    }

    public ArrayList<String> getImage_list() {
        return image_list;
    }

    public void setImage_list(ArrayList<String> image_list) {
        this.image_list = image_list;
    }
}
