package com.qq.ac.android.api.data;

import java.io.Serializable;

/**
 * A notice of the home page: its title and the page it links to.
 */
public class Notice implements Serializable {
  private static final long serialVersionUID = 1L;
  private String title;
  private String url;

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }
}
