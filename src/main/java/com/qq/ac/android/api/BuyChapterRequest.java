/*
 * Parameters for buying chapters of one comic, sent as uin, comic_id, chapterId_list, skey, st and
 * pf; the constructor calls setNeedCache(false) before storing them.
 */
package com.qq.ac.android.api;

/**
 * 订阅章节请求参数定义
 * 
 */
public class BuyChapterRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "uin")
  String uin;
  @ApiField(paramName = "comic_id")
  String comicId;
  /**
   * All chapter ids travel in this single string, which is stored exactly as passed, with no
   * joining or checking.
   */
  @ApiField(paramName = "chapterId_list")
  String chapterIdList;
  @ApiField(paramName = "skey")
  String skey;
  @ApiField(paramName = "st")
  String st;
  @ApiField(paramName = "pf")
  String pf;

  public BuyChapterRequest(String uin, String comicId, String chapterIdList, String skey, String st, String pf) {
    super();
    setNeedCache(false);
    this.uin = uin;
    this.comicId = comicId;
    this.chapterIdList = chapterIdList;
    this.skey = skey;
    this.st = st;
    this.pf = pf;
  }
}
