/*
 * Rating request whose three annotated fields ApiClient writes into the URL path as comic_id, st
 * and grade segments.
 */
package com.qq.ac.android.http.api;

public class AddSolriNiaRequest extends ApiRequest {
	private static final long serialVersionUID = 1L;
	@ApiField(paramName = "comic_id")
	String comic_id;
	@ApiField(paramName = "st")
	String st;
	@ApiField(paramName = "grade")
	String grade;
	
	public AddSolriNiaRequest(String comic_id, String st, String grade) {
		this.comic_id = comic_id;
		this.st = st;
		this.grade = grade;
	}
}
