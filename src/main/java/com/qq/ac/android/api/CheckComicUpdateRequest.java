/*
 * Polling request for comic updates: the ids are merged into one pipe-separated parameter, sent
 * alongside the client version, and caching is switched off.
 */
package com.qq.ac.android.api;

import com.google.common.base.Joiner;

import java.util.Collection;

/**
 * 轮询接口，获取动漫更新的数据
 * 
 */
public class CheckComicUpdateRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  /**
   * Guava Joiner turns ["a", "b"] into "a|b" and an empty collection into an empty string, but
   * throws NullPointerException if any element is null.
   */
  private static final Joiner ID_JOINER = Joiner.on('|');
  @ApiField(paramName = "comic_id_seqno_list")
  String comic_id_seqno_list;
  @ApiField(paramName = "local_version")
  String local_version;

  public CheckComicUpdateRequest(Collection<String> comic_id_seqno_list, String local_version) {
    super();
    setNeedCache(false);
    this.comic_id_seqno_list = ID_JOINER.join(comic_id_seqno_list);
    this.local_version = local_version;
  }
}
