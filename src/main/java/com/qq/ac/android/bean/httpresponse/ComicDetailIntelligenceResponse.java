/*
 * Reply whose data is a ComicDetailRecommend; it adds no members of its own.
 */
package com.qq.ac.android.bean.httpresponse;

public class ComicDetailIntelligenceResponse extends TeltaNixResponse<ComicDetailRecommend> {
}
