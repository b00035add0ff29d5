/*
 * The application layer of the door intercom, between the SDK's application and the app's
 * TApplication. initApplication() is called by TApplication once consent is given; it is where
 * the intercom's media layer starts (intercom issue).
 */
package com.belvalix.mobile.smartplussdk;

import com.midenix.app.sdk.SDKApplication;

public class BellApplication extends SDKApplication {

    //初始化门铃对讲
    public void initApplication() {
    }
}
