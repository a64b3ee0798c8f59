/*
 * Holds the chat's custom message business IDs and names, and builds a type string from a
 * category, business ID and version.
 */
package com.tencent.qcloud.tuikit.tuichat;

public class TUIChatCustomConstants {

    public static final int BUSINESS_ID_MESSAGE_TYPE_ANIME_CUSTOM    = 125;
    public static final int BUSINESS_ID_MESSAGE_TYPE_RESTART         = 126; // 重启

    public static final String CUSTOM_LOCAL_MESSAGE_SEND_GIFT                   = "custom_local_message_send_gift";
    public static final String BUSINESS_ID_VIRTUAL_CHAT                         = "animeChatSystemMessage";


    // custom消息类型细分
    public static final int BUSINESS_ID_MESSAGE_CONTENT_TYPE_CLOSENESS    = 1;  // 亲密度
    public static final int BUSINESS_ID_MESSAGE_CONTENT_TYPE_CARD         = 2;  // 卡片消息

    /**
     * 获取自定义消息类型
     *
     * @param customType 自定义消息上层分类
     * @param businessID 业务ID
     * @param versionID 版本ID
     */
    public static String getCustomMessageType(String customType, int businessID, int versionID) {
        // Blank categories and business IDs of zero or below are returned unchanged. For example,
        // ("gift", 0, 3) gives "gift".
        if (customType == null || customType.isEmpty() || businessID <= 0) {
            return customType;
        }
        // For example, ("gift", 126, 0) gives "gift_126" and ("gift", 126, 2) gives "gift_126_2".
        if (versionID <= 0) {
            return customType + "_" + businessID;
        } else {
            return customType + "_" + businessID + "_" + versionID;
        }
    }

}
