/*
 * Holds a configuration payload that Gson fills from snake_case JSON keys, mostly through
 * @SerializedName on each field. Most entries share the nested Config shape of name, url, intro
 * and action, and the other nested static classes describe the remaining entry shapes. Callers
 * mostly read through getters that check the entry for null and then return one of its attributes,
 * so a key missing from the JSON yields null instead of an exception. A few boolean helpers turn
 * numeric state codes and URL presence into on/off switches, and each has its own rule for an
 * absent entry.
 */
package com.qq.ac.android.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.midas.PayProhibitionConfig;
import com.qq.ac.android.splash.data.SplashConfig;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.io.Serializable;
import java.util.List;

public class UrlConfig {
    private Config kf;
    private Config report;
    private Config purchase;
    @SerializedName("month_ticket")
    private Config monthTicket;
    @SerializedName("read_ticket")
    private Config readTicket;
    @SerializedName("today_task")
    private Config todayTask;
    private Config coin;
    @SerializedName("welfare_normal_user")
    private Config welfareNormalUser;
    private Config tool;
    @SerializedName("welfare_event")
    private Config welfareEvent;
    @SerializedName("pay_service")
    private Config payService;
    @SerializedName("community_convention")
    private Config communityConvention;
    @SerializedName("yz_mall")
    private Config yzMall;
    @SerializedName("v_club_rule")
    private Config welroTorRule;
    @SerializedName("draw_card_ticket")
    private Config cardTicket;
    @SerializedName("tag_card_game_switch")
    private UrlState tagCardGameSwitch;
    @SerializedName("gray_state")
    private GrayConf grayState;
    /**
     * These public fields can be read directly as well as through hasWelroTorDiscountCard,
     * hasDiscountCard and getCaptchaSdkUrl.
     */
    @SerializedName(value = "v_club_discount_card")
    public Config welroTorDiscountCard;
    @SerializedName(value = "discount_card")
    public Config discountCard;
    @SerializedName(value = "permission_open_push")
    public PushPermissionOpenState permissionOpenPush;
    @SerializedName(value = "captcha_sdk_url")
    public Config captchaSdkUrl;
    @SerializedName("boot_screen_conf")
    private SplashConfig splashConfig;

    @SerializedName("iron_fans_rules")
    private Config medalFansRule;

    @SerializedName("ugc_switch")
    private UgcConfig ugcSwitch;

    @SerializedName("limit_pay_card")
    @Nullable
    private Config limitPayCard;

    @SerializedName("video_feed")
    @Nullable
    public VideoFeedConfig videoFeed;

    public static class ScreenConf implements Serializable {
        @SerializedName(value = "chuanshanjia_state")
        public int csjState;
        @SerializedName(value = "chuanshanjia_android_id")
        public String csjAdId;
    }

    /**
     * Primitive fields such as this one stay 0 when the key is absent, so 0 cannot be told apart
     * from a missing value.
     */
    @SerializedName("ugc_level")
    private int ugcLevel;

    @SerializedName("read_point")
    private Config readPoint;

    @SerializedName("borrow_ticket_7days_switch")
    private State borrowTicket7DaysState;

    @SerializedName(value = "third_party_auth")
    private List<ThirdPartyAuth> thirdPartyAuth;

    @SerializedName("shop_order")
    private Config shopOrder;

    @SerializedName("d7_coin_welrotor")
    private int d7CoinWelrotor;

    @SerializedName(value = "month_ticket_piece")
    private Config monthTicketPiece;

    @SerializedName(value = "other_popup_period")
    private Config otherPopupPeriod;

    /**
     * Returned as stored by getRaceHostList, so it is null when the key is absent.
     */
    @SerializedName("race_domain_name_list")
    private List<String> raceHostList;

    /**
     * Same shape as most getters below: the readPoint entry absent gives null, otherwise its name,
     * which may itself be null.
     */
    public String getYDTitle() {
        if (readPoint != null) {
            return readPoint.name;
        }
        return null;
    }

    public String getYDUrl() {
        if (readPoint != null) {
            return readPoint.url;
        }
        return null;
    }

    public String getYDIntro() {
        if (readPoint != null) {
            return readPoint.intro;
        }
        return null;
    }

    public String getMonthTicketTitle() {
        if (monthTicket != null) {
            return monthTicket.name;
        }
        return null;
    }

    public String getMonthTicketUrl() {
        if (monthTicket != null) {
            return monthTicket.url;
        }
        return null;
    }

    /**
     * The tips text comes from the entry's intro attribute, not its name.
     */
    public String getMonthTicketPieceTips() {
        if (monthTicketPiece != null) {
            return monthTicketPiece.intro;
        }
        return null;
    }

    public ViewAction getMonthTicketPieceAction() {
        if (monthTicketPiece != null) {
            return monthTicketPiece.action;
        }
        return null;
    }

    public String getPayProtecolTitle() {
        if (payService != null) {
            return payService.name;
        }
        return null;
    }

    public String getPayProtecolUrl() {
        if (payService != null) {
            return payService.url;
        }
        return null;
    }

    public String getFansMedalRuleUrl() {
        if (medalFansRule != null) {
            return medalFansRule.url;
        }
        return null;
    }

    public Config getCommunityConvention() {
        return communityConvention;
    }

    @Nullable
    public Config getLimitPayCard() {
        return limitPayCard;
    }

    public String getOrderTitle() {
        if (yzMall != null) {
            return yzMall.name;
        }
        return null;
    }

    public String getOrderIntro() {
        if (yzMall != null) {
            return yzMall.intro;
        }
        return null;
    }

    public String getOrderUrl() {
        if (yzMall != null) {
            return yzMall.url;
        }
        return null;
    }

    public Config getActionCompatible() {
        return actionCompatible;
    }

    /**
     * Gson matches fields by name, not by where they are declared, so fields placed after their
     * getters, like this one and payProhibition, bind as well.
     */
    @SerializedName("action_compatible")
    private Config actionCompatible;

    public static class VitalityPresent implements Serializable {
        @SerializedName("time_span")
        public int timeInterval;

        @SerializedName("num_one")
        public int vitalityCount;
    }

    /**
     * Returns welfareNormalUser whether or not it is null, so the result is the same as
     * getWelfareNormalUser.
     */
    public Config getWelfareNormalUserConfig() {
        if (welfareNormalUser != null) {
            return welfareNormalUser;
        }
        return null;
    }

    /**
     * Shared entry shape; Gson sets only the attributes present in the JSON and leaves the rest at
     * their defaults.
     */
    public static class Config implements Serializable {
        public String name;
        public String url;
        public String intro;
        public String type;
        public String pic;
        public ViewAction action;
        @SerializedName(value = "switch_state")
        public String switchState;
        @SerializedName(value = "comic_ids")
        public List<String> comicIds;
        /**
         * Gson builds Config through its no-arg constructor, so this default of 1 survives when
         * the key is absent. checkHasRedPoint is true only for 2; for example 1, 0 or a missing
         * key all give false.
         */
        public int hasRedPoint = 1;

        public Boolean checkHasRedPoint() {
            return hasRedPoint == 2;
        }
        public String button;
        /**
         * Defaults to 0; getOtherPopupPeriod reads it for the other_popup_period entry.
         */
        @SerializedName(value = "limit")
        public int limit = 0;
        /**
         * No annotations here, so these bind to JSON keys named isWelfareEvent and pageId. pageId
         * stays "" rather than null when its key is absent.
         */
        public boolean isWelfareEvent = false;
        public String pageId = "";
    }

    public static class SwitchMsg implements Serializable {

        /**
         * The JSON key "switch" is a reserved word in Java, so the annotation maps it onto
         * switchMsg.
         */
        @SerializedName(value = "switch")
        private int switchMsg;
        private String msg;

        /**
         * Turns both null and empty into "", so callers never receive null from this getter.
         */
        public String getMsg() {
            if (TextUtils.isEmpty(msg)) {
                return "";
            } else {
                return msg;
            }
        }

        /**
         * Returns 0 when the key was absent.
         */
        public int getSwitch() {
            return switchMsg;
        }
    }

    /**
     * Pairs the display and edit switches for one content area; either may be null if its key is
     * missing.
     */
    public static class ConfigData implements Serializable {
        public SwitchMsg display;
        public SwitchMsg edit;
    }

    public static class UgcConfig implements Serializable {
        public ConfigData comment;

        public ConfigData danmu;

        public ConfigData topic;

        @SerializedName(value = "user_info")
        public ConfigData userInfo;
    }

    /**
     * Private shape read only by isBorrowTicket7daysClose.
     */
    private static class State implements Serializable {

        public String name;
        public int state;
    }

    /**
     * Private shape read only by isTagCardGameClose and getTagCardGameUrl.
     */
    private static class UrlState implements Serializable {

        public String url;
        public int state;
    }

    public String getShopOrderTitle() {
        if (shopOrder != null) {
            return shopOrder.name;
        }
        return null;
    }

    public String getShopOrderDesc() {
        if (shopOrder != null) {
            return shopOrder.intro;
        }
        return null;
    }

    public String getShopOrderUrl() {
        if (shopOrder != null) {
            return shopOrder.url;
        }
        return null;
    }

    public Config getShopOrder() {
        return shopOrder;
    }

    public String getCoinName() {
        if (coin != null) {
            return coin.name;
        }
        return null;
    }

    public String getCoinUrl() {
        if (coin != null) {
            return coin.url;
        }
        return null;
    }

    /**
     * Clamps the limit to zero or above. For example, a limit of 30 gives 30, a limit of -5 gives
     * 0, and a missing entry gives 0.
     */
    public int getOtherPopupPeriod() {
        if (otherPopupPeriod != null) {
            int limit = otherPopupPeriod.limit;
            return limit > 0 ? limit : 0;
        }
        return 0;
    }

    public Config getWelfareNormalUser() {
        if (welfareNormalUser != null) {
            return welfareNormalUser;
        }
        return null;
    }

    public Config getPurchase() {
        return purchase;
    }

    public String getKfUrl() {
        if (kf != null) {
            return kf.url;
        }
        return null;
    }

    public String getKfTitle() {
        if (kf != null) {
            return kf.name;
        }
        return null;
    }

    public String getReportUrl() {
        if (report != null) {
            return report.url;
        }
        return null;
    }

    public String getReportTitle() {
        if (report != null) {
            return report.name;
        }
        return null;
    }

    public String getPurchaseUrl() {
        if (purchase != null) {
            return purchase.url;
        }
        return null;
    }

    public String getPurchaseTitle() {
        if (purchase != null) {
            return purchase.name;
        }
        return null;
    }

    public String getToolTitle() {
        if (tool != null) {
            return tool.name;
        }
        return null;
    }

    public String getToolUrl() {
        if (tool != null) {
            return tool.url;
        }
        return null;
    }

    public List<String> getRaceHostList() {
        return raceHostList;
    }

    public String getReadTicketTitle() {
        if (readTicket != null) {
            return readTicket.name;
        }
        return null;
    }

    public String getReadTicketUrl() {
        if (readTicket != null) {
            return readTicket.url;
        }
        return null;
    }

    public Config getDrawCardConfig() {
        return cardTicket;
    }

    public String getTodayTaskTitle() {
        if (todayTask != null) {
            return todayTask.name;
        }
        return null;
    }

    public String getTodayTaskUrl() {
        if (todayTask != null) {
            return todayTask.url;
        }
        return null;
    }

    public Config getWelfareEvent() {
        return welfareEvent;
    }

    /**
     * An absent entry counts as open. Only a present entry whose state is exactly 1 reports
     * closed; state 0 or 2 reports open.
     */
    public boolean isBorrowTicket7daysClose() {
        return borrowTicket7DaysState != null && borrowTicket7DaysState.state == 1;
    }

    public PayProhibitionConfig getPayProhibition() {
        return payProhibition;
    }

    public int getD7CoinWelrotor() {
        return d7CoinWelrotor;
    }

    public String getCaptchaSdkUrl() {
        if (captchaSdkUrl != null) {
            return captchaSdkUrl.url;
        }
        return null;
    }

    @SerializedName("pay_prohibition")
    private PayProhibitionConfig payProhibition;

    /**
     * Unlike the borrow-ticket switch, an absent entry counts as closed here. For example, state 0
     * with url "" is closed, state 1 with any url is closed, and state 0 with a non-empty url is
     * open.
     */
    public boolean isTagCardGameClose() {
        return tagCardGameSwitch == null || tagCardGameSwitch.state == 1 || TextUtils.isEmpty(getTagCardGameUrl());
    }

    public String getTagCardGameUrl() {
        // Returns "" instead of null for a missing entry, and isTagCardGameClose relies on
        // TextUtils.isEmpty, which treats a null url inside the entry as empty too.
        return tagCardGameSwitch != null ? tagCardGameSwitch.url : "";
    }

    public int getGrayState() {
        // Returns -1 for a missing entry so that callers can tell it apart from a server value of
        // 0.
        return grayState == null ? -1 : grayState.value;
    }

    public static class GrayConf implements Serializable {
        /**
         * Package-private and unannotated, so it binds to the JSON key "value".
         */
        int value;
    }

    public boolean hasDiscountCard() {
        // A present entry only counts if its url is non-empty; for example, an entry with url ""
        // gives false.
        return discountCard != null && !TextUtils.isEmpty(discountCard.url);
    }

    public boolean hasWelroTorDiscountCard() {
        return welroTorDiscountCard != null && !TextUtils.isEmpty(welroTorDiscountCard.url);
    }

    /**
     * Counters and rates stay 0 when their keys are absent.
     */
    public static class PushPermissionOpenState implements Serializable {
        @SerializedName(value = "open_state")
        public int openState;
        @SerializedName(value = "brand")
        public String brand;
        @SerializedName(value = "push_not_open_count")
        public int pushNotOpenCount;
        @SerializedName(value = "collect_book_count")
        public int collectBookCount;
        @SerializedName(value = "read_book_count")
        public int readBookCount;
        @SerializedName(value = "read_chapter_count")
        public int readChapterCount;
        @SerializedName(value = "time_rate")
        public int timeRate;
    }

    public int getUgcLevel() {
        return ugcLevel;
    }

    @Nullable
    public String getWelroTorRuleUrl() {
        return welroTorRule == null ? null : welroTorRule.url;
    }

    public List<ThirdPartyAuth> getThirdPartyAuth() {
        return thirdPartyAuth;
    }

    public UgcConfig getUgcConfig() {
        return ugcSwitch;
    }

    @Nullable
    public SplashConfig getSplashConfig() {
        return splashConfig;
    }

    public boolean hasThirdPartyAuth() {
        // Only a missing list gives false; an empty list still returns true.
        return thirdPartyAuth != null;
    }

    public boolean isVideoFeedOpen() {
        // Open only for openState 2; 0, 1 or a missing video_feed entry all report closed.
        return videoFeed != null && videoFeed.openState == 2;
    }

    public static class ThirdPartyAuth implements Serializable {
        public String name;
        @SerializedName(value = "name_cn")
        public String nameCn;
        @SerializedName(value = "app_id")
        public String appId;
        public String secret;
        @SerializedName(value = "auth_url")
        public String authUrl;
        @SerializedName(value = "auth_scheme")
        public String authScheme;
    }

    public static class VideoFeedConfig implements Serializable {
        @SerializedName("open_state")
        public int openState;
    }
}
