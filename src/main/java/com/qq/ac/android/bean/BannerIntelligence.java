/*
 * Groups a single bubble banner with a list of regular banners.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BannerIntelligence implements Serializable {
    public BannerDetail bubble;
    public ArrayList<BannerDetail> banner;
}
