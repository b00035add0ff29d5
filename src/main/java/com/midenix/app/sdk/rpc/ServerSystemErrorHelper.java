/*
 * Defines numeric result codes for server and gateway operations, and maps some of them to display
 * messages. The codes are grouped by range: 0 and -1 for success and general failure, 4100x and
 * 41010 for gateway login, and 4200x for the TCP client. Codes 1001, 404, 403 and 4040x cover
 * server user login.
 */
package com.midenix.app.sdk.rpc;

import java.util.HashMap;
import java.util.Map;

public class ServerSystemErrorHelper {

    public static Map errorMessages = new HashMap();
    //失败
    public static final int FAIL = -1;

    public static final int SUCCESS = 0;

    public static final int ACTIVECODE_USED_FAIL = 102;

    //网关登录三个验证错误( 1.网关密码错误 2.网关密码超时 3.本地用户登录错误)
    public static final int TIMEOUT_FAIL = 41001;
    public static final int SEND_INSTRUCTION_FAIL = 41002;
    public static final int VERIFY_GATEWAYPASSWORD_FAIL = 41003;
    public static final int VERIFY_GATEWAYPASSWORD_TIMEOUT = 41004;
    public static final int GATEWAY_NONETWORK_FAIL = 41005;
    public static final int LOCAL_USERLOGIN_FAIL = 41010;

    public static final int TCP_CLIENT_NONETWORK_FAIL = 42005;
    public static final int TCP_CLIENT_TIMEOUT = 42004;

    //服务器用户登录错误
    public static final int LOGIN_FAIL = 1001;
    public static final int NOTFOUND_FAIL = 404;
    public static final int AUTHORIZATION_FAIL = 403;
    public static final int NOUSER_FAIL = 40401;
    public static final int DISABLEUSER_FAIL = 40402;
    public static final int EXPIREDUSER_FAIL = 40403;
    public static final int LOCKEDUSER_FAIL = 40404;

    /**
     * Checks the code against each known constant in turn. For example, 403 returns the
     * authorization message, while 41001, 102 or any gateway or TCP code falls to the final branch
     * and returns the unknown-code text.
     */
    public static String getErrorMessage(int code){

        if(code==SUCCESS){
            return "成功";
        }
        if(code==FAIL){
            return "操作失败";
        }
        if(code==LOGIN_FAIL){
            return "服务器接口登录失败";
        }
        if(code==NOTFOUND_FAIL){
            return "没有找到服务接口";
        }
        if(code==AUTHORIZATION_FAIL){
            return "没有授权";
        }
        if(code==NOUSER_FAIL){
            return "该用户在服务器上不存在";
        }
        if(code==DISABLEUSER_FAIL){
            return "该用户账号被禁用";
        }
        if(code==EXPIREDUSER_FAIL){
            return "该服务器账号超过有效期";
        }
        if(code==LOCKEDUSER_FAIL){
            return "该服务器账号被锁定";
        }else{
            return "未知的错误编号";
        }

    }

}
