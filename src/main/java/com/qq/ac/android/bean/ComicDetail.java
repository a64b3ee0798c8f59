/*
 * Serializable holder of one img_infos list of Picture, which getImageInfos returns as-is.
 */
package com.qq.ac.android.bean;

import java.io.Serializable;
import java.util.List;

public class ComicDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<Picture> img_infos;

    public List<Picture> getImageInfos() {
        return img_infos;
    }
}
