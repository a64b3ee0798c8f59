/*
 * Application-wide string constants; as interface fields they are all implicitly static and final,
 * even those declared without final.
 */
package com.qq.ac.android.constant;

public interface AppConstant {
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String USER_LOGOUT = "USER_LOGOUT";
    public static final String CLIENT_VERSION_NAME = "0.1";    // 客户端版本号
    public static final String CHECK_UPDATE_TYPE_AUTO = "auto";
    
}
