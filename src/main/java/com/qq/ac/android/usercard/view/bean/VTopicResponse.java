/*
 * Paging reply for a user's topics; getList unwraps the topic list from the paging data and
 * returns null when the reply carries no data.
 */
package com.qq.ac.android.usercard.view.bean;

import com.qq.ac.android.bean.Topic;
import com.qq.ac.android.bean.httpresponse.TeltaNixPagingResponse;
import com.qq.ac.android.bean.httpresponse.PagingData;

import java.util.List;

public class VTopicResponse extends TeltaNixPagingResponse<VTopicResponse.VTopicData> {

    private static final long SERIAL_VERSION_U_I_D = 1L;

    public List<Topic> getList() {
        return getData() == null ? null : getData().list;
    }

    class VTopicData extends PagingData {

        public List<Topic> list;
    }
}
