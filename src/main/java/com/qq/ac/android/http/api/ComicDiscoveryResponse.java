/*
 * Paged reply holding discovery comic books in data, which getDiscoveryComicBooks returns
 * directly; the empty public constructor allows creating it without arguments.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.DiscoveryComicBook;

import java.util.List;

public class ComicDiscoveryResponse extends BasePageApiResponse {

  private static final long serialVersionUID = 1L;

  private List<DiscoveryComicBook> data;

  public ComicDiscoveryResponse() {
  }

  public List<DiscoveryComicBook> getDiscoveryComicBooks() {
    return data;
  }

}
