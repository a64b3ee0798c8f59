/*
 * Holds a red packet's code, its word and its event page URL.
 */
package com.qq.ac.android.bean;

public class RedpacketInfo {

    public String code;

    public String word;

    public String event_url;

}
