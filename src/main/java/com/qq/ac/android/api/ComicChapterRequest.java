/*
 * Paged chapter list for one comic. It fills local_version from DeviceManager's version name and
 * keeps the base caching rule, unlike the other paged requests here.
 */
package com.qq.ac.android.api;

import com.qq.ac.android.library.manager.DeviceManager;

/**
 * 漫画章节请求
 * 
 */
public class ComicChapterRequest extends BasePageApiRequest {
  private static final long serialVersionUID = 1L;
  @ApiField(paramName = "comic_id")
  String comicId;
  @ApiField(paramName = "local_version")
  String local_version;
  @ApiField(paramName = "uin")
  String uin;
  @ApiField(paramName = "st")
  String st;
  /**
   * Page size used by the two-argument constructor: 50 instead of the base 15. It is public and
   * non-final, so changing it affects every later request.
   */
  public static int DEFAULT_SIZE = 50;    //替换分页数量

  public ComicChapterRequest(String comicId, int page) {
    // uin and st are passed as null on this path.
    this(comicId, page, DEFAULT_SIZE, null, null);
  }

  public ComicChapterRequest(String comicId, int page, int pageSize, String uin, String st) {
    super(page, pageSize);
    this.comicId = comicId;
    this.local_version = DeviceManager.getInstance().getVersionName();
    this.uin = uin;
    this.st = st;
  }
}
