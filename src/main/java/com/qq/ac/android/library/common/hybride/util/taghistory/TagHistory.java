/*
 * Builds the tag-history JSON for the hybrid page. getTagHistoryList reads stored tag ids from
 * TagHistoryFacade and, when the user is logged in, fetches their details in one GET request.
 * After a successful reply it deletes stored ids that got no details and turns the rest into a
 * "taglist" array of at most maxCount entries. No state is kept between calls.
 */
package com.qq.ac.android.library.common.hybride.util.taghistory;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoData;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoDetail;
import com.qq.ac.android.bean.httpresponse.TagHistoryInfoResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.TagHistoryFacade;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class TagHistory {

    public final String TAG = "TagHistory";
    // Maximum number of tags put into the resulting list
    public final int maxCount = 20;


    /**
     * Each id is followed by "|", so ["7","9"] gives "7|9|" and a null or empty list gives "".
     */
    public final String joinTagIds(ArrayList<String> tags) {
        StringBuilder tagInfo = new StringBuilder();
        if (tags != null) {
            for (String s : tags) {
                tagInfo.append(s).append("|");
            }
        }

        String tagIds = tagInfo.toString();
        Intrinsics.checkNotNullExpressionValue(tagIds, "tagInfo.toString()");
        return tagIds;
    }

    /**
     * Walks tagsList in order, keeping only ids that have a detail in tagInfoMap, and returns null
     * rather than an empty object when none match.
     */
    public final JSONObject convertToJson(final ArrayList<String> tagsList,
                                          final HashMap<String, TagHistoryInfoDetail> tagInfoMap) {

        JSONArray tagArrayInfo = new JSONArray();
        if (tagsList != null) {
            int i = 0;
            for (String it : tagsList) {
                TagHistoryInfoDetail tagDetail = null;
                if (tagInfoMap != null) {
                    tagDetail = tagInfoMap.get(it);
                }

                if (tagDetail != null) {
                    JSONObject outInfo = new JSONObject();
                    outInfo.put("pic", tagDetail.getPic());
                    outInfo.put("icon", tagDetail.getIcon());
                    outInfo.put("tag_id", tagDetail.getTagId());
                    outInfo.put("tag_type", tagDetail.getTagType());
                    outInfo.put("title", tagDetail.getTitle());
                    outInfo.put("user_count_text", tagDetail.getUserCountText());

                    // i counts only tags that produced an entry, so positions 0 to 19 fill
                    // consecutively; later matching tags are built but dropped.
                    if (i < maxCount) {
                        tagArrayInfo.set(i++, outInfo);
                    }
                }
            }
        }

        JSONObject result = null;
        if (!tagArrayInfo.isEmpty()) {
            result = new JSONObject();
            result.put("taglist", tagArrayInfo);
        }
        LogUtil.d(TAG, "convertToJson  tagArrayInfo size = " + tagArrayInfo.size());
        return result;
    }

    /**
     * Returns null when nothing is stored, the user is logged out, the request fails, or no stored
     * tag has details.
     */
    public final JSONObject getTagHistoryList() {
        JSONObject result = null;
        ArrayList<String> srcTagData = TagHistoryFacade.INSTANCE.getTagHistory();
        LogUtil.d(TAG, "getTagHistoryList srcTagData  = " + srcTagData);
        if (srcTagData != null) {
            Pair<Boolean, HashMap<String, TagHistoryInfoDetail>> returnData = requestTagInfo(
                    srcTagData);

            // Pruning runs only on a successful reply; on failure the stored history is left
            // untouched.
            if (returnData.getFirst()) {
                clearInvalidTags(srcTagData, returnData.getSecond());
                result = convertToJson(srcTagData, returnData.getSecond());
            }
        }
        return result;
    }


    /**
     * Pairs a success flag with the id-to-detail map from the reply; when logged out, no request
     * is sent and the pair is (false, null).
     */
    public final Pair<Boolean, HashMap<String, TagHistoryInfoDetail>> requestTagInfo(
            final ArrayList<String> tags) {

        boolean isSuccess = false;
        HashMap<String, TagHistoryInfoDetail> data = null;
        if (LoginManager.INSTANCE.isLogin()) {

            String tagIds = joinTagIds(tags);
            String baseInfoMapUrl = RequestHelper
                    .getRequestUrl("CommunityTag/baseInfoMap", MapsKt.mapOf(TuplesKt.to("tag_ids", tagIds)));
            try {
                TagHistoryInfoResponse response = RequestHelper
                        .httpGet(baseInfoMapUrl, TagHistoryInfoResponse.class);
                // A null response counts as failure; otherwise the response's own flag decides,
                // whether or not data is present.
                isSuccess = response != null ? response.isSuccess() : false;
                TagHistoryInfoData tagData;
                data = response != null && (tagData = response.getData()) != null ? tagData
                        .getBaseInfoMap() : null;

            } catch (Exception e) {
                // Exceptions are swallowed, so the caller just sees a false flag, with data still
                // null if the failure came before it was set.
                e.printStackTrace();
                isSuccess = false;
            }
        }

        return new Pair<>(isSuccess, data);
    }

    /**
     * Removes from storage every id in tagsList lacking an entry in tagInfoMap, leaving tagsList
     * itself unchanged; a null map removes every listed id.
     */
    public final void clearInvalidTags(final ArrayList<String> tagsList,
                                       final HashMap<String, TagHistoryInfoDetail> tagInfoMap) {
        if (tagsList == null) {
            return;
        }
        for (String it : tagsList) {
            TagHistoryInfoDetail tagInfo = null;
            if (tagInfoMap != null) {
                tagInfo = tagInfoMap.get(it);
            }

            if (tagInfo == null) {
                TagHistoryFacade.INSTANCE.removeTag(it);
                LogUtil.d(TAG, "updateTagInfoDB clear tag  =" + it);
            }
        }
    }
}
