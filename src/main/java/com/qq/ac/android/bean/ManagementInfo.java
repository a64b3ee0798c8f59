/*
 * Carries one url that only this package can set and getUrl reads.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class ManagementInfo implements Serializable{

    String url;

    public String getUrl(){
        return url;
    }
}
