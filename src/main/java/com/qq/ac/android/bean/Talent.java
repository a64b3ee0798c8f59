/*
 * Serializable holder for a certified-plan user's public profile fields, all kept as strings.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

/**
 * 认证计划用户信息
 */
public class Talent implements Serializable {
    /**
     * A fixed version id lets serialized instances stay readable across compatible class changes.
     */
    private static final long serialVersionUID = 1L;

    //昵称
    public String nickname;
    //qq号
    public String host_qq;
    //qq头像id
    public String qqhead;
    public String picture;
    //认证名称
    public String authentication;
}
