/*
 * Parameters for buying a whole comic, sent as uin, comic_id, skey, st and pf, with caching
 * switched off. Unlike BuyChapterRequest, it has no chapter list.
 */
package com.qq.ac.android.api;

/**
 * 漫画订阅请求参数定义
 * 
 */
public class BuyComicRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "uin")
  String uin;
  @ApiField(paramName = "comic_id")
  String comicId;
  @ApiField(paramName = "skey")
  String skey;
  @ApiField(paramName = "st")
  String st;
  @ApiField(paramName = "pf")
  String pf;

  public BuyComicRequest(String uin, String comicId, String skey, String st, String pf) {
    super();
    setNeedCache(false);
    this.uin = uin;
    this.comicId = comicId;
    this.skey = skey;
    this.st = st;
    this.pf = pf;
  }
}
