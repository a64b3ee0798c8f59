/*
 * Paged response holding four private HomepageDetailV2.Comic sections, each exposed through its
 * own getter as a ComicContent list.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.HomepageDetailV2;

import java.util.List;

/**
 * 智能提取推荐的数据
 *
 */
public class RecommendIntelligenceResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    private HomepageDetailV2.Comic hot;  //热度
    private HomepageDetailV2.Comic wait;  //期待
    private HomepageDetailV2.Comic vip;  //VIP
    private HomepageDetailV2.Comic rise;  //飙升

    /**
     * Folds a missing section, a missing list and an empty list into null, so callers only need to
     * test for null. A non-empty list comes back as the same instance, not a copy.
     */
    public List<HomepageDetailV2.ComicContent> getHot() {
        if (hot == null || hot.data == null || hot.data.size() == 0) {
            return null;
        } else {
            return hot.data;
        }
    }

    /**
     * Applies the same null-for-missing-or-empty rule as getHot, to the wait section.
     */
    public List<HomepageDetailV2.ComicContent> getWait() {
        if (wait == null || wait.data == null || wait.data.size() == 0) {
            return null;
        } else {
            return wait.data;
        }
    }

    /**
     * Applies the same null-for-missing-or-empty rule, to the vip section.
     */
    public List<HomepageDetailV2.ComicContent> getVip() {
        if (vip == null || vip.data == null || vip.data.size() == 0) {
            return null;
        } else {
            return vip.data;
        }
    }

    /**
     * Applies the same rule to the rise section, so an empty list returns null, not an empty list.
     */
    public List<HomepageDetailV2.ComicContent> getRise() {
        if (rise == null || rise.data == null || rise.data.size() == 0) {
            return null;
        } else {
            return rise.data;
        }
    }

}
