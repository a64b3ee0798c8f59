/*
 * Declares the paged payload of a reply list: total sits in a public field, and the reply list is
 * private and read through getList().
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.ReplyInfo;

import java.util.ArrayList;

public class ReplyInfoListResponse extends TeltaNixPagingResponse<ReplyInfoListResponse.ReplyInfoListData> {

    private static final long serialVersionUID = 1L;

    public class ReplyInfoListData extends PagingData {

        public int total;

        private ArrayList<ReplyInfo> list;

        public ArrayList<ReplyInfo> getList() {
            return list;
        }
    }
}
