/*
 * Holds the login name, password and phone number of the current user. getUserName reads the
 * app-wide instance held by UlifeplusApp and returns null when none is set.
 */
package com.zaldefen.ulifeplus.entity;

import com.zaldefen.ulifeplus.UlifeplusApp;

public class UserInfo {
    public static final String DEFAULT_USER_NAME = "exampleuser";
    public String userName;
    public String psw;
    public String mobileCN;

    @Override
    public String toString() {
        return "UserInfo{" +
                "userName='" + userName + '\'' +
                ", psw='" + psw + '\'' +
                ", mobileCN='" + mobileCN + '\'' +
                '}';
    }
    public static String getUserName(){
        UserInfo userInfo = UlifeplusApp.instance.userInfo;
        return userInfo == null ?  null : userInfo.userName;
    }
}
