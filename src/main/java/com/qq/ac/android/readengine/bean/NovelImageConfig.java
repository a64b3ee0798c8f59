/*
 * Serializable holder for a list of NovelImage entries, null until it is assigned.
 */
package com.qq.ac.android.readengine.bean;

import com.qq.ac.android.readengine.widget.page.NovelImage;

import java.io.Serializable;
import java.util.List;

public class NovelImageConfig implements Serializable {
    public List<NovelImage> data;
}
