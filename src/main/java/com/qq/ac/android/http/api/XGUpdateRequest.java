/*
 * Request that joins a list of ids into one '|'-separated comic_id_list, records an int action
 * type and a token, and passes false to setNeedCache.
 */
package com.qq.ac.android.http.api;

import com.qq.ac.android.library.manager.DeviceManager;

import java.util.ArrayList;

/**
 * 漫画更新时，xg的高速通道发送的请求
 *
 */
public class XGUpdateRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "comic_id_list")
    String comic_id_list;

    @ApiField(paramName = "token")
    String token;

    @ApiField(paramName = "action_type")
    int action_type;

    public XGUpdateRequest(ArrayList<String> comic_id_seqno_list, String token, int type) {
        super();
        setNeedCache(false);
        // Puts '|' only between entries: ["1","2"] gives "1|2", an empty list gives "", and a null
        // list throws at size().
        StringBuffer s = new StringBuffer();
        int size = comic_id_seqno_list.size();
        for (int i = 0; i < size; i++) {
            s.append(comic_id_seqno_list.get(i));
            if (i != size - 1) {
                s.append('|');
            }
        }
        this.comic_id_list = s.toString();
        this.token = DeviceManager.getInstance().getXgToken();
        this.action_type = type;
    }

}
