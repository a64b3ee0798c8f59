/*
 * Paged response holding three HomepageDetailV2.Comic groups, hot, vip and rise, which the getters
 * unwrap to their ComicContent lists.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.bean.HomepageDetailV2;

import java.util.List;

public class RecommendIntelligenceResponse extends BasePageApiResponse {

    private static final long serialVersionUID = 1L;

    private HomepageDetailV2.Comic hot;
    private HomepageDetailV2.Comic vip;
    private HomepageDetailV2.Comic rise;

    /**
     * Gives null when the group is null, its list is null, or the list is empty, so a hot.data of
     * size 0 yields null; callers need only a null test.
     */
    public List<HomepageDetailV2.ComicContent> getHot() {
        if (hot == null || hot.data == null || hot.data.size() == 0) {
            return null;
        } else {
            return hot.data;
        }
    }

    /**
     * Follows the same null rule as getHot, applied to vip.
     */
    public List<HomepageDetailV2.ComicContent> getVip() {
        if (vip == null || vip.data == null || vip.data.size() == 0) {
            return null;
        } else {
            return vip.data;
        }
    }

    /**
     * Follows the same null rule as getHot, applied to rise.
     */
    public List<HomepageDetailV2.ComicContent> getRise() {
        if (rise == null || rise.data == null || rise.data.size() == 0) {
            return null;
        } else {
            return rise.data;
        }
    }
}
