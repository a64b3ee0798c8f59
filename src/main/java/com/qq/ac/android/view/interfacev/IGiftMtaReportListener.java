package com.qq.ac.android.view.interfacev;

/**
 * 用户送礼mta上报实现接口
 *
 */
public interface IGiftMtaReportListener {
    /**
     * 上报点击用户送礼事件
     *
     * @param type 上报的业务类型
     * @param source 上报的来源
     * @param position 上报的位置
     */
    void onGiftMtaClick(String type, String source, int position);

    /**
     * 上报曝光用户送礼事件
     *
     * @param type 上报的业务类型
     * @param source 上报的来源
     * @param position 上报的位置
     */
    void onGiftMtaExpose(String type, String source,  int position);

    /**
     * 上报用户送礼事件
     *
     * @param type 上报的业务类型
     * @param source 上报的来源
     * @param position 上报的位置
     */
    void onGiftMtaSend(String type, String source,  String position);

    /**
     * 上报取消送礼事件
     *
     * @param type 上报的业务类型
     */
    void onGiftMtaCancel(String type);

    /**
     * 上报禁止送礼事件
     *
     * @param source 上报的来源
     * @param removeType 禁止类型
     */
    void onGiftMtaReport(String type, String source,  String removeType);
}
