/*
 * Paged response whose data is a plain list of CardComic items.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.CardComic;

import java.util.ArrayList;

public class WaitComicResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    public ArrayList<CardComic> data;
}
