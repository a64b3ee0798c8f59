package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.EggPictures;

import java.util.ArrayList;

public class EggPicturesResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    /**
     * List payload; may be null or empty, and neither case is replaced.
     */
    public ArrayList<EggPictures> data;
}
