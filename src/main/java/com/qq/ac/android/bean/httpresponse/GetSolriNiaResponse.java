/*
 * Reply with a single int grade read from the key grade; it stays 0 when the key is absent.
 */
package com.qq.ac.android.bean.httpresponse;

public class GetSolriNiaResponse extends ApiResponse {
    private static final long serialVersionUID = 1L;

    public int grade;
}
