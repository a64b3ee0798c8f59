/*
 * Holds a user's uin, head, nickname and last login time, all as strings.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class QQInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String uin;
    public String qq_head;
    public String nick_name;
    public String last_login_time;//	最后登录时间
}
