/*
 * Feedback submission request: the constructor passes false to the inherited setNeedCache, then
 * stores six strings, each tagged with an @ApiField parameter name.
 */
package com.qq.ac.android.http.api;

/**
 * 反馈接口请求
 *
 */
public class FeedbackRequest extends ApiRequest {
    private static final long serialVersionUID = 1L;

    @ApiField(paramName = "title")
    String title;

    @ApiField(paramName = "content")
    String content;

    @ApiField(paramName = "uin")
    String uin;

    @ApiField(paramName = "phone_num")
    String phone_num;

    @ApiField(paramName = "client_info")
    String client_info;

    @ApiField(paramName = "client_type")
    String client_type;

    /**
     * Every argument is stored as given; null is accepted and not checked.
     */
    public FeedbackRequest(String title, String content, String uin, String phone_num, String client_info,
            String client_type) {
        super();
        setNeedCache(false);
        this.title = title;
        this.content = content;
        this.uin = uin;
        this.phone_num = phone_num;
        this.client_info = client_info;
        this.client_type = client_type;
    }

}
