/*
 * Gson-mapped response carrying the reader's per-comic view configuration: download flag, danmu
 * roles, ad slot, float layer, reward, reader switches and author event settings. Nested classes
 * mirror the JSON objects. Helper methods turn raw server codes and strings into booleans or
 * drawable resource ids.
 */
package com.qq.ac.android.reader.comic.data.bean;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.ApiResponse;
import com.qq.ac.android.view.dynamicview.bean.ViewAction;

import java.util.ArrayList;
import java.util.List;

public class ComicViewConfResponse extends ApiResponse {

  /**
   * Stays null when the JSON has no data object, as Gson leaves absent fields unset.
   */
  public ComicViewConfData data;

  public static class ComicViewConfData {
    /**
     * 能否下载
     */
    @SerializedName("can_download")
    public int canDownload;
    @SerializedName("is_show_top_button")
    public boolean isShowTopButton;
    /**
     * 会员免广告提示
     */
    @SerializedName("welrotor_no_ad_tips")
    public String welroTorNoAdTips;
    /**
     * 漫画打赏信息，参考{@link ComicRewardInfo}
     */
    @Nullable
    @SerializedName("comic_reward_info")
    public ComicRewardInfo comicRewardInfo;
    @SerializedName("popup_chapter_num")
    public int popupChapterNum;
    /**
     * 弹幕角色配置
     */
    @SerializedName("danmu_role_conf")
    public DanmuRoleConf danmuRoleConf;

    /**
     * 浮层配置
     */
    @SerializedName("float_layer_conf")
    public ArrayList<Integer> floatLayerConf;
    /**
     * 广告位配置
     */
    @SerializedName("ad_slide_block")
    public AdSlideBlock adSlideBlock;

    /**
     * Only the exact value "new" counts in isNewChapterTopicStyle; null or any other value reads
     * as the old style.
     */
    @SerializedName("chapter_topic_style")
    @Nullable
    private String chapterTopicStyle;
    /**
     * Declared as Object, so Gson fills it with the generic maps, lists or primitives found in the
     * JSON.
     */
    public Object report;
    @SerializedName("operation_ads")
    private ArrayList<PictureOperationAd> operationAdList;
    /**
     * 限免解锁状态
     */
    @SerializedName("limit_free_unlock_state")
    private int limitFreeUnlockState;

    /**
     * Null when the JSON has no operation_ads.
     */
    @Nullable
    public ArrayList<PictureOperationAd> getOperationAdList() {
      return operationAdList;
    }

    /**
     * 阅读器配置
     */
    @SerializedName("reader_conf")
    public ReaderConf readerConf;

    /**
     * 作者活动配置
     */
    @SerializedName("author_event_conf")
    public AuthorEventConf authorEventConf;

    /**
     * 广告位是否开启
     */
    public boolean isAdSlideBlockOpen() {
      // Only state 2 counts as open; a missing block or any other state reads as closed.
      return adSlideBlock != null && adSlideBlock.state == 2;
    }

    public boolean isNewChapterTopicStyle() {
      return "new".equals(chapterTopicStyle);
    }

    public boolean isShowLimitFreeUnlockState() {
      // Only 2 turns this on; a missing field gives 0 and so false.
      return limitFreeUnlockState == 2;
    }

    /**
     * True only when can_download is exactly 1; a missing field gives 0 and so false.
     */
    public boolean isUnCanDownload() {
      return canDownload == 1;
    }
  }


  public static class ReaderConf {
    @SerializedName("mt_switch")
    public String mtSwitch;

    public boolean isMtSwitchEnable() {
      // Exact, case-sensitive match on "enable"; a null switch gives false.
      return "enable".equals(mtSwitch);
    }
  }

  public static class AdSlideBlock {

    /**
     * Read by ComicViewConfData.isAdSlideBlockOpen, where 2 means open.
     */
    public int state;
    public Object report;
  }


  public static class DanmuRoleConf {

    /**
     * 作者弹幕是否打开
     */
    @SerializedName("author_danmu_switch")
    public String authorDanmuSwitch;
    @SerializedName("role_list")
    public List<RoleInfo> roleList;

    /**
     * 作者弹幕开关
     */
    public boolean isAuthorDanmuEnable() {
      // Same exact match as the reader switch; null or any other text means off.
      return "enable".equals(authorDanmuSwitch);
    }
  }


  public static class ComicRewardInfo {
    /**
     * 打赏的头像
     */
    @SerializedName("top_user_avatar")
    @Nullable
    public ArrayList<String> topUserAvatar;
    /**
     * 跳转
     */
    @Nullable
    public ViewAction action;
    /**
     * 显示的文字
     */
    @Nullable
    public String button;
  }

  public static class RoleInfo {
    public String id;
    public String nick;
    @SerializedName("avatar_url")
    public String avatarUrl;
  }

  public static class AuthorEventConf {
    @SerializedName("author_state")
    public int authorState;
    @SerializedName("event_type")
    public int eventType;
    @SerializedName("event_content")
    public String eventContent;
    public String content;
    @SerializedName("event_state")
    public int eventState;
    public ViewAction action;
    @SerializedName("qq_head")
    public String qqHead;
    @SerializedName("nick_name")
    public String nickName;
    @SerializedName("qq_head_action")
    public ViewAction qqHeadAction;
    /**
     * Entries use this same class, so children can carry their own children.
     */
    public List<AuthorEventConf> children;


    public boolean isAuthor() {
      // authorState 2 marks an author; any other value, including a missing 0, does not.
      return authorState == USER_AUTHOR;
    }


    public boolean isEventEnd() {
      return eventState == EVENT_END;
    }

    public int getEventTop() {
      // Event types 1 and 2 share the purple top; any other type, including 0 from a missing
      // field, gets the default top.
      if (eventType == EVENT_PROCESSING || eventType == EVENT_END) {
        return R.drawable.bg_chapter_lottery_top_purple;
      }
      return R.drawable.bg_chapter_lottery_top;
    }

    public int getEventBg() {
      // Unlike the top, the body splits by type: 1 is blue, 2 is purple, and anything else gets
      // the default.
      if (eventType == EVENT_PROCESSING) {
        return R.drawable.bg_lottery_process_blue;
      } else if (eventType == EVENT_END) {
        return R.drawable.bg_lottery_process_purple;
      }
      return R.drawable.bg_lottery_process;
    }

    /**
     * EVENT_PROCESSING and EVENT_END are compared with eventType, and EVENT_END also with
     * eventState; USER_AUTHOR has the same value 2 but is compared only with authorState.
     */
    private static final int EVENT_PROCESSING = 1;
    private static final int EVENT_END = 2;
    private static final int USER_AUTHOR = 2;

  }
}
