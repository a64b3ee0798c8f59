/*
 * Reply holding the rank entries in data, returned by getComicRank. Unlike ComicClassResponse, it
 * extends plain ApiResponse rather than the paged base.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicRank;

import java.util.ArrayList;

public class ComicRankResponse extends ApiResponse {

  private static final long serialVersionUID = 1L;

  private ArrayList<ComicRank> data;

  public ArrayList<ComicRank> getComicRank() {
    return data;
  }

}
