/*
 * Parameterless request whose constructor passes true to setNeedCache.
 */
package com.qq.ac.android.http.api;

public class SubjectDetailRequest extends ApiRequest{
	private static final long serialVersionUID = 1L;

    /**
     * 专题
     */
    public SubjectDetailRequest() {
        super();
        setNeedCache(true);
    }

}
