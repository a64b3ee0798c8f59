/*
 * Paged response whose getList returns the QQInfo list held inside data.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.FriednListMsgInfo;
import com.qq.ac.android.bean.QQInfo;

import java.util.List;

public class FriendListResponse extends BasePageApiResponse {
    private static final long serialVersionUID = 1L;

    public FriednListMsgInfo data;

    /**
     * Returns null instead of throwing when data is unset, and uin_list itself may also be null.
     */
    public List<QQInfo> getList() {
        if (data == null) {
            return null;
        }

        return data.uin_list;
    }
}
