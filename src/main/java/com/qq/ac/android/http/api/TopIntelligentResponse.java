/*
 * Carries one TopIntelligentDetail in a public field named comic, not data.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.TopIntelligentDetail;

public class TopIntelligentResponse extends ApiResponse {

    private static final long serialVersionUID = 1L;

    public TopIntelligentDetail comic;

}
