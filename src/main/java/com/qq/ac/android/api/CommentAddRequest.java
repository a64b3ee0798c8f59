/*
 * Request posting comment content for a comic together with the numeric user id, the st ticket and
 * the nickname. The uid field goes out under the parameter name uin, and no argument is checked.
 */
package com.qq.ac.android.api;

public class CommentAddRequest extends ApiRequest {

	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "uin")
	long uid;
	@ApiField(paramName = "st")
	String ticket;
	@ApiField(paramName = "nickName")
	String nickName;
	@ApiField(paramName = "comic_id")
	String comicId;
	@ApiField(paramName = "content")
	String content;

	public CommentAddRequest(long uid, String ticket, String nickName, String comicId, String content) {
		this.uid = uid;
		this.ticket = ticket;
		this.nickName = nickName;
		this.comicId = comicId;
		this.content = content;
	}
}
