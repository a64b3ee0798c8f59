/*
 * Paged request for the discovery channel list; page and page size go straight to the base class.
 */
package com.qq.ac.android.http.api;

public class ComicDiscoveryRequest extends BasePageApiRequest {
  private static final long serialVersionUID = 1L;

  public ComicDiscoveryRequest(int page, int page_size) {
    super(page, page_size);
  }
}
