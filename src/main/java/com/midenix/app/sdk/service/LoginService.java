package com.midenix.app.sdk.service;

import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.rpc.APIService;

public class LoginService {

    private APIService apiService;
    private String userName;
    private String password;

    public LoginService() {
        apiService = APIService.getInstance();
    }

    public static boolean isLocalUser(String userName){
        if (userName == null){
            return false;
        }
        if (userName.startsWith("lc@")){
            return true;
        }
        return false;
    }

    public void loginCloud(String userName,String password,final IRequestCallBack callBack){
        this.userName = userName;
        this.password = password;
        apiService.login(userName,password,callBack);
    }

    public void loadUserInfo(final IRequestCallBack callBack){
        if (apiService != null) {
            apiService.apiGet("/imagichome/api/v1/user/detail", callBack);
        }
    }


    public void logoutFromCloud(final IRequestCallBack callBack){
        if (apiService != null) {
            apiService.apiGet("/imagichome/security/signout", callBack);
        }
    }
}
