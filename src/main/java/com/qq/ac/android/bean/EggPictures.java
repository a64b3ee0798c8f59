/*
 * Describes one gachapon picture by its id, image URL and obtained state.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;

public class EggPictures implements Serializable {
    private static final long serialVersionUID = 1L;

    public int status;  //每个扭蛋图片的状态信息  1為已獲得过，2為未获得
    public int g_id; //扭到图片的id
    public String img_url;//扭蛋图片的图片信息
}
