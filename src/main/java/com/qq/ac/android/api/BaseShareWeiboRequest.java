/*
 * Shared form for the two weibo share requests. It stores the token, comic id, chapter id and text
 * as the token, id, cid and content parameters, and switches caching off for every instance.
 */
package com.qq.ac.android.api;

/**
 * 分享到新浪微博/腾讯腾讯微薄接口表单参数定义
 * 
 */
public abstract class BaseShareWeiboRequest extends ApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "token")
  String authToken;
  @ApiField(paramName = "id")
  String comicId;
  @ApiField(paramName = "cid")
  String chapterId;
  @ApiField(paramName = "content")
  String content;

  public BaseShareWeiboRequest(String authToken, String comicId, String chapterId, String content) {
    super();
    setNeedCache(false);
    this.authToken = authToken;
    this.comicId = comicId;
    this.chapterId = chapterId;
    this.content = content;
  }
}
