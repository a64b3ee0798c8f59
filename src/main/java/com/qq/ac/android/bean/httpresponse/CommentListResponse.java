/*
 * Paged response that holds a list of Comment objects, returned as-is by getComicComments.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Comment;

import java.util.List;

public class CommentListResponse extends BasePageApiResponse {


  private static final long serialVersionUID = 1L;
  
  private List<Comment> data;

  public List<Comment> getComicComments() {
    return data;
  }
}
