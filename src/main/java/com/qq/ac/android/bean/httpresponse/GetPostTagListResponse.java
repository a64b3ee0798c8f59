/*
 * Paged response holding a private Tag list, exposed read-only through getData with no setter.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Tag;

import java.util.ArrayList;

public class GetPostTagListResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    private ArrayList<Tag> data;

    public ArrayList<Tag> getData() {
        return data;
    }
}
