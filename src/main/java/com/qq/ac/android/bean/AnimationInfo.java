/*
 * Models an animation detail response as Gson fills it: the animation's own data, a list of
 * playlists (Cartoon) that each hold their episodes (CartoonItem), extra clips (Flower), and pay
 * and permission data. CartoonItem and Flower both expose a vid and a cover through IVideo, so
 * either kind of video can be handled the same way. CartoonItem derives its payment answers by
 * combining payType with playUrlType, whose reference values come from AnimationPlayUrlType.
 * Cartoon.needPay folds the per-episode need_pay flag over a whole list. getVipState writes its
 * result back into vipState, so the checks that read vipState can answer differently before and
 * after it runs.
 */
package com.qq.ac.android.bean;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;
import com.qq.ac.android.view.shortcomicvideo.bean.ProductionTeamData;

import java.util.ArrayList;

public class AnimationInfo {
    @SerializedName("animation_id")
    public String animationId;//动画id

    public String title;//动画名称

    @SerializedName("is_subscribed")
    public String isSubscribed;//是否订阅

    public String intro;//简介

    public String description;//副标题

    public String tip;

    /**
     * Nested comic object, read from the key comic because the field has no SerializedName.
     */
    public Comic comic;//漫画

    @SerializedName("subscribed_count")
    public int subscribedCount;//订阅数

    @SerializedName("play_count")
    public String playCount;//播放数

    @SerializedName("update_info")
    public String updateInfo; //更新信息

    @SerializedName("cover_url")
    public String coverUrl;//封面

    @SerializedName("production_info")
    public ArrayList<ProductionTeamData> productionInfo;//制作团队信息

    /**
     * Gson reads this from the key cartoon, since there is no SerializedName; each entry is one
     * Cartoon list with its own episodes.
     */
    public ArrayList<Cartoon> cartoon;//播放列表

    public String tag;//标签

    /**
     * Without a SerializedName the JSON key is the camel-case playUrl, unlike the snake_case keys
     * around it.
     */
    public String playUrl; //预览视频播放地址


    @SerializedName("fragment_list")
    public ArrayList<Flower> fragmentList; //花絮列表

    @SerializedName("share_title")
    public String shareTitle;

    @SerializedName("share_desc")
    public String shareDesc;

    /**
     * 顶部tab
     */
    @SerializedName("content_tag")
    public String contentTag;

    /**
     * 顶部tab文案
     */
    @SerializedName("content_tag_text")
    public String contentTagText;

    /**
     * Filled from the jump_url key; adViewAction beside it comes from jump_action.
     */
    @SerializedName("jump_url")
    public String adImageUrl;

    @SerializedName("jump_action")
    public ViewAction adViewAction;

    /**
     * Pairs a numeric type code with a url.
     */
    public static class PlayUrlInfo {
        @SerializedName("type")
        public int type;

        @SerializedName("url")
        public String url;
    }

    /**
     * Common view of CartoonItem and Flower: each returns its own vid field and coverUrl field
     * through these two methods.
     */
    public interface IVideo {
        String getVid();

        String getCover();
    }

    /**
     * One per-video permission entry; payState is compared with PAY_STATE_NOT, where 1 marks a
     * video that still needs payment.
     */
    public class VideoPermissionList {
        /**
         * 说明当前影片需要付费
         */
        public static final int PAY_STATE_NOT = 1;

        @SerializedName("pay_state")
        public int payState;//付费状态

        @SerializedName("video_id")
        public String videoId;


        public String vid;
    }

    public class PayInfo {
        public String price;

        @SerializedName("discount_tips")
        public String discount;
    }

    /**
     * Groups the price options with the per-video permission entries; Cartoon holds one under the
     * key permissionInfo.
     */
    public class PermissionInfo {
        @SerializedName("pay_info")
        public ArrayList<PayInfo> payInfo;

        @SerializedName("video_permission_list")
        public ArrayList<VideoPermissionList> videoPermissionLists;
    }

    /**
     * One playlist, such as a season, with its episode list and counts; either the video_list key
     * or the cartoon_list key fills cartoonList.
     */
    public static class Cartoon {
        public String cid;

        @SerializedName("season_id")
        public int seasonId;

        @SerializedName(value = "video_list", alternate = "cartoon_list")
        public ArrayList<CartoonItem> cartoonList;

        @SerializedName("video_count")
        public int videoCount;

        @SerializedName("free_video_count")
        public int freeVideoCount;

        @SerializedName("title")
        public String title;

        @SerializedName("average_score")
        public float averageScore;

        @SerializedName("show_desc")
        public int showDesc;//是否显示视频个数前缀

        @SerializedName("update_info")
        public String updateInfo;//更新信息

        public PermissionInfo permissionInfo;

        /**
         * Returns null for a missing or empty list, otherwise the vid of the last entry; with
         * three items that is index 2.
         */
        public String getLastVid() {
            if (cartoonList == null || cartoonList.size() == 0) {
                return null;
            }
            return cartoonList.get(cartoonList.size() - 1).getVid();
        }

        /**
         * A null list and an empty list both give false; the loop returns true at the first item
         * whose need_pay is 2.
         */
        public boolean needPay() {
            if (cartoonList == null) {
                return false;
            }

            for (int i = 0; i < cartoonList.size(); i++) {
                if (cartoonList.get(i).needPay()) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * One episode. Most of its state is private and is read through methods that compare codes:
     * payType against 1, 2 or 4, needPay and the skip flags against 2, and playUrlType against the
     * AnimationPlayUrlType constants.
     */
    public class CartoonItem implements IVideo {
        /**
         * Values for cartoonType; the field initializer sets CARTOON_TYPE, and setCartoonType is
         * the only shown way to change it.
         */
        public static final int ANIMATION_TYPE = 2;//短视频 || 动画影视
        public static final int CARTOON_TYPE = 1;//条漫 || 动画影视

        /**
         * vipState codes; getVipState writes VIP_STATE_V_CLUB or VIP_STATE_COMIC_PAY into the
         * field, and isPaidVideo tests for VIP_STATE_COMIC_PAY.
         */
        public static final int VIP_STATE_FREE = 1;//免费视频
        public static final int VIP_STATE_COMIC_PAY = 4;//用金币解锁
        public static final int VIP_STATE_V_CLUB = 5;//V club付费

        private int cartoonType = CARTOON_TYPE;//动画影视播放列表 || 短视频播放列表
        @SerializedName("vid")
        private String vid;//动画id

        @SerializedName(value = "title", alternate = "vid_title")
        public String vidTitle;

        @SerializedName(value = "desc", alternate = "vid_desc")
        public String vidDesc;
        /**
         * Trial length in seconds, while getVideoDuration returns milliseconds.
         */
        @SerializedName("trytime_second")
        public long tryTimeSecond;//试看的时间 单位：秒

        /**
         * Holds the raw server value until getVipState or setVipState overwrites it; the vipState
         * checks below read whatever is stored at that moment.
         */
        @SerializedName("vip_state")
        private int vipState; //视频状态：2 vip，3 预览版，4 金币付费，5 V club

        //正片地址，可能为预览版正片或其他正片
        @SerializedName("play_url")
        private String playUrl;
        /**
         * 混合播放地址类型，取值见 {@link AnimationPlayUrlType}
         */
        @SerializedName("play_url_type")
        private int playUrlType;

        @SerializedName("unlock_type")
        private String unlockType;

        @SerializedName("cover_url")
        public String coverUrl;

        @SerializedName("seq_no")
        public String seqNo;//第几集

        @SerializedName("filing_no")
        public String filingNo= "";//电影预审编码

        @SerializedName("pay_info")
        public ArrayList<PayInfo> payInfo;

        /**
         * 需要解锁显示付费标签
         */
        @SerializedName("need_pay")
        private int needPay;

        @SerializedName("head_time")
        private long headTime;//片头开始时间

        /**
         * Only the value 2 turns skipping on, and getSkipHeadTime then returns headTime, otherwise
         * 0; skipTail pairs with tailTime the same way.
         */
        @SerializedName("skip_head")
        private long skipHead;

        @SerializedName("skip_tail")
        private long skipTail;

        @SerializedName("tail_time")
        private long tailTime;//片尾开始时间

        @SerializedName("video_id")
        private String videoId;

        /**
         * Stored as an int and widened to long by getPreviewDuration, with no change of unit.
         */
        @SerializedName("preview_duration")
        private int previewDuration;//预览时长

        /**
         * 1 is free, 2 is V club and 4 is comic-coin. isFreeVideo, isPayWelroTorVideo and
         * isPayDQVideo read exactly these values.
         */
        @SerializedName("pay_type")
        private int payType;

        @SerializedName("discount_tips")
        private String discount; //券类折扣显示内容

        @SerializedName("price")
        private String price; // 券类原价显示内容

        /**
         * Seconds; getVideoDuration scales it to milliseconds.
         */
        @SerializedName("duration")
        private int duration;

        @SerializedName("width")
        private int width;

        @SerializedName("height")
        private int height;

        @Override
        public String getVid() {
            return vid;
        }

        public String getUnlockType() {
            return unlockType;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public int getPlayUrlType() {
            return playUrlType;
        }

        public void setPlayUrlType(int playUrlType) {
            this.playUrlType = playUrlType;
        }

        /**
         * Stores the new code and returns it, so a caller can set it and read it in one
         * expression.
         */
        public int setPayType(int pay_type) {
            payType = pay_type;
            return payType;
        }

        @Override
        public String getCover() {
            return coverUrl;
        }

        /**
         * True only for the value 2; 0, 1 or any other value means no pay label.
         */
        public boolean needPay() {
            return needPay == 2;
        }

        public boolean isPayWelroTorVideo() {
            return payType == 2;
        }

        public boolean isPayDQVideo() {
            return payType == 4;
        }

        /**
         * True for V club (2) or comic coin (4); free (1) and any unknown code give false.
         */
        public boolean isPayVideo() {
            return isPayWelroTorVideo() || isPayDQVideo();
        }

        public int getPayType() {
            return payType;
        }

        public String getTicketDiscount() {
            return discount;
        }

        public String getTicketPrice() {
            return price;
        }

        /**
         * 获取视频的时长
         *
         * @return 视频的时长，单位：毫秒
         */
        public long getVideoDuration() {
            // The 1000L operand makes the product a long, so a large second count cannot overflow
            // int; 125 seconds gives 125000.
            return duration * 1000L;
        }

        /**
         * 动画付费类型-漫画金币解锁的
         *
         * @return true:是漫画金币解锁类型
         */
        public boolean checkIsQdPayUnLockVideo() {
            // For a comic-coin item exactly one of this and checkIsDqPayVideo holds: this one when
            // the URL type is anything but full, the other when it is full.
            return isPayDQVideo() && playUrlType != AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_FULL();
        }

        /**
         * 动画付费类型-vclub型付费动画，但未开通vclub
         *
         * @return true：未开通vclub的付费视频
         */
        public boolean checkIsTryVideo() {
            // Requires the pay-try URL type; a V club item with the full type counts as opened
            // instead, through checkIsOpenWelroTor.
            return isPayWelroTorVideo() && playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_PAY_TRY();
        }

        /**
         * 用漫画金币解锁过的
         *
         * @return true 表示已经解锁漫画金币类型
         */
        public boolean checkIsDqPayVideo() {
            return isPayDQVideo() && playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_FULL();
        }

        /**
         * vclub付费  拥有付费动画的权限中包含vip付费视频
         *
         * @return true 表示已经开通vip付费类型
         */
        public boolean checkIsOpenWelroTor() {
            return isPayWelroTorVideo() && playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_FULL();
        }

        /**
         * 支付类型为漫画金币并且无播放地址的情况
         */
        public boolean isTicketPayAndUrlEmpty() {
            // Tests payType 4 directly, which is the same test isPayDQVideo makes.
            return payType == 4 && playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_PAY_NO_TRY();
        }

        /**
         * vClub付费动画并且无播放地址的情况
         */
        public boolean isWelroTorPayAndUrlEmpty() {
            return isPayWelroTorVideo() && playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_PAY_NO_TRY();
        }

        /**
         * vclub付费动画已经支付过的
         *
         * @return true：已经支付
         */
        public boolean isWelroTorUnlockVideo() {
            // Same condition as checkIsOpenWelroTor, so the two are always true together.
            return isPayWelroTorVideo() && playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_FULL();
        }

        /**
         * vclub付费视频为 5，漫画金币未解锁为 4，其余为原值
         */
        public int getVipState() {
            // Logs the stored value, then may replace it; the V club test runs first, so payType 2
            // gives 5 whatever the URL type is.
            LogUtil.debug("CartoonItem", "getVipState origin vipState=" + vipState + ", vid=" + getVid());
            if (isPayWelroTorVideo()) {
                vipState = VIP_STATE_V_CLUB;
            } else if (checkIsQdPayUnLockVideo()) {
                // Reached for payType 4 with a URL type other than full; payType 4 with the full
                // type, payType 1 and any other code keep the stored value.
                vipState = VIP_STATE_COMIC_PAY;
            }

            // Because the result is written back, the call changes later answers: a V club item
            // that arrived with vip_state 2 reports isVipCartoon true before this call and false
            // after it.
            LogUtil.debug("CartoonItem", "getVipState vipState=" + vipState + ", vid=" + getVid());
            return vipState;
        }

        /**
         * 是否为普通预览视频
         */
        public boolean isVipPreCartoon() {
            // Reads the stored field and not getVipState, so 3 is seen only while no rewrite has
            // replaced it.
            return vipState == 3;
        }

        /**
         * 是否是免费视频
         */
        public boolean isFreeVideo() {
            return payType == 1;
        }

        /**
         * 是否已经开通过该视频，即已经付费
         */
        public boolean isPaidVideo() {
            // True when vip_state arrived as 4 or when getVipState has since written 4.
            return vipState == VIP_STATE_COMIC_PAY;
        }

        /**
         * 是否是vip视频
         */
        public boolean isVipCartoon() {
            return vipState == 2;
        }

        private boolean isSkipHead() {
            return skipHead == 2;
        }

        private boolean isSkipTail() {
            return skipTail == 2;
        }

        /**
         * Example: skip_head 2 with head_time 90 gives 90; skip_head 1 gives 0 whatever head_time
         * holds.
         */
        public long getSkipHeadTime() {
            return isSkipHead() ? headTime : 0;
        }

        public long getSkipTailTime() {
            return isSkipTail() ? tailTime : 0;
        }

        /**
         * The same full-type comparison that checkIsDqPayVideo, checkIsOpenWelroTor and
         * getVipState rely on.
         */
        public boolean isPlayUrlTypeFull() {
            return playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_FULL();
        }

        public boolean isPlayUrlTypePayAndNoTry() {
            return playUrlType == AnimationPlayUrlType.INSTANCE.getPLAY_URL_TYPE_PAY_NO_TRY();
        }

        /**
         * A later getVipState call can overwrite this value again for payType 2, or for payType 4
         * without the full URL type.
         */
        public void setVipState(int vipState) {
            this.vipState = vipState;
        }

        public String getVideoId() {
            return videoId;
        }

        public long getPreviewDuration() {
            return previewDuration;
        }

        public void setCartoonType(int type) {
            this.cartoonType = type;
        }
    }

    /**
     * Extra clip entry; its JSON id fills videoId, while vid is read from the key vid.
     */
    public class Flower implements IVideo {
        @SerializedName("id")
        public String videoId;

        @SerializedName("cover_url")
        public String coverUrl;

        @SerializedName("is_flag")
        public int isFlag;

        @SerializedName("vid_title")
        public String vidTitle;

        public String vid;


        @Override
        public String getVid() {
            return vid;
        }

        @Override
        public String getCover() {
            return coverUrl;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
