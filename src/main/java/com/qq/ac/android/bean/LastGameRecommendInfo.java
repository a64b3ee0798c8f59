/*
 * Adds a banner id and banner URL string to JumpType.
 */
package com.qq.ac.android.bean;

public class LastGameRecommendInfo extends JumpType{
    public String banner_id;
    public String banner_url;
}
