/*
 * Holds the settings for one playback in public mutable fields: the source code, URLs, cartoon,
 * chapter and video ids, skip and start positions, login state and reporting properties. Callers
 * set most fields directly. updateUserInfo copies the login fields from a VideoUserInfo2.
 * setUpTvkProperties builds the TVK reporting properties from two page ids and, when mtaInfo is
 * set, from its fromId. Nothing here validates or clears fields except startPosition.
 */
package com.tencent.liteav.play.superplayer;

import com.qq.ac.android.bean.httpresponse.SuperPlayerUrl;
import com.qq.ac.android.report.util.BeaconReportUtil;
import com.tencent.liteav.play.superplayer.bean.AcTVKProperties;
import com.tencent.liteav.play.superplayer.bean.TCPlayImageSpriteInfo;
import com.tencent.liteav.play.superplayer.bean.TCPlayKeyFrameDescInfo;

import java.util.List;

import app.ralratix.beacon.ReportTarget;

import app.player.sdk.VideoUserInfo2;

import org.jetbrains.annotations.NotNull;

/**
 * 该类记录了 [SuperPlayerView] 组件所需的各种参数，比如多清晰度视频URL等
 */

public class SuperPlayerModel {
    /**
     * Sources are passed around as these numeric strings, so compare them with equals, not as
     * numbers.
     */
    public static final String SOURCE_SEARCH_PAGE = "60001";//搜索页面来源
    public static final String SOURCE_HOME_CHANNEL_SPECIAL = "60002";//首页 频道特殊接口来源
    public static final String SOURCE_HOME_CHANNEL_ANIMATION = "60003";//首页 动画频道来源
    public static final String SOURCE_DEFAULT = "60004";//默认来源


    public int appId;
    public String title;
    public String vid;
    public String playUrl;
    public String hlsPlaylist;
    public List<SuperPlayerUrl> multiVideoURLs;
    public int cartoonType;//视频类型
    public String comicId;//漫画id
    public String chapterId;//章节id
    public String vuid;
    public String vussesion;
    public boolean isUnionVip;
    public String videoId;//视频id
    public float skipStartPosition;//跳过片头位置
    public float skipEndPosition;//跳过片尾位置
    public String mainLogin;
    public String openId;
    public String accessToken;
    public String loginAppId;
    public String videoSeqNo;//集数
    public boolean haveNextVideo;//是否有下一集
    public List<TCPlayKeyFrameDescInfo> keyFrameDescInfos;
    public String fileId;
    public boolean isAuto;//是否是自动模式
    public String quality;
    public float startPosition;
    public long startTime;
    public int playState;
    public AcTVKProperties acTVKProperties;
    public MtaInfo mtaInfo;
    public int flag;
    public float respect;
    public TCPlayImageSpriteInfo imageInfo;
    public String videoDanmuId;
    public ReportTarget iReport;
    public String cartoonId;//动画id
    public String cid;
    public String playerSource2;//播放来源
    public String uin;
    public String acPageId;//页面ID

    /**
     * Only cartoonType 1 counts as old: the default 0 and every other value return false.
     */
    public boolean isOldCartoon() {
        return cartoonType == 1;
    }

    /**
     * Null title or videoId are concatenated as the text "null", so this never throws for unset
     * fields.
     */
    public String getString() {
        return "SuperPlayerModel title = " + title + " startPosition = " + startPosition + " videoId = " + videoId;
    }

    public void resetStartPosition() {
        // Only the start offset is reset; startTime and the skip positions keep their values.
        startPosition = 0.0f;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUpTvkProperties(String pageId, String refPageId) {
        // Each call creates a new properties object, so values set on an earlier one are dropped,
        // not merged.
        acTVKProperties = new AcTVKProperties();
        acTVKProperties.setPageId(pageId);
        acTVKProperties.setRefPageId(refPageId);
        // Without mtaInfo the referring module id stays unset. Otherwise fromId goes through
        // splitExpKey, and the second element of the returned pair becomes the module id.
        if (mtaInfo != null) {
            acTVKProperties.setRefModId(BeaconReportUtil.INSTANCE.splitExpKey(mtaInfo.fromId).getSecond());
        }
    }

    /**
     * 用登录用户信息更新上报所需的登录态
     */
    public void updateUserInfo(@NotNull VideoUserInfo2 userInfo) {
        // All seven login fields are overwritten with whatever the getters return, nulls included;
        // isUnionVip is not touched here.
        this.uin = userInfo.getUin();
        this.vuid = userInfo.getVuid();
        this.vussesion = userInfo.getVussesion();
        this.mainLogin = userInfo.getMainLogin();
        this.openId = userInfo.getOpenId();
        this.accessToken = userInfo.getAccessToken();
        this.loginAppId = userInfo.getLoginAppId();
    }

    /**
     * Its fromId is the only part read by setUpTvkProperties.
     */
    public static class MtaInfo {
        public String fromId; //模块ID
    }
}
