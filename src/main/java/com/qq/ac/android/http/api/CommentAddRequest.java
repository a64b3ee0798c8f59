/*
 * Posts a comment on one comic along with the poster's nickName and the content. It never calls
 * setNeedCache, so caching stays at the ApiRequest default.
 */
package com.qq.ac.android.http.api;

public class CommentAddRequest extends ApiRequest{
    
	private static final long serialVersionUID = 1L;
	
    /**
     * The field is named ticket but is sent as the st parameter, the same name the st fields of
     * other requests use.
     */
    @ApiField(paramName = "st")
    String ticket;
    
    @ApiField(paramName = "nickName")
    String nickName;
    
    @ApiField(paramName = "comic_id")
    String comicId;
    
    @ApiField(paramName = "content")
    String content;

    
    

    public CommentAddRequest(String ticket, String nickName, String comicId,String content) {
        this.ticket = ticket;
        this.nickName = nickName;
        this.comicId = comicId;
        this.content = content;
    }
}
