/*
 * Paged reply holding the comic class list in data, which getComicClass returns directly.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.ComicClass;

import java.util.ArrayList;

public class ComicClassResponse extends BasePageApiResponse {

  private static final long serialVersionUID = 1L;

  private ArrayList<ComicClass> data;

  public ArrayList<ComicClass> getComicClass() {
    return data;
  }

}
