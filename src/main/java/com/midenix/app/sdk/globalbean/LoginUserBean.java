/*
 * Pairs an AppSimpleUser and an AppUser in one object. Both are null until set, and each setter
 * stores the reference it is given.
 */
package com.midenix.app.sdk.globalbean;

import com.midenix.app.sdk.userbean.AppUser;

public class LoginUserBean {
   private AppSimpleUser simpleUser;
    private AppUser appUser;

    public AppSimpleUser getSimpleUser() {
        return simpleUser;
    }

    public void setSimpleUser(AppSimpleUser simpleUser) {
        this.simpleUser = simpleUser;
    }

    public AppUser getAppUser() {
        return appUser;
    }

    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
    }
}
