/*
 * Requests the picture lists of chapters in one comic, sending comic_id and a cid_list string as
 * given, with caching off.
 */
package com.qq.ac.android.http.api;

public class ComicChapterPictureListRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;

  @ApiField(paramName = "comic_id")
  String comicId;

  @ApiField(paramName = "cid_list")
  String cid_list;

  public ComicChapterPictureListRequest(String comicId, String cid_list){
    setNeedCache(false);
    this.comicId = comicId;
    this.cid_list = cid_list;
  }
}
