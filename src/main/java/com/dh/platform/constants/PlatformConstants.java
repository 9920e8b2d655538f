/*
 * Holds the shared status codes, message texts and login-type tags for channel integrations, on
 * top of those inherited from DHSDKConst. The init codes are what channel adapters report after
 * initialising; the Baidu adapter passes INIT_OK as the code argument of its init result.
 */
package com.dh.platform.constants;

import com.dh.DHSDKConst;

/**
 * 渠道SDK接入常量定义
 */
public class PlatformConstants extends DHSDKConst {
    public static final int INIT_FAIL = -1;
    /**
     * Zero marks success, the same code the Baidu adapter uses for successful login, pay and exit
     * results.
     */
    public static final int INIT_OK = 0;

    public static final String MSG_INIT_OK = "init ok";
    public static final String MSG_INIT_FAIL = "init fail";
    public static final String MSG_LOGIN_NULL = "login null";
    public static final String MSG_NET_NULL = "net null";
    public static final String MSG_PAY_SYSTEM_CLOSED = "充值系统已关闭";
    public static final String MSG_PLATFORM_INIT_FAIL = "fail to init platform";
    public static final String MSG_PAY_INFO_FAIL = "fail to get pay info";
    public static final String MSG_PAY_INFO_INCOMPLETE = "pay info incomplete";
    public static final String MSG_OPERATION_SUCCESS = "operation successed";
    public static final String MSG_OPERATION_FAILED = "operation_failed";
    public static final String MSG_OPERATION_COMPLETE = "operation_complete";
    public static final String MSG_USER_CANCEL = "user cancel";
    public static final String MSG_USER_CLOSE = "user close";

    public static final int DEFAULT_FLAG = 1;
    public final static String MSG_LOAD_CONFIG_OK = "load config success";
    public final static String MSG_LOAD_CONFIG_FAIL = "load config failed";
    public final static String MSG_RESTORE_CONFIG_OK = "restore config success";

    /**
     * Login type tags are fixed string identifiers, so any code that compares them depends on
     * their exact spelling and case.
     */
    public static final String LOGIN_TYPE_COMMON = "LoginType_Common";
    public static final String LOGIN_TYPE_REG = "LoginType_Reg";

    public static final String LOGIN_TYPE_QUICK_TJL = "LoginType_Quick_Tjl";
    public static final String LOGIN_TYPE_QUICK_VISITOR = "LoginType_Quick_Visitor";
    public static final String LOGIN_TYPE_QUICK_HISTORY = "LoginType_Quick_History";
    public static final String LOGIN_TYPE_BINDING = "LoginType_Binding";

    public static final String LOGIN_TYPE_KD = "LoginType_Kd";

    public static final String MSG_PAY_ERROR = "PAY ERROY";
    public static final String MSG_PAY_USER_EXIT = "PAY USER EXIT";

    /**
     * The logout messages have no paired code constant here; only init has both codes and
     * messages.
     */
    public static final String MSG_LOGOUT_OK = "login out success!";
    public static final String MSG_LOGOUT_FAIL = "login out failed!";
}
