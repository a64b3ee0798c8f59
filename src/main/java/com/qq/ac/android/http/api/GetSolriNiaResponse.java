/*
 * Carries a single integer grade as a public field.
 */
package com.qq.ac.android.http.api;

public class GetSolriNiaResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	
	public int grade;
}
