/*
 * Serializable bean extending JumpType that carries md5, download, a Comic and a module_adpos
 * value.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Gachapon extends JumpType implements Serializable {

    public String md5;
    public String download;
    public Comic comic;
    @SerializedName("module_adpos")
    public String moduleAdpos;
}
