/*
 * Shows a topic-type count and a list of IndoorsyListResponse.TagInfo entries.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.httpresponse.IndoorsyListResponse;

import java.util.ArrayList;

public interface ISuperTopicType {

    void showTopicTypeCount(int count);

    void showTagList(ArrayList<IndoorsyListResponse.TagInfo> tagList);
}
