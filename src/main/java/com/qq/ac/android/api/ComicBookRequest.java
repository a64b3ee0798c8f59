/*
 * Comic detail request sending comic_id, timestamp, uin and st. Unlike most requests here, it
 * leaves caching at the ApiRequest default.
 */
package com.qq.ac.android.api;

/**
 *
 * 漫画详情
 */
public class ComicBookRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "comic_id")
  String comicId;
  @ApiField(paramName = "timestamp")
  String timestamp;
  @ApiField(paramName = "uin")
  String uin;
  @ApiField(paramName = "st")
  String st;

  public ComicBookRequest(String comicId, String timestamp, String uin, String st) {
    super();
    this.comicId = comicId;
    this.timestamp = timestamp;
    this.uin = uin;
    this.st = st;
  }
}
