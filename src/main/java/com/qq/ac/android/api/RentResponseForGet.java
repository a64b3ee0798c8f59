/*
 * Result of a rent query holding a book list and a separate total count that need not match the
 * list size.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.api.data.ComicBook;

import java.util.List;

public class RentResponseForGet extends ApiResponse {

    private static final long serialVersionUID = 1L;

    private List<ComicBook> data;

    private int count;// 租借商品总数

    public List<ComicBook> getComicBooks() {
        return data;
    }

    public int getCount() {
        return count;
    }

}
