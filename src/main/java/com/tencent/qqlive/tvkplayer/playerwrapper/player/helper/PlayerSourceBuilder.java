/*
 * Turns the video info returned for a VID, together with the wrapper's parameters, into the media
 * source, track list, DRM asset and download parameters that the ThumbPlayer layer consumes. The
 * single-field setters copy values from a TVKNetVideoInfo into PlayerState, such as the DRM type,
 * download type, pay flag, duration and start position. updatePlayUrls later reads the DRM type
 * and download type back from that state to pick a basic, live, DRM, plain VOD or sectioned
 * source. For those choices to reflect the current info, setDrmType and setDownloadType must run
 * before it. syncTracks merges subtitle and audio entries into the state's track list, and
 * buildDownloadParams produces the per-file download descriptors.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player.helper;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKTrackInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.api.vinfo.TVKVodVideoInfo;
import com.tencent.qqlive.tvkplayer.logic.AudioTrack;
import com.tencent.qqlive.tvkplayer.logic.SubtitleTrack;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerMediaSource;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.PlayerState;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.TVKPlayerWrapperParam;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.BaseInfoHelper;
import com.tencent.qqlive.tvkplayer.tools.baseinfo.TVKCommParams;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.AppInfoUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.EventReporter;
import com.tencent.qqlive.tvkplayer.tools.utils.PlayerLog;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKUtils;
import com.tencent.qqlive.tvkplayer.vinfolegacy.api.TVKLiveVideoInfo;
import com.tencent.thumbplayer.api.TPCommonEnum;
import com.tencent.thumbplayer.api.composition.ITPMediaDRMAsset;
import com.tencent.thumbplayer.api.composition.ITPMediaTrack;
import com.tencent.thumbplayer.api.composition.ITPMediaTrackClip;
import com.tencent.thumbplayer.api.composition.TPMediaCompositionFactory;
import com.tencent.thumbplayer.api.proxy.TPDownloadParamData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 构建播放源、Track 列表、下载参数等。
 */
public class PlayerSourceBuilder {

    // ═══════════════════════════════════════════════════════════════════════
    // 共享 DTO
    // ═══════════════════════════════════════════════════════════════════════

    /** DRM 参数：ckc（作为 license url）、cookie、是否标准化 license */
    public static class DrmParams {
        /**
         * Read only by the chinadrm (type 3) asset. It defaults to empty, so live sources, which
         * never assign it, pass an empty cookie.
         */
        String cookie = "";
        /**
         * Read only by the Widevine (type 0) asset, where it becomes "1" or "0". Live sources
         * always set it true; VOD sources take it from vod_widevine_standard_enable.
         */
        boolean standardization = false;
        /**
         * Becomes the license URL of both type 0 and type 3 assets. Both source builders pass the
         * ckc with its final character already removed.
         */
        final String ckc;

        public DrmParams(@NonNull String ckc) {
            this.ckc = ckc;
        }
    }

    /** buildDownloadParams 入参 */
    public static class DownloadArgs {
        /**
         * May be null; buildVodDownloadParam then skips the self_adaptive and flowid lookups.
         */
        public TVKPlayerVideoInfo playerInfo;
        public TVKUserInfo        userInfo;
        public TVKNetVideoInfo    netInfo;
        /**
         * Written as the play definition on every produced param. On the VOD path it is also
         * handed to buildDownloadFileId as the previous file id.
         */
        public String             definition;
        /**
         * startTime and endTime are narrowed with an int cast before being set as the start and
         * end milliseconds of each param.
         */
        public long               startTime;
        public long               endTime;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // DRM asset 构建
    // ═══════════════════════════════════════════════════════════════════════

    /** 构建 DRM 类型 0 的 asset */
    private static ITPMediaDRMAsset createWidevineDrmAsset(String url, String licenseUrl,
            boolean standardization) {
        // The Widevine asset gets the license URL, the provision URL from player config, and the
        // standardization flag encoded as a string.
        ITPMediaDRMAsset drmAsset = TPMediaCompositionFactory.createMediaDRMAsset(0, url);
        drmAsset.setDrmProperty("drm_property_license_url", licenseUrl);
        drmAsset.setDrmProperty("drm_property_provision_url",
                TVKMediaPlayerConfig.PlayerConfig.provision_url.getValue());
        drmAsset.setDrmProperty("drm_property_license_standardization", standardization ? "1" : "0");
        return drmAsset;
    }

    /** 构建 DRM 类型 3（chinadrm）的 asset */
    private static ITPMediaDRMAsset createChinaDrmAsset(String url, String licenseUrl, String cookie) {
        // The chinadrm asset takes the same license and provision properties as Widevine, plus
        // device, app and session properties.
        ITPMediaDRMAsset drmAsset = TPMediaCompositionFactory.createMediaDRMAsset(3, url);
        drmAsset.setDrmProperty("drm_property_license_url", licenseUrl);
        drmAsset.setDrmProperty("drm_property_provision_url",
                TVKMediaPlayerConfig.PlayerConfig.provision_url.getValue());
        // The application context may be absent; the save path is then an empty string instead of
        // "<cacheDir>/chinadrm".
        Context applicationContext = TVKCommParams.getApplicationContext();
        drmAsset.setDrmProperty("drm_property_save_path",
                applicationContext != null ? applicationContext.getCacheDir() + File.separator + "chinadrm" : "");
        drmAsset.setDrmProperty("drm_property_guid", TVKCommParams.getStaGuid());
        drmAsset.setDrmProperty("drm_property_platform", BaseInfoHelper.getPlatform());
        drmAsset.setDrmProperty("drm_property_app_ver",
                AppInfoUtils.getAppVersion(TVKCommParams.getApplicationContext()));
        // A null or empty cookie is normalised to "" so the property is always a non-null string.
        drmAsset.setDrmProperty("drm_property_cookie", TextUtils.isEmpty(cookie) ? "" : cookie);
        return drmAsset;
    }

    /** 按 DRM 类型构建 asset；类型 0、3 带 license 等属性，其它类型只带 URL */
    private static ITPMediaDRMAsset createDrmAssetByType(@TPCommonEnum.TP_DRM_TYPE int drmType,
            @NonNull String url, @NonNull DrmParams drmParams) {
        // Dispatch by type: 0 builds the Widevine asset with standardization, and 3 builds
        // chinadrm with the cookie. Any other type, which in practice is 1 or 2 because callers
        // gate on isSupportedDrmType, gets a bare asset carrying only the URL, and the ckc is
        // ignored.
        if (drmType != 0) {
            if (drmType != 3) {
                return TPMediaCompositionFactory.createMediaDRMAsset(drmType, url);
            }
            return createChinaDrmAsset(url, drmParams.ckc, drmParams.cookie);
        }
        return createWidevineDrmAsset(url, drmParams.ckc, drmParams.standardization);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 播放源构建
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * 按 mediaSource 类型（1/2/3）创建基础播放源；其它类型返回 null。
     */
    @Nullable
    public static PlayerMediaSource createBasicSource(PlayerState state, TVKPlayerWrapperParam param) {
        // The live flag matters only for source type 1, where it decides between vid tagging and
        // URL tagging.
        boolean isLive = VideoInfoHelper.isLive(param.videoInfo());
        // Prefers the definition currently selected in the net video info over the requested one.
        // For example, a current defn "fhd" wins over param "hd"; with no net info or no current
        // definition, the param value is used.
        String definition = (state.getNetVideoInfo() != null && state.getNetVideoInfo().getCurDefinition() != null)
                ? state.getNetVideoInfo().getCurDefinition().getDefn()
                : param.definition();
        // A URL source played as live is tagged with the vid, definition and extra info so later
        // stages can treat it like a VID stream.
        if (param.mediaSource().getSourceType() == 1 && isLive) {
            PlayerMediaSource mediaSource = new PlayerMediaSource(param.mediaSource().getUrl(),
                    param.mediaSource().getHttpHeaders());
            mediaSource.setVidInfo(param.videoInfo().getVid(), definition, param.mediaSource().getExtraInfo());
            state.setMediaSource(mediaSource);
            return mediaSource;
        }
        // A non-live URL source is tagged with the URL itself and its URL extra info.
        if (param.mediaSource().getSourceType() == 1) {
            PlayerMediaSource mediaSource = new PlayerMediaSource(param.mediaSource().getUrl(),
                    param.mediaSource().getHttpHeaders());
            mediaSource.setUrlInfo(param.mediaSource().getUrl(), param.mediaSource().getUrlExtraInfo());
            state.setMediaSource(mediaSource);
            return mediaSource;
        }
        // Type 2 builds the source from a file id only; no headers are attached.
        if (param.mediaSource().getSourceType() == 2) {
            PlayerMediaSource mediaSource = new PlayerMediaSource(param.mediaSource().getFileId());
            state.setMediaSource(mediaSource);
            return mediaSource;
        }
        // Type 3 wraps a file descriptor, keeping the caller's headers.
        if (param.mediaSource().getSourceType() == 3) {
            PlayerMediaSource mediaSource = new PlayerMediaSource(param.mediaSource().getFileDescriptor(),
                    param.mediaSource().getHttpHeaders());
            state.setMediaSource(mediaSource);
            return mediaSource;
        }
        // Null means type 0 (VID) or an unknown type; the state's media source is left untouched,
        // and updatePlayUrls continues into the VID branches.
        return null;
    }

    /**
     * 创建直播播放源；回看时在 URL 上附加回看时间；支持的 DRM 类型构建 DRM asset，否则直接使用播放 URL。
     */
    @Nullable
    private static PlayerMediaSource createLiveSource(PlayerState state, TVKPlayerWrapperParam param) {
        // Live playback: both the primary URL and the play URL get the wsStreamTimeABS parameter
        // set to livePlayBackTimeSec. This branch attaches no DRM, backup URL or play info.
        if (state.getNetVideoInfo() instanceof TVKLiveVideoInfo && state.isLivePlayBack()) {
            TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo) state.getNetVideoInfo();
            long backTimeSec = param.livePlayBackTimeSec();
            String newUrl = appendStreamTimeParam(liveVideoInfo.getPlayUrl(), backTimeSec);
            String newBackUrl = appendStreamTimeParam(liveVideoInfo.getPlayUrl(), backTimeSec);
            PlayerMediaSource mediaSource = new PlayerMediaSource(newUrl, param.mediaSource().getHttpHeaders());
            mediaSource.setPlayUrl(newBackUrl);
            state.setMediaSource(mediaSource);
            return mediaSource;
        }
        // Ordinary live: the source is wrapped in a DRM asset or uses the plain play URL, then
        // gets the backup URL and play info.
        if (state.getNetVideoInfo() instanceof TVKLiveVideoInfo) {
            TVKLiveVideoInfo liveVideoInfo = (TVKLiveVideoInfo) state.getNetVideoInfo();
            int drmType = state.getDrmType();
            String drmCkc = liveVideoInfo.getDrmCkc();
            PlayerMediaSource mediaSource;
            // DRM is used only when the state's type is 0–3 and a ckc exists. The isEmpty guard
            // also guarantees the substring below has at least one character to drop.
            if (isSupportedDrmType(drmType) && !TextUtils.isEmpty(drmCkc)) {
                // Drops the final character of the ckc, e.g. "abcX" becomes "abc".
                String ckc = drmCkc.substring(0, drmCkc.length() - 1);
                DrmParams drmParams = new DrmParams(ckc);
                // Live sources always request a standardized license, unlike VOD, which follows
                // config.
                drmParams.standardization = true;
                ITPMediaDRMAsset drmAsset = createDrmAssetByType(drmType, liveVideoInfo.getPlayUrl(), drmParams);
                mediaSource = new PlayerMediaSource(drmAsset, param.mediaSource().getHttpHeaders());
            } else {
                mediaSource = new PlayerMediaSource(liveVideoInfo.getPlayUrl(), param.mediaSource().getHttpHeaders());
            }
            mediaSource.setBackupUrl(liveVideoInfo.getBackPlayUrl());
            mediaSource.setPlayInfo(param.videoInfo(), param.userInfo(), liveVideoInfo, param.definition(),
                    param.startPosition(), param.skipEndPosition());
            state.setMediaSource(mediaSource);
            return mediaSource;
        }
        // Null when the net info is not a TVKLiveVideoInfo; updatePlayUrls then moves on to the
        // VOD checks.
        return null;
    }

    /** 创建点播 DRM 播放源；分段下载、不支持 DRM 或 ckc 为空时返回 null */
    @Nullable
    public static PlayerMediaSource createDrmSource(PlayerState state, TVKPlayerWrapperParam param) {
        // Download types 4 and 5 are left to createSectionedSource, so they never get a DRM source
        // here.
        boolean isSectionDownload = state.getDownloadType() == 4 || state.getDownloadType() == 5;
        // Unchecked cast: the state's net info must already be a TVKVodVideoInfo, otherwise a
        // ClassCastException is thrown. updatePlayUrls checks this before calling.
        TVKVodVideoInfo tvkVodVideoInfo = (TVKVodVideoInfo) state.getNetVideoInfo();
        int drmType = state.getDrmType();
        String ckc = tvkVodVideoInfo.getCkc();
        if (!isSectionDownload && isSupportedDrmType(drmType) && !TextUtils.isEmpty(ckc)) {
            // Same trimming as the live path: the final ckc character is removed before it is used
            // as the license URL.
            String key = ckc.substring(0, ckc.length() - 1);
            DrmParams drmParams = new DrmParams(key);
            TVKUserInfo userInfo = param.userInfo();
            // A null user info gives an empty cookie; only a type 3 asset actually sends it.
            drmParams.cookie = (userInfo != null) ? userInfo.getLoginCookie() : "";
            drmParams.standardization = TVKMediaPlayerConfig.PlayerConfig.vod_widevine_standard_enable.getValue();
            ITPMediaDRMAsset drmAsset = createDrmAssetByType(drmType, tvkVodVideoInfo.getPlayUrl(), drmParams);
            PlayerMediaSource sourceObj = param.mediaSource();
            // Falls back to an empty header map when the param carries no media source.
            Map<String, String> headers = sourceObj != null ? sourceObj.getHttpHeaders() : Collections.emptyMap();
            PlayerMediaSource mediaSource = new PlayerMediaSource(drmAsset, headers);
            mediaSource.setBackupUrl(tvkVodVideoInfo.getBackPlayUrl());
            mediaSource.setPlayInfo(param.videoInfo(), param.userInfo(), tvkVodVideoInfo, param.definition(),
                    param.startPosition(), param.skipEndPosition());
            state.setMediaSource(mediaSource);
            return mediaSource;
        }
        // Null lets updatePlayUrls build a plain or sectioned VOD source instead.
        return null;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 分段/列表播放 source 构建
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * 依次尝试 {@link #createBasicSource} / {@link #createLiveSource} / {@link #createDrmSource}，
     * 都未命中时构建普通点播源或分段源。
     */
    public static void updatePlayUrls(@NonNull String tag, @NonNull PlayerState state,
            @NonNull TVKPlayerWrapperParam param) {
        // An invalid or missing media source aborts the whole update and keeps whatever source the
        // state already had.
        if (!isSourceAvailable(state, param)) {
            PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls mediaSource is null, return");
            return;
        }
        // Source types 1–3 are fully handled by createBasicSource; only type 0 or unknown types
        // fall through.
        if (createBasicSource(state, param) != null) {
            PlayerLog.info(tag, "dealNetVideoInfoUpdateUrls commonUrlConstruct is not null, return");
            return;
        }
        // 后续分支只对 VID 生效
        if (param.mediaSource().getSourceType() != 0) {  // 0: VID
            PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls is not vid, return");
            return;
        }
        // Every VID branch below reads the net info, so nothing can be built without it.
        if (state.getNetVideoInfo() == null) {
            PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls netVideoInfo is null, return");
            return;
        }
        // Live infos end here whether or not DRM was applied.
        if (createLiveSource(state, param) != null) {
            PlayerLog.info(tag, "dealNetVideoInfoUpdateUrls liveSourceConstruct, return");
            return;
        }
        // Any info that is neither live nor VOD stops here without setting a source.
        if (!(state.getNetVideoInfo() instanceof TVKVodVideoInfo)) {
            PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls is not TVKVodVideoInfo, return");
            return;
        }
        TVKVodVideoInfo tvkVodVideoInfo = (TVKVodVideoInfo) state.getNetVideoInfo();
        // A DRM source takes precedence over the plain and sectioned VOD forms.
        if (createDrmSource(state, param) != null) {
            PlayerLog.info(tag, "dealNetVideoInfoUpdateUrls drmSourceConstruct, return");
            return;
        }
        // Repeats createDrmSource's test on the download type written by setDownloadType.
        boolean isSectionDownload = state.getDownloadType() == 4 || state.getDownloadType() == 5;
        if (!isSectionDownload) {
            // For a plain VOD source the primary URL and the play URL are the same string.
            PlayerMediaSource mediaSource = new PlayerMediaSource(tvkVodVideoInfo.getPlayUrl(),
                    param.mediaSource().getHttpHeaders());
            mediaSource.setPlayUrl(tvkVodVideoInfo.getPlayUrl());
            mediaSource.setBackupUrl(tvkVodVideoInfo.getBackPlayUrl());
            mediaSource.setPlayInfo(param.videoInfo(), param.userInfo(), tvkVodVideoInfo, param.definition(),
                    param.startPosition(), param.skipEndPosition());
            state.setMediaSource(mediaSource);
        } else {
            // Types 4 and 5 are built as a multi-clip track; on failure no source is set.
            createSectionedSource(tag, state, param, tvkVodVideoInfo);
        }
    }

    /**
     * 构建分段播放源：用 ITPMediaTrack + ITPMediaTrackClip 拼接各分段 URL。
     * 需付费时只取试看分段数；无分段时打印 xml 并上报。
     */
    private static void createSectionedSource(@NonNull String tag, PlayerState state,
            TVKPlayerWrapperParam param, TVKVodVideoInfo tvkVodVideoInfo) {
        // The clip URL array must be non-empty even though the per-section URLs actually come from
        // the section list.
        if (tvkVodVideoInfo.getClipUrl() == null || tvkVodVideoInfo.getClipUrl().length == 0) {
            PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls clip is null");
            return;
        }
        // A single track collects one clip per section, in section-list order.
        ITPMediaTrack track = TPMediaCompositionFactory.createMediaTrack(1);
        if (tvkVodVideoInfo.getSectionList() != null && tvkVodVideoInfo.getSectionList().size() > 0) {
            // When pay is required only preview sections are used; e.g. 10 sections with
            // previewClipCount 2 yields 2 clips, otherwise all 10.
            int previewClipCount = isPayRequired(tvkVodVideoInfo)
                    ? tvkVodVideoInfo.getPreviewClipCount()
                    : tvkVodVideoInfo.getSectionList().size();
            // A zero preview count leaves the state's media source unchanged.
            if (previewClipCount == 0) {
                PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls previewClipCount is 0 ");
                return;
            }
            for (int i = 0; i < previewClipCount; i++) {
                TVKVodVideoInfo.Section section = tvkVodVideoInfo.getSectionList().get(i);
                // One empty section URL aborts the whole build: clips added so far are discarded
                // and the state keeps its old media source.
                if (TextUtils.isEmpty(section.getUrl())) {
                    PlayerLog.info(tag, "dealNetVideoInfoUpdateUrls section url is empty ");
                    return;
                }
                ITPMediaTrackClip clip = TPMediaCompositionFactory.createMediaTrackClip(
                        section.getUrl(), 1, 0L, 0L);
                // Section durations are seconds and become milliseconds, e.g. 300.5 becomes
                // 300500; each clip is created with start and end set to 0.
                clip.setOriginalDurationMs((long) (section.getDuration() * 1000.0));
                track.addTrackClip(clip);
            }
            // The source wraps the assembled track and, like the plain form, gets the backup URL
            // and play info.
            PlayerMediaSource mediaSource = new PlayerMediaSource(track, param.mediaSource().getHttpHeaders());
            mediaSource.setBackupUrl(tvkVodVideoInfo.getBackPlayUrl());
            mediaSource.setPlayInfo(param.videoInfo(), param.userInfo(), tvkVodVideoInfo, param.definition(),
                    param.startPosition(), param.skipEndPosition());
            state.setMediaSource(mediaSource);
        } else {
            // A missing or empty section list is logged along with the raw xml and reported as an
            // event; no source is set.
            if (tvkVodVideoInfo.getSectionList() == null) {
                PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls section is null");
            } else {
                PlayerLog.error(tag, "dealNetVideoInfoUpdateUrls section size is 0");
            }
            PlayerLog.info(tag, "dealNetVideoInfoUpdateUrls xml is " + tvkVodVideoInfo.getXml());
            new EventReporter().report("800012", "hd");
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // Track 同步
    // ═══════════════════════════════════════════════════════════════════════

    /**
     * 把 netVideoInfo 中的字幕/音轨同步到 state 的 track 列表；对应列表为空时先移除该类型的默认来源 track。
     */
    public static void syncTracks(@NonNull String tag, @NonNull TVKNetVideoInfo netVideoInfo,
            @NonNull PlayerState state) {
        // Removal runs before the upserts so that tracks created from an earlier info do not
        // linger when the new info has none; tracks from other sources are kept.
        if (netVideoInfo.getAudioTrackList() == null || netVideoInfo.getAudioTrackList().isEmpty()) {
            removeTracksOfType(state, 2);
        }
        if (netVideoInfo.getSubTitleList() == null || netVideoInfo.getSubTitleList().isEmpty()) {
            removeTracksOfType(state, 3);
        }
        // Each sync touches only its own track type, so the subtitle and audio passes do not
        // interfere.
        syncSubtitleTracks(tag, netVideoInfo, state);
        syncAudioTracks(tag, netVideoInfo, state);
    }

    /** 按 (name, type) upsert AudioTrack；没有原声音轨时补一个原声音轨项 */
    private static void syncAudioTracks(@NonNull String tag, @NonNull TVKNetVideoInfo netVideoInfo,
            @NonNull PlayerState state) {
        // Entries with blank names are skipped. An existing track with the same name and type gets
        // the new info object; otherwise a new track is appended to the state.
        for (TVKNetVideoInfo.AudioTrackInfo audioTrackInfoObj : netVideoInfo.getAudioTrackList()) {
            if (TextUtils.isEmpty(audioTrackInfoObj.getAudioTrack())) {
                PlayerLog.warn(tag, "audio name is empty.");
                continue;
            }
            TVKTrackInfo track = findTrack(state, audioTrackInfoObj.getAudioTrack(), 2);
            if (track != null) {
                ((AudioTrack) track).audioTrackInfo = audioTrackInfoObj;
                continue;
            }
            AudioTrack newAudioTrack = new AudioTrack();
            newAudioTrack.sourceType = AudioTrack.SOURCE_NET_VIDEO_INFO;
            newAudioTrack.trackType = 2;
            newAudioTrack.name = audioTrackInfoObj.getAudioTrack();
            newAudioTrack.audioTrackInfo = audioTrackInfoObj;
            state.addTrack(newAudioTrack);
        }
        // hasSelectedTrack's result only decides whether selectCurrentAudioTrack may select
        // anything. The variable is then replaced by that call's return, which is true only if a
        // track was selected during this call.
        boolean selectedOverride = hasSelectedTrack(state, 2);
        selectedOverride = selectCurrentAudioTrack(selectedOverride, netVideoInfo, state);
        boolean audioListContainsOriginal = false;
        // Looks for the reserved original-audio entry by name among audio tracks only.
        for (TVKTrackInfo audioTrack : state.getTrackList()) {
            if (audioTrack.trackType == 2
                    && audioTrack.name.equals("tvk_original_audio_track_name")) {
                audioListContainsOriginal = true;
                break;
            }
        }
        // The original-audio entry is added at most once, and its info ends up as a fresh empty
        // AudioTrackInfo. It starts selected exactly when no audio track was matched to the
        // current one in this call.
        if (!audioListContainsOriginal) {
            AudioTrack newAudioTrack = new AudioTrack();
            newAudioTrack.sourceType = AudioTrack.SOURCE_NET_VIDEO_INFO;
            newAudioTrack.trackType = 2;
            newAudioTrack.name = "tvk_original_audio_track_name";
            newAudioTrack.audioTrackInfo = null;
            newAudioTrack.isSelected = !selectedOverride;
            newAudioTrack.audioTrackInfo = new TVKNetVideoInfo.AudioTrackInfo();
            state.addTrack(newAudioTrack);
        }
    }

    /**
     * 按 (name, type) upsert SubtitleTrack；若尚无选中的字幕，则选中 netVideoInfo 的当前字幕。
     */
    private static void syncSubtitleTracks(@NonNull String tag, @NonNull TVKNetVideoInfo netVideoInfo,
            @NonNull PlayerState state) {
        // Same upsert as audio: blank names are skipped, a name match refreshes the SubTitle
        // reference, and otherwise a new net-sourced track is appended.
        for (TVKNetVideoInfo.SubTitle subtitle : netVideoInfo.getSubTitleList()) {
            if (TextUtils.isEmpty(subtitle.getmName())) {
                PlayerLog.warn(tag, "subtitile name is empty.");
                continue;
            }
            TVKTrackInfo track = findTrack(state, subtitle.getmName(), 3);
            if (track != null) {
                ((SubtitleTrack) track).subTitle = subtitle;
                continue;
            }
            SubtitleTrack newSubtitleTrack = new SubtitleTrack();
            newSubtitleTrack.sourceType = SubtitleTrack.SOURCE_NET_VIDEO_INFO;
            newSubtitleTrack.trackType = 3;
            newSubtitleTrack.name = subtitle.getmName();
            newSubtitleTrack.subTitle = subtitle;
            state.addTrack(newSubtitleTrack);
        }
        // Auto-selection only happens when no subtitle track is selected yet, so an existing
        // choice is never overridden.
        boolean selectedOverride = hasSelectedTrack(state, 3);
        TVKNetVideoInfo.SubTitle currentSubtitle = netVideoInfo.getCurSubtitle();
        if (!selectedOverride && currentSubtitle != null) {
            for (TVKTrackInfo subTitleTrack : state.getTrackList()) {
                if (subTitleTrack.trackType != 3) {
                    continue;
                }
                SubtitleTrack track = (SubtitleTrack) subTitleTrack;
                // Reference equality: only a track holding the very SubTitle object that
                // getCurSubtitle returns is selected, e.g. one just refreshed from this info's
                // list.
                if (track.subTitle == currentSubtitle) {
                    track.isSelected = true;
                }
            }
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // URL 附加
    // ═══════════════════════════════════════════════════════════════════════

    /** 在 URL 上附加/覆盖 wsStreamTimeABS 参数，避免重复出现多次 */
    public static String appendStreamTimeParam(String url, long streamTime) {
        // Rebuilds the URL without any existing wsStreamTimeABS segment so the parameter appears
        // only once after appending.
        if (!TextUtils.isEmpty(url)) {
            // Example: "h?a=1&wsStreamTimeABS=5&b=2" with 100 splits into three parts and is
            // rebuilt as "h?a=1&b=2", and the return is "h?a=1&b=2&wsStreamTimeABS=100". The first
            // part is always kept as is.
            String[] urlArr = url.split("&");
            StringBuilder newUrl = new StringBuilder(urlArr[0]);
            for (int i = 1; i < urlArr.length; i++) {
                if (!urlArr[i].contains("wsStreamTimeABS")) {
                    newUrl.append("&").append(urlArr[i]);
                }
            }
            url = newUrl.toString();
        }
        // An empty URL skips the rebuild, e.g. "" with 100 returns "&wsStreamTimeABS=100".
        return url + "&" + "wsStreamTimeABS" + "=" + String.valueOf(streamTime);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 谓词判断
    // ═══════════════════════════════════════════════════════════════════════

    /** 当前清晰度是否为杜比视频 */
    public static boolean isDolbyDefinition(@Nullable TVKNetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            return false;
        }
        TVKNetVideoInfo.DefnInfo currentDefinitionInfo = netVideoInfo.getCurDefinition();
        // True only for the defn string "dolby" combined with video codec 4, 6 or 7.
        return currentDefinitionInfo != null
                && "dolby".equals(currentDefinitionInfo.getDefn())
                && (currentDefinitionInfo.getVideoCodec() == 4
                || currentDefinitionInfo.getVideoCodec() == 6
                || currentDefinitionInfo.getVideoCodec() == 7);
    }

    /** 是否为 HDR10 清晰度（videoCodec 为 3） */
    public static boolean isHdr10Definition(@Nullable TVKNetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            return false;
        }
        TVKNetVideoInfo.DefnInfo currentDefinitionInfo = netVideoInfo.getCurDefinition();
        // Codec 3 is required; an "hdr10" defn with codec 19 counts as cuva instead, see
        // isCuvaDefinition.
        return currentDefinitionInfo != null
                && "hdr10".equals(currentDefinitionInfo.getDefn())
                && currentDefinitionInfo.getVideoCodec() == 3;
    }

    /** 是否可播（null info 直接 false；非直播直接 true；直播按 DRM 类型判定） */
    public static boolean canPlayLive(@Nullable TVKPlayerVideoInfo videoInfo,
            @Nullable TVKNetVideoInfo netVideoInfo) {
        // Missing info on either side counts as unplayable.
        if (netVideoInfo == null) {
            return false;
        }
        if (videoInfo == null) {
            return false;
        }
        // Only live play (type 1) with a live info goes through the DRM checks; every other
        // combination, VOD included, is playable.
        if (1 == videoInfo.getPlayType()
                && netVideoInfo instanceof TVKLiveVideoInfo) {
            return isLiveDrmAllowed(videoInfo, netVideoInfo);
        }
        return true;
    }

    /** 直播是否启用 widevine DRM */
    public static boolean isWidevineLive(@Nullable TVKPlayerVideoInfo videoInfo,
            @Nullable TVKNetVideoInfo netVideoInfo) {
        // Widevine live means play type 1, a live info and a current definition whose drm is 5,
        // the same value resolveDrmType maps to 0.
        return videoInfo != null
                && videoInfo.getPlayType() == 1
                && netVideoInfo instanceof TVKLiveVideoInfo
                && !(netVideoInfo.getCurDefinition() == null)
                && netVideoInfo.getCurDefinition().getDrm() == 5;
    }

    /** 直播是否启用 chacha20 DRM */
    private static boolean isChaCha20Live(@Nullable TVKPlayerVideoInfo videoInfo,
            @Nullable TVKNetVideoInfo netVideoInfo) {
        // Same shape as isWidevineLive, but with drm value 3.
        return videoInfo != null
                && videoInfo.getPlayType() == 1
                && netVideoInfo instanceof TVKLiveVideoInfo
                && !(netVideoInfo.getCurDefinition() == null)
                && netVideoInfo.getCurDefinition().getDrm() == 3;
    }

    /**
     * Allows live play unless a DRM kind is disabled in config, or the stream is single-stream
     * chacha20 without the FLV proxy. Example: chacha20 live on a single stream with
     * live_chacha20_enable true but live_flv_use_proxy false returns false.
     */
    private static boolean isLiveDrmAllowed(TVKPlayerVideoInfo videoInfo,
            TVKNetVideoInfo netVideoInfo) {
        boolean isChaCha20Live = isChaCha20Live(videoInfo, netVideoInfo);
        boolean isWidevineLive = isWidevineLive(videoInfo, netVideoInfo);
        // Fails when the info is chacha20 live and live_chacha20_enable is off, or when it is
        // Widevine live and live_widevine_drm_enable is off.
        if (!(TVKMediaPlayerConfig.PlayerConfig.live_chacha20_enable.getValue() || !isChaCha20Live)
                || !(TVKMediaPlayerConfig.PlayerConfig.live_widevine_drm_enable.getValue()
                || !isWidevineLive)) {
            return false;
        }
        // After those checks, it is false only for single-stream chacha20 with live_flv_use_proxy
        // off.
        return !isLiveSingleStream(videoInfo, netVideoInfo)
                || !isChaCha20Live
                || TVKMediaPlayerConfig.PlayerConfig.live_flv_use_proxy.getValue();
    }

    /**
     * True when either info is null, and also whenever no payment is required; isPreviewRequired
     * therefore answers false in all those cases.
     */
    private static boolean isInfoMissing(TVKPlayerVideoInfo videoInfo,
            TVKNetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            return true;
        }
        if (videoInfo == null) {
            return true;
        }
        return !isPayRequired(netVideoInfo);
    }

    /** 直播源是否为单流 */
    public static boolean isLiveSingleStream(@Nullable TVKPlayerVideoInfo videoInfo,
            @Nullable TVKNetVideoInfo netVideoInfo) {
        // Single stream means a stream value of 1 on a live info played as type 1;
        // addLiveDownloadParam uses the same stream value to choose dlType 12.
        return videoInfo != null
                && videoInfo.getPlayType() == 1
                && netVideoInfo instanceof TVKLiveVideoInfo
                && ((TVKLiveVideoInfo) netVideoInfo).getStream() == 1;
    }

    /**
     * 需付费时是否没有可试看部分：
     * 点播：播放类型为 2/3/9 且试看时长 <= 0；
     * 直播：播放类型为 1 且试看时长 <= 0，或每日试看次数 <= 0。
     */
    public static boolean isPreviewRequired(TVKPlayerVideoInfo videoInfo,
            TVKNetVideoInfo netVideoInfo) {
        // Past this guard both infos are non-null and payment is required.
        if (isInfoMissing(videoInfo, netVideoInfo)) {
            return false;
        }
        if (netVideoInfo instanceof TVKVodVideoInfo) {
            // For VOD, only play types 2, 3 and 9 are checked; e.g. type 2 with a preview of 0
            // seconds returns true, and a preview of 360 returns false.
            boolean triggerSizeChecked = 2 == videoInfo.getPlayType()
                    || 3 == videoInfo.getPlayType()
                    || 9 == videoInfo.getPlayType();
            return triggerSizeChecked && netVideoInfo.getPreviewDurationSec() <= 0L;
        }
        if (netVideoInfo instanceof TVKLiveVideoInfo) {
            // The per-day count test is outside the play-type check, so a count of 0 returns true
            // for any play type.
            return (1 == videoInfo.getPlayType()
                    && netVideoInfo.getPreviewDurationSec() <= 0L)
                    || netVideoInfo.getPrePlayCountPerDay() <= 0;
        }
        return false;
    }

    /** 是否需要付费（点播：exem/st；直播：needPay 但未付费） */
    public static boolean isPayRequired(@NonNull TVKNetVideoInfo netVideoInfo) {
        // VOD needs pay when exem is positive or st is 8, the same st value resolvePayType maps to
        // 1.
        if (netVideoInfo instanceof TVKVodVideoInfo) {
            return netVideoInfo.getExem() > 0
                    || netVideoInfo.getSt() == 8;
        }
        if (netVideoInfo instanceof TVKLiveVideoInfo) {
            // Live needs pay when needPay is 1 and isPay is not 1; e.g. needPay 1 with isPay 0 is
            // true, and with isPay 1 is false.
            return netVideoInfo.getIsPay() != 1 && netVideoInfo.getNeedPay() == 1;
        }
        return false;
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 单字段 setter
    // ═══════════════════════════════════════════════════════════════════════

    /** 拷贝时长，seconds → ms */
    public static void setVideoDuration(TVKNetVideoInfo netVideoInfo, PlayerState state) {
        // A null info leaves the state's duration unchanged.
        if (netVideoInfo == null) {
            return;
        }
        // Seconds become milliseconds, e.g. 120.5 becomes 120500. This overwrites the duration, so
        // accumulateAdDuration must run afterwards for ad time to be included.
        state.getDurationInfo().setDurationMs((long) (netVideoInfo.getDuration() * 1000));
        isPayRequired(netVideoInfo);
    }

    /** 把前贴广告时长累加到视频时长 */
    public static void accumulateAdDuration(TVKNetVideoInfo netVideoInfo, PlayerState state) {
        // Only VOD infos carry pre-roll ads here; other infos leave the duration as is.
        if (!(netVideoInfo instanceof TVKVodVideoInfo)) {
            return;
        }
        // Starts from the duration already in state, normally the value written by
        // setVideoDuration.
        long adDuration = state.getDurationInfo().getDurationMs();
        if (netVideoInfo.getAdInfo() != null && netVideoInfo.getAdInfo().getPAdInfos() != null
                && !netVideoInfo.getAdInfo().getPAdInfos().isEmpty()) {
            for (TVKNetVideoInfo.PAdInfo pAdInfo : netVideoInfo.getAdInfo().getPAdInfos()) {
                // Each ad adds its seconds ×1000; e.g. 600000 plus ads of 15 s and 10 s gives
                // 625000. The state is rewritten after each ad.
                adDuration = (long) (adDuration + pAdInfo.getDuration() * 1000.0);
                state.getDurationInfo().setDurationMs(adDuration);
            }
        }
    }

    /** 有前贴广告时，把上次播放位置换算为计入广告时长后的起播位置 */
    public static void adjustStartPositionForAds(String tag, TVKNetVideoInfo netVideoInfo, PlayerState state) {
        // Only VOD infos are adjusted; for others the start position is not touched here.
        if (!(netVideoInfo instanceof TVKVodVideoInfo)) {
            return;
        }
        // Requires an ad session id and a non-empty pre-ad list.
        if (netVideoInfo.getAdInfo() != null && netVideoInfo.getAdInfo().getSessionId() != null
                && !netVideoInfo.getAdInfo().getPAdInfos().isEmpty()) {
            long lastPosition = state.getLastPosition();
            long adOffset = 0L;
            // A last position of 0 keeps whatever start position the state already has.
            if (lastPosition == 0L) {
                PlayerLog.info(tag, "deal with start position : last position = 0 , start position = 0");
                return;
            }
            long startPosition = state.getLastPosition();
            // Walks the ads in order, shifting the position past every ad that starts before it.
            // Example: last 30000 ms with ads (start 0 s, 15 s long) and (start 60 s, 10 s long):
            // the first ad shifts it to 45000, and the second, at 75000 with the offset added, is
            // later, so the loop stops at 45000.
            for (TVKNetVideoInfo.PAdInfo pAdInfo : netVideoInfo.getAdInfo().getPAdInfos()) {
                double position = startPosition;
                double adStartMs = pAdInfo.getStartTime() * 1000.0;
                double offset = adOffset;
                // The ad start is compared after adding the durations of ads already passed,
                // because the position being tested already includes them.
                if (position <= adStartMs + offset) {
                    state.setStartPosition(startPosition);
                    break;
                }
                adOffset = (long) (offset + pAdInfo.getDuration() * 1000.0);
                startPosition = (long) (position + pAdInfo.getDuration() * 1000.0);
            }
            PlayerLog.info(tag, "deal with start position : last position = " + state.getLastPosition()
                    + " , start position = " + startPosition);
            // Also reached when no ad started after the position, giving the last position plus
            // all ad durations.
            state.setStartPosition(startPosition);
        }
    }

    /** 需要付费时在 state 上标记 */
    public static void markPayRequired(TVKPlayerVideoInfo videoInfo, TVKNetVideoInfo netVideoInfo,
            PlayerState state) {
        // Only ever sets the flag to true; nothing here clears an earlier true.
        if (videoInfo != null && netVideoInfo != null && isPayRequired(netVideoInfo)) {
            state.setNeedPay(true);
        }
    }

    /** 设置 DRM 类型到 state（不支持 / ckc 缺失时复位 -1） */
    public static void setDrmType(PlayerState state, TVKNetVideoInfo netVideoInfo) {
        // A null state is ignored silently; every other exit writes a DRM type.
        if (state == null) {
            return;
        }
        if (netVideoInfo == null) {
            state.setDrmType(-1);
            return;
        }
        // Without a current definition there is no drm value, so DRM is reset to -1.
        if (netVideoInfo.getCurDefinition() == null) {
            state.setDrmType(-1);
            return;
        }
        // The ckc comes from a different getter for VOD and live infos; any other info type leaves
        // it null, which resets DRM below.
        int drm = netVideoInfo.getCurDefinition().getDrm();
        String ckc = null;
        if (netVideoInfo instanceof TVKVodVideoInfo) {
            ckc = ((TVKVodVideoInfo) netVideoInfo).getCkc();
        } else if (netVideoInfo instanceof TVKLiveVideoInfo) {
            ckc = ((TVKLiveVideoInfo) netVideoInfo).getDrmCkc();
        }
        // A drm value of 0, or a missing ckc, gives -1 even if the definition names a DRM scheme.
        if (drm == 0) {
            state.setDrmType(-1);
        } else if (TextUtils.isEmpty(ckc)) {
            state.setDrmType(-1);
        } else {
            // E.g. drm 5 with a non-empty ckc and widevine_drm_enable on gives 0, so the source
            // builders create a Widevine asset.
            state.setDrmType(resolveDrmType(drm));
        }
    }

    /** 设置点播付费类型 */
    public static void setPayType(@Nullable TVKNetVideoInfo netVideoInfo, PlayerState state) {
        if (netVideoInfo == null || state == null) {
            return;
        }
        // Live infos leave the state's pay type unchanged.
        if (!(netVideoInfo instanceof TVKVodVideoInfo)) {
            return;
        }
        state.setPayType(resolvePayType((TVKVodVideoInfo) netVideoInfo));
    }

    /** 设置下载类型（直播为 stream 值） */
    public static void setDownloadType(TVKNetVideoInfo netVideoInfo, PlayerState state) {
        if (netVideoInfo == null || state == null) {
            return;
        }
        // VOD copies its download type; live stores its stream value there instead, e.g. stream 1
        // gives download type 1.
        if (netVideoInfo instanceof TVKVodVideoInfo) {
            state.setDownloadType(((TVKVodVideoInfo) netVideoInfo).getDownloadType());
        }
        if (netVideoInfo instanceof TVKLiveVideoInfo) {
            state.setDownloadType(((TVKLiveVideoInfo) netVideoInfo).getStream());
        }
    }

    /** 选择默认字幕：先取第一个，再按 subtitle_language 配置匹配，可用时设为当前字幕 */
    public static void selectDefaultSubtitle(@Nullable TVKPlayerVideoInfo videoInfo,
            @Nullable TVKNetVideoInfo netVideoInfo) {
        // Past this guard both infos are non-null, the play type is 2 or 3 and the subtitle list
        // is non-empty, so get(0) cannot fail.
        if (isSubtitleUnavailable(videoInfo, netVideoInfo)) {
            return;
        }
        TVKNetVideoInfo.SubTitle defSubInfo = netVideoInfo.getSubTitleList().get(0);
        // The first subtitle becomes current even if isSubtitleValid would reject it, so some
        // subtitle is always current after this point.
        netVideoInfo.setCurSubtitle(defSubInfo);
        // The preferred language comes from the player's config map; an empty value keeps the
        // first subtitle as the candidate.
        String languageKey = videoInfo.getConfigMapValue("subtitle_language", "");
        if (!TextUtils.isEmpty(languageKey)) {
            TVKNetVideoInfo.SubTitle subInfo = netVideoInfo.getSubIndex(languageKey);
            if (subInfo != null) {
                defSubInfo = subInfo;
            }
        }
        // A language match is only promoted if valid; e.g. a matched subtitle with an empty URL
        // list leaves the first one current.
        if (isSubtitleValid(defSubInfo)) {
            netVideoInfo.setCurSubtitle(defSubInfo);
        }
    }

    /** 按 force_definition 配置移除清晰度列表中更高的清晰度；有移除时返回 true */
    public static boolean isDefaultEnhance(@Nullable TVKNetVideoInfo netVideoInfo) {
        // Null info or an empty force_definition config removes nothing and returns false.
        if (netVideoInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue())) {
            return false;
        }
        boolean forceDefinition = false;
        // Mutates the info's own definition list: every entry that defLevelCompare ranks above
        // force_definition is removed through the iterator, so there is no concurrent-modification
        // failure.
        if (netVideoInfo.getDefinitionList() != null
                && !netVideoInfo.getDefinitionList().isEmpty()) {
            Iterator<TVKNetVideoInfo.DefnInfo> iterator = netVideoInfo.getDefinitionList().iterator();
            while (iterator.hasNext()) {
                if (TVKUtils.defLevelCompare(iterator.next().getDefn(),
                        TVKMediaPlayerConfig.PlayerConfig.force_definition.getValue()) > 0) {
                    forceDefinition = true;
                    iterator.remove();
                }
            }
        }
        return forceDefinition;
    }

    /** 当前清晰度是否为 cuva（hdr10 且 videoCodec 为 19） */
    public static boolean isCuvaDefinition(@NonNull String tag, @Nullable TVKNetVideoInfo netVideoInfo) {
        if (netVideoInfo == null) {
            return false;
        }
        if (netVideoInfo.getCurDefinition() == null) {
            return false;
        }
        // Cuva means an "hdr10" defn paired with video codec 19.
        boolean isCuvaDefinition = "hdr10".equals(netVideoInfo.getCurDefinition().getDefn())
                && netVideoInfo.getCurDefinition().getVideoCodec() == 19;
        PlayerLog.info(tag, "isCuvaDefinition=" + isCuvaDefinition);
        return isCuvaDefinition;
    }

    /** 设置 HDR10 增强模式；不满足条件时为 0 */
    public static void setHdr10EnHance(PlayerState state, TVKNetVideoInfo netVideoInfo) {
        // Enhance mode 1 requires an "hdr10" defn with a codec other than 3 and hdr10EnHance equal
        // to 1; every other case stores 0.
        if (netVideoInfo.getCurDefinition() != null
                && netVideoInfo.getCurDefinition().getDefn().equals("hdr10")
                && netVideoInfo.getCurDefinition().getVideoCodec() != 3
                && netVideoInfo.getCurDefinition().getHdr10EnHance() == 1) {
            state.setHdr10EnhanceMode(netVideoInfo.getCurDefinition().getHdr10EnHance());
        } else {
            state.setHdr10EnhanceMode(0);
        }
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 下载参数构建
    // ═══════════════════════════════════════════════════════════════════════

    /** 按直播/点播下载类型构建下载参数列表 */
    @NonNull
    public static ArrayList<TPDownloadParamData> buildDownloadParams(@NonNull String tag,
            @NonNull DownloadArgs args) {
        TVKPlayerVideoInfo playerVideoInfo = args.playerInfo;
        TVKUserInfo userInfo = args.userInfo;
        TVKNetVideoInfo netVideoInfo = args.netInfo;
        String definition = args.definition;
        long startPosition = args.startTime;
        long stopPosition = args.endTime;
        ArrayList<TPDownloadParamData> tpDownloadParamDataList = new ArrayList<>();
        // A live info fills the list with exactly one param and returns it, so the VOD branches
        // are skipped.
        if (addLiveDownloadParam(playerVideoInfo, netVideoInfo, definition, tpDownloadParamDataList)) {
            return tpDownloadParamDataList;
        }
        // Neither live nor VOD yields an empty list rather than null.
        if (!(netVideoInfo instanceof TVKVodVideoInfo)) {
            PlayerLog.error(tag, "info instanceof TVKVodVideoInfo failed.");
            return tpDownloadParamDataList;
        }
        TVKVodVideoInfo vodVideoInfo = (TVKVodVideoInfo) netVideoInfo;
        // Download types 3 and 8 produce one param with dlType 3, carrying the CDN URL list.
        if (vodVideoInfo.getDownloadType() == 3
                || vodVideoInfo.getDownloadType() == 8) {
            TPDownloadParamData tpDownloadParamData = buildVodDownloadParam(playerVideoInfo, userInfo,
                    vodVideoInfo, definition);
            tpDownloadParamData.setDlType(3);
            tpDownloadParamData.setUrlCdnidList(vodVideoInfo.getCdnUrlList());
            tpDownloadParamData.setPlayDefinition(definition);
            // Both times are narrowed to int before being set.
            tpDownloadParamData.setStarTimeMS((int) startPosition);
            tpDownloadParamData.setEndTimeMS((int) stopPosition);
            tpDownloadParamDataList.add(tpDownloadParamData);
            return tpDownloadParamDataList;
        } else if (vodVideoInfo.getDownloadType() == 4
                || vodVideoInfo.getDownloadType() == 5) {
            // Every section produces its own param with dlType 2, e.g. 3 sections give 3 params,
            // each with clipCount 3 and its own index, size, md5, URLs and duration in ms. The
            // section's vbkey id overrides the file id set by buildVodDownloadParam.
            int sectionCount = vodVideoInfo.getSectionList().size();
            for (TVKVodVideoInfo.Section section : vodVideoInfo.getSectionList()) {
                TPDownloadParamData tpDownloadParamData = buildVodDownloadParam(playerVideoInfo,
                        userInfo, vodVideoInfo, definition);
                tpDownloadParamData.setDlType(2);
                tpDownloadParamData.setPlayDefinition(definition);
                tpDownloadParamData.setFileSize(section.getSize());
                tpDownloadParamData.setFileDuration((long) (section.getDuration() * 1000.0));
                tpDownloadParamData.setClipNo(section.getIdx());
                tpDownloadParamData.setClipCount(sectionCount);
                tpDownloadParamData.setFileMD5(section.getCmd5());
                tpDownloadParamData.setUrlCdnidList(section.getUrlList());
                tpDownloadParamData.setDownloadFileID(section.getVbkeyId());
                tpDownloadParamData.setStarTimeMS((int) startPosition);
                tpDownloadParamData.setEndTimeMS((int) stopPosition);
                tpDownloadParamDataList.add(tpDownloadParamData);
            }
            return tpDownloadParamDataList;
        } else {
            // Every other VOD download type produces one param with dlType 1.
            TPDownloadParamData tpDownloadParamData = buildVodDownloadParam(playerVideoInfo, userInfo,
                    vodVideoInfo, definition);
            tpDownloadParamData.setDlType(1);
            tpDownloadParamData.setUrlCdnidList(vodVideoInfo.getCdnUrlList());
            tpDownloadParamData.setPlayDefinition(definition);
            tpDownloadParamData.setStarTimeMS((int) startPosition);
            tpDownloadParamData.setEndTimeMS((int) stopPosition);
            tpDownloadParamDataList.add(tpDownloadParamData);
            return tpDownloadParamDataList;
        }
    }

    /** 直播下载：单流→dlType=12，否则 5；progId/expectDelay 等直接拷贝 */
    private static boolean addLiveDownloadParam(TVKPlayerVideoInfo playerVideoInfo,
            TVKNetVideoInfo netVideoInfo, String definition,
            ArrayList<TPDownloadParamData> tpDownloadParamDataList) {
        if (netVideoInfo instanceof TVKLiveVideoInfo) {
            TPDownloadParamData tpDownloadParamData = new TPDownloadParamData();
            TVKLiveVideoInfo tvkLiveVideoInfo = (TVKLiveVideoInfo) netVideoInfo;
            // A stream value of 1 (single stream) gives dlType 12; any other stream gives 5.
            if (tvkLiveVideoInfo.getStream() == 1) {
                tpDownloadParamData.setDlType(12);
            } else {
                tpDownloadParamData.setDlType(5);
            }
            // The program id is used directly as the download file id, matching
            // buildDownloadFileId's live branch.
            tpDownloadParamData.setDownloadFileID(tvkLiveVideoInfo.getProgId());
            tpDownloadParamData.setPlayDefinition(definition);
            // The expected delay is multiplied by 1000 before being stored.
            tpDownloadParamData.setExpectDelay(tvkLiveVideoInfo.getExpectDelay() * 1000);
            if (playerVideoInfo != null) {
                // flowid is copied only when non-empty, so a missing value leaves the param's
                // default untouched.
                String flowId = playerVideoInfo.getExtraRequestParamValue("flowid", "");
                if (!TextUtils.isEmpty(flowId)) {
                    tpDownloadParamData.setFlowId(flowId);
                }
            }
            // Key, randoms and nonce are passed straight from the live info without any
            // processing.
            tpDownloadParamData.setDecKey(tvkLiveVideoInfo.getDecKey());
            tpDownloadParamData.setRandoms(tvkLiveVideoInfo.getRandoms());
            tpDownloadParamData.setNonce(tvkLiveVideoInfo.getNonce());
            tpDownloadParamDataList.add(tpDownloadParamData);
            return true;
        }
        return false;
    }

    /** 构建 VOD 通用字段（含 pcdn、self_adaptive） */
    public static TPDownloadParamData buildVodDownloadParam(TVKPlayerVideoInfo playerVideoInfo,
            TVKUserInfo userInfo, TVKVodVideoInfo vodVideoInfo, String definition) {
        // Fills the fields shared by every VOD dlType; buildDownloadParams then sets the
        // dlType-specific ones and may override some of these.
        TPDownloadParamData tpDownloadParamData = new TPDownloadParamData();
        tpDownloadParamData.setCurrentFormat(vodVideoInfo.getSelectedDefn());
        tpDownloadParamData.setCurrentFormatID(vodVideoInfo.getSelectedDefnId());
        // The definition is passed as previousFileId, which is used only for download types 1 and
        // 4 when there are no sections.
        tpDownloadParamData.setDownloadFileID(buildDownloadFileId(vodVideoInfo, definition));
        tpDownloadParamData.setVid(vodVideoInfo.getVid());
        tpDownloadParamData.setExtraParam(vodVideoInfo.isExtraParam());
        tpDownloadParamData.setFileSize(vodVideoInfo.getSelectedFileSize());
        // The info's duration is multiplied by 1000 here.
        tpDownloadParamData.setFileDuration(vodVideoInfo.getDuration() * 1000);
        tpDownloadParamData.setUrlExpireTime(vodVideoInfo.getCt());
        tpDownloadParamData.setBase(vodVideoInfo.getBase());
        tpDownloadParamData.setM3u8(vodVideoInfo.getM3u8());
        tpDownloadParamData.setLinkVid(vodVideoInfo.getLnk());
        tpDownloadParamData.setFp2p(vodVideoInfo.getFp2p());
        tpDownloadParamData.setTestid(vodVideoInfo.getTestId());
        tpDownloadParamData.setTm(vodVideoInfo.getTm());
        // Adds one name and bitrate entry per eligible definition, filtered by the user's VIP
        // status.
        setDefinitionInfoList(userInfo, vodVideoInfo, tpDownloadParamData);
        // Only the string "true", in any case, enables self adaption; a missing key defaults to
        // "false", and a null player info also gives false.
        if (playerVideoInfo != null && playerVideoInfo.getConfigMapValue("self_adaptive", "false")
                .equalsIgnoreCase("true")) {
            tpDownloadParamData.setSelfAdaption(true);
        } else {
            tpDownloadParamData.setSelfAdaption(false);
        }
        if (playerVideoInfo != null) {
            String flowId = playerVideoInfo.getExtraRequestParamValue("flowid", "");
            if (!TextUtils.isEmpty(flowId)) {
                tpDownloadParamData.setFlowId(flowId);
            }
        }
        // The vt and URL lists are parallel: index i of one pairs with index i of the other, in
        // the info's order.
        if (!(vodVideoInfo.getPcdnInfos() == null) && !vodVideoInfo.getPcdnInfos().isEmpty()) {
            ArrayList<Integer> vtList = new ArrayList<>();
            ArrayList<String> urlList = new ArrayList<>();
            for (TVKVodVideoInfo.TVKVideoPcdnInfo pcdnInfo : vodVideoInfo.getPcdnInfos()) {
                vtList.add(pcdnInfo.getVt());
                urlList.add(pcdnInfo.getUrl());
            }
            tpDownloadParamData.setPcdnVtList(vtList);
            tpDownloadParamData.setPcdnUrlList(urlList);
        }
        return tpDownloadParamData;
    }

    /** 构建下载文件标识；netVideoInfo 为 null 时返回空串 */
    public static String buildDownloadFileId(@Nullable TVKNetVideoInfo netVideoInfo,
            @Nullable String previousFileId) {
        // A null info gives an empty id rather than null.
        if (netVideoInfo == null) {
            return "";
        }
        StringBuilder downloadFileId;
        downloadFileId = new StringBuilder();
        // A live id is just the program id.
        if (netVideoInfo instanceof TVKLiveVideoInfo) {
            downloadFileId.append(((TVKLiveVideoInfo) netVideoInfo).getProgId());
            return downloadFileId.toString();
        }
        // Infos that are neither live nor VOD yield an empty string.
        if (!(netVideoInfo instanceof TVKVodVideoInfo)) {
            return downloadFileId.toString();
        }
        TVKVodVideoInfo vodVideoInfo = (TVKVodVideoInfo) netVideoInfo;
        // Download types 3 and 8 build an HLS id, types 1 and 4 build a section id, and the rest
        // build "vid.defnId", e.g. "v1.321".
        if (3 != vodVideoInfo.getDownloadType() && 8 != vodVideoInfo.getDownloadType()) {
            if (1 != vodVideoInfo.getDownloadType()
                    && 4 != vodVideoInfo.getDownloadType()) {
                downloadFileId.append(vodVideoInfo.getVid());
                downloadFileId.append(".");
                downloadFileId.append(vodVideoInfo.getSelectedDefnId());
            } else {
                appendSectionFileId(vodVideoInfo, previousFileId, downloadFileId);
            }
            return downloadFileId.toString();
        }
        appendHlsFileId(vodVideoInfo, downloadFileId);
        return downloadFileId.toString();
    }

    /**
     * With sections present, the id is "vid.selectedDefn". Otherwise previousFileId replaces the
     * defn when non-empty, e.g. "v1" with "hd" gives "v1.hd". When pay is required, ".<current
     * time in ms>" is appended, so each call yields a different id.
     */
    private static void appendSectionFileId(TVKVodVideoInfo vodVideoInfo,
            @Nullable String previousFileId, StringBuilder downloadFileId) {
        if (vodVideoInfo.getSectionNum() > 0) {
            downloadFileId.append(vodVideoInfo.getVid());
            downloadFileId.append(".");
            downloadFileId.append(vodVideoInfo.getSelectedDefn());
        } else {
            downloadFileId.append(vodVideoInfo.getVid());
            downloadFileId.append(".");
            if (TextUtils.isEmpty(previousFileId)) {
                String selectedDefnId = vodVideoInfo.getSelectedDefn();
                downloadFileId.append(selectedDefnId);
            } else {
                downloadFileId.append(previousFileId);
            }
            if (isPayRequired(vodVideoInfo)) {
                downloadFileId.append(".");
                downloadFileId.append(System.currentTimeMillis());
            }
        }
    }

    /**
     * With a key id the result is "<keyid>.hls"; without one it is "<vid>.<defnId>.hls", e.g.
     * "v1.321.hls".
     */
    private static void appendHlsFileId(TVKVodVideoInfo vodVideoInfo, StringBuilder downloadFileId) {
        if (TextUtils.isEmpty(vodVideoInfo.getKeyid())) {
            downloadFileId.append(vodVideoInfo.getVid());
            downloadFileId.append(".");
            downloadFileId.append(vodVideoInfo.getSelectedDefnId());
            downloadFileId.append(".");
            downloadFileId.append("hls");
        } else {
            downloadFileId.append(vodVideoInfo.getKeyid());
            downloadFileId.append(".");
            downloadFileId.append("hls");
        }
    }

    /**
     * The param always receives a list, possibly empty, never null.
     */
    private static void setDefinitionInfoList(TVKUserInfo userInfo, TVKNetVideoInfo vodVideoInfo,
            TPDownloadParamData tpDownloadParamData) {
        List<Map<String, String>> definitionInfoList = new ArrayList<>();
        // A non-positive duration or a null user gives an empty list, which also keeps the
        // division below away from a zero duration.
        if (vodVideoInfo.getDuration() > 0 && userInfo != null) {
            for (TVKNetVideoInfo.DefnInfo defnInfo : vodVideoInfo.getDefinitionList()) {
                // Audio-only and unnamed definitions are skipped, as are VIP-only ones when the
                // user is not VIP.
                if (TextUtils.isEmpty(defnInfo.getDefn()) || defnInfo.getDefn().equalsIgnoreCase("audio")) {
                    continue;
                }
                if (defnInfo.isVip() == 1 && !userInfo.isVip()) {
                    continue;
                }
                Map<String, String> definitionInfoItem = new HashMap<>();
                definitionInfoItem.put("dl_param_name", defnInfo.getDefn());
                definitionInfoItem.put("dl_param_bitrate",
                        String.valueOf((int) (defnInfo.getFileSize() / vodVideoInfo.getDuration() * 8L)));
                definitionInfoList.add(definitionInfoItem);
            }
        }
        tpDownloadParamData.setDefInfoList(definitionInfoList);
    }

    // ═══════════════════════════════════════════════════════════════════════
    // 私有 helper
    // ═══════════════════════════════════════════════════════════════════════

    /** 播放源是否可用 */
    private static boolean isSourceAvailable(@NonNull PlayerState state,
            @NonNull TVKPlayerWrapperParam param) {
        // Null-checks both arguments despite the annotations, then requires a media source that
        // reports itself valid.
        return state != null && param != null && param.mediaSource() != null && param.mediaSource().isValid();
    }

    /** DRM 类型是否为 0~3 */
    private static boolean isSupportedDrmType(int drmType) {
        // Accepts exactly 0–3, so the -1 that setDrmType writes never yields a DRM source.
        return drmType == 0
                || drmType == 1
                || drmType == 2
                || drmType == 3;
    }

    /** 转换 drm type：2→2；5→0（需开启 widevine）；6→3（需开启 chinadrm）；其余 -1 */
    private static int resolveDrmType(int drmType) {
        // drm 2 passes through unchanged, with no config gate.
        if (drmType == 2) {
            return 2;
        }
        // drm 5 maps to type 0 (Widevine) only when widevine_drm_enable is on.
        if (TVKMediaPlayerConfig.PlayerConfig.widevine_drm_enable.getValue() && drmType == 5) {
            return 0;
        }
        // drm 6 maps to type 3 (chinadrm) only when self_chinadrm_enable is on.
        if (TVKMediaPlayerConfig.PlayerConfig.self_chinadrm_enable.getValue() && drmType == 6) {
            return 3;
        }
        // Any other value, or a disabled scheme, gives -1, which the source builders treat as no
        // DRM.
        return -1;
    }

    /** 转换 pay type：st=8→1；st=2 且 payCh>0→2；st=2 且 payCh=0→0；其余 9 */
    private static int resolvePayType(TVKVodVideoInfo vodVideoInfo) {
        // E.g. st 8 gives 1 regardless of payCh; st 2 with payCh 3 gives 2; st 2 with payCh 0
        // gives 0; st 2 with a negative payCh, or any other st, gives 9.
        int payCheck = vodVideoInfo.getPayCh();
        int payType = vodVideoInfo.getSt();
        if (8 == payType) {
            return 1;
        } else if (payCheck > 0 && 2 == payType) {
            return 2;
        } else if (payCheck == 0 && 2 == payType) {
            return 0;
        }
        return 9;
    }

    /** 是否无有效字幕（播放类型非 2/3 / 无字幕列表 / 列表空） */
    private static boolean isSubtitleUnavailable(@Nullable TVKPlayerVideoInfo videoInfo,
            @Nullable TVKNetVideoInfo netVideoInfo) {
        // Subtitles are only considered for play types 2 and 3; null info on either side counts as
        // unavailable.
        if (videoInfo == null || netVideoInfo == null
                || !(videoInfo.getPlayType() == 2
                || videoInfo.getPlayType() == 3)) {
            return true;
        }
        return netVideoInfo.getSubTitleList() == null
                || netVideoInfo.getSubTitleList().size() == 0;
    }

    /** 字幕是否可用：名称/语言都空 → 视为无效；urlList 空 → 无效 */
    public static boolean isSubtitleValid(@Nullable TVKNetVideoInfo.SubTitle subTitle) {
        // Valid needs a non-null subtitle with a name or a language, plus a non-empty first URL;
        // e.g. a name with URL list [""] is invalid.
        if (subTitle == null) {
            return false;
        } else if (TextUtils.isEmpty(subTitle.getmName())
                && TextUtils.isEmpty(subTitle.getmLang())) {
            return false;
        } else if (subTitle.getUrlList() == null || subTitle.getUrlList().size() == 0) {
            return false;
        }
        // Only the first URL is checked; later entries do not matter.
        return !TextUtils.isEmpty(subTitle.getUrlList().get(0));
    }

    /** 列表中是否存在指定 type 的已 select track */
    private static boolean hasSelectedTrack(@NonNull PlayerState state, int trackType) {
        // Scans the whole list and reports whether at least one track of the type is selected.
        boolean selected = false;
        for (TVKTrackInfo track : state.getTrackList()) {
            if (track.trackType != trackType || !track.isSelected) {
                continue;
            }
            selected = true;
        }
        return selected;
    }

    /** 按 (name, trackType) 找已 upsert 的 track；未命中返回 null */
    @Nullable
    private static TVKTrackInfo findTrack(@NonNull PlayerState state, @NonNull String name,
            int trackType) {
        // Returns the first track with a matching type and exact, case-sensitive name.
        for (TVKTrackInfo track : state.getTrackList()) {
            if (track.trackType == trackType && track.name.equals(name)) {
                return track;
            }
        }
        return null;
    }

    /**
     * 尚无选中音轨时，按引用选中与 netVideoInfo 当前音轨对应的 AudioTrack（可能多个）。
     * 有命中时返回 true；已有选中音轨或当前音轨为空时返回 false。
     */
    private static boolean selectCurrentAudioTrack(boolean retSelected,
            @NonNull TVKNetVideoInfo netVideoInfo, @NonNull PlayerState state) {
        TVKNetVideoInfo.AudioTrackInfo currAudioTrackInfo = netVideoInfo.getCurAudioTrack();
        boolean matched = false;
        // With a selection already present, or no current audio track, nothing is selected and
        // false is returned.
        if (!retSelected && currAudioTrackInfo != null) {
            for (TVKTrackInfo audioTrackObj : state.getTrackList()) {
                if (audioTrackObj.trackType != 2) {
                    continue;
                }
                AudioTrack audioTrack = (AudioTrack) audioTrackObj;
                // Reference equality: every audio track holding the same info object is selected,
                // so duplicates can all end up selected.
                if (audioTrack.audioTrackInfo == currAudioTrackInfo) {
                    audioTrack.isSelected = true;
                    matched = true;
                }
            }
        }
        return matched;
    }

    /** 删除 state 中指定类型、且来源为 netVideoInfo 的 track */
    private static void removeTracksOfType(@NonNull PlayerState state, int trackType) {
        // Removes in place through the iterator, so it is safe while walking the state's own list.
        Iterator<TVKTrackInfo> iterator = state.getTrackList().iterator();
        while (iterator.hasNext()) {
            TVKTrackInfo tvkTrackInfo = iterator.next();
            if (tvkTrackInfo.trackType != trackType) {
                continue;
            }
            // Only net-sourced entries are dropped; tracks of the type from other sources, or of
            // other classes, stay in the list.
            if (tvkTrackInfo instanceof SubtitleTrack) {
                SubtitleTrack mTrack = (SubtitleTrack) tvkTrackInfo;
                if (mTrack.sourceType == SubtitleTrack.SOURCE_NET_VIDEO_INFO) {
                    iterator.remove();
                }
            } else if (tvkTrackInfo instanceof AudioTrack) {
                AudioTrack audioTrack = (AudioTrack) tvkTrackInfo;
                if (audioTrack.sourceType == AudioTrack.SOURCE_NET_VIDEO_INFO) {
                    iterator.remove();
                }
            }
        }
    }
}
