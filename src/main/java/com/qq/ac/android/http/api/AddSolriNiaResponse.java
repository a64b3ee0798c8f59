/*
 * Has no fields of its own; ApiConfig maps User/addGrade replies to it.
 */
package com.qq.ac.android.http.api;

public class AddSolriNiaResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
}
