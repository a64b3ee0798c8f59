/*
 * Holds process-wide default settings for the media player, with every member of the outer and
 * nested classes static except AdConfig's fields. PlayerConfig keeps player and decoder tunables
 * as static ConfigValue fields whose defaults come from their initializers. AdConfig groups
 * advertising switches, timeouts and player choices as plain instance fields. AdConfigHolder keeps
 * one shared default AdConfig and a list slot, and PlaybackState keeps a cache key with a position
 * and a duration. applyDeviceOverrides rewrites three PlayerConfig values when the platform string
 * from BaseInfo matches one fixed value, and only when some caller invokes it.
 */
package com.tencent.qqlive.multimedia.tvkcommon.config;

import com.tencent.qqlive.multimedia.tvkcommon.baseinfo.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member of this outer class is static, so there is no per-instance state. Callers reach
 * settings through the nested classes, for example TVKMediaPlayerConfig.PlayerConfig.is_use_hevc.
 * Java initializes each nested class on its own first use, not when this class is initialized.
 */
public class TVKMediaPlayerConfig {

    /**
     * Every field here is a public static ConfigValue, so one object per setting exists in the
     * class loader and all readers share it. Defaults use boxed types matching the type argument.
     * Long fields need an L literal, as in 2000L, because an int literal cannot be boxed to Long.
     * Float fields need an f suffix, as in 0.54f, because a double literal cannot be boxed to
     * Float. This class is initialized on its first access, separately from the outer class and
     * its static block.
     */
    public static class PlayerConfig {
        // 是否使用新的选择清晰度方式
        public static ConfigValue<Boolean> is_use_new_def_switch = new ConfigValue<Boolean>(false);

        // 是否仅支持音频播放
        public static ConfigValue<Boolean> is_only_audio_support = new ConfigValue<Boolean>(false);

        // 是否需要完整版的播放器
        public static ConfigValue<Boolean> is_need_fullversion_core = new ConfigValue<Boolean>(false);

        //加速
        public static ConfigValue<Boolean> use_proxy = new ConfigValue<Boolean>(true);

        // 加速
        public static ConfigValue<Boolean> live_use_proxy = new ConfigValue<Boolean>(true);

        // 直播播放格式
        public static ConfigValue<String> live_fmt = new ConfigValue<String>("hls");

        // 点播播放格式
        public static ConfigValue<String> vod_fmt = new ConfigValue<String>("auto");

        // 直播播放内核
        public static ConfigValue<String> live_player = new ConfigValue<String>("self");

        // 点播播放内核
        public static ConfigValue<String> vod_player = new ConfigValue<String>("auto");

        
        // 广点通、预加载内核
        public static ConfigValue<String> loop_player = new ConfigValue<String>("system");

        // 普通视频使用Hevc播放内核
        public static ConfigValue<String> hevc_player = new ConfigValue<String>("self");

        //直播Hevc内核
        public static ConfigValue<String> live_hevc_player  = new ConfigValue<String>("self");

        // dolby内核
        public static ConfigValue<String> dolby_track_player  = new ConfigValue<String>("system");

        /**
         * This is the only field in PlayerConfig built with a second constructor argument (1);
         * every other field passes just the default. It starts true, and applyDeviceOverrides sets
         * it to false when the platform matches its one value.
         */
        public static ConfigValue<Boolean> is_ad_on = new ConfigValue<Boolean>(true, 1);

        // 设备分层(初始化默认为0)
        public static ConfigValue<Integer> vod_device_level = new ConfigValue<Integer>(0);

        // vod点播内核中buffer池数量，内核参数：prop_buffer_pool_avgSize
        public static ConfigValue<Integer> buffer_pool_avgSize = new ConfigValue<Integer>(150);

        // vod点播内核中buffer池数量，内核参数：prop_buffer_pool_higSize
        public static ConfigValue<Integer> buffer_pool_higSize = new ConfigValue<Integer>(300);

        // vod直播内核中buffer池数量，内核参数：prop_buffer_pool_liveStreaming
        public static ConfigValue<Integer> buffer_pool_liveStreaming = new ConfigValue<Integer>(250);

        // vod广告内核中buffer池数量，内核参数：prop_buffer_pool_ad
        public static ConfigValue<Integer> buffer_pool_ad = new ConfigValue<Integer>(600);

        // 预加载点播内核预加载视频时播放器缓冲区的最大大小
        public static ConfigValue<Integer> preload_buffer_size_vod = new ConfigValue<Integer>(5);

        // 预加载直播内核预加载视频时播放器缓冲区的最大大小
        public static ConfigValue<Integer> preload_buffer_size_livestreaming = new ConfigValue<Integer>(20);

        // seek及setNextVideo时，用于fpwarmer往前搜索的文件数
        public static ConfigValue<Integer> post_seek_search_range = new ConfigValue<Integer>(100);

        // seek及setNextVideo时，用于Adfpwarmer往前搜索的文件数
        public static ConfigValue<Integer> ad_post_seek_search_range = new ConfigValue<Integer>(100);

        // 播放错误时最大重试次数。内核接口参数为：max_retry_times ，半硬解重试次数
        public static ConfigValue<Integer> max_retry_times = new ConfigValue<Integer>(5);

        // 播放超时时间（秒）
        public static ConfigValue<Integer> max_play_timeout = new ConfigValue<Integer>(5);

        // 硬解异常重试间隔
        public static ConfigValue<Integer> ha_crash_retry_interval = new ConfigValue<Integer>(30);

        // 硬解异常重试次数
        public static ConfigValue<Integer> ha_crash_retry_count = new ConfigValue<Integer>(2);

        // 硬解异常重复次数复位时间
        public static ConfigValue<Integer> ha_crash_reset_interval = new ConfigValue<Integer>(100);

        // 正片倒数第二段是否使用半硬解
        public static ConfigValue<Boolean> is_ad_use_ha = new ConfigValue<Boolean>(true);

        // 中插广告播放时，正片是否使用半硬解
        public static ConfigValue<Boolean> is_mid_ad_use_ha = new ConfigValue<Boolean>(true);


        // 内核buffer最小值。内核接口参数为：prop_min_buffering_time
        public static ConfigValue<Integer> min_buffering_time = new ConfigValue<Integer>(1000);

        // 内核buffer最大值。内核接口参数为：prop_max_buffering_time
        public static ConfigValue<Integer> max_buffering_time = new ConfigValue<Integer>(8000);

        // 加密方式
        public static ConfigValue<Integer> encrypt_ver = new ConfigValue<Integer>(66);

        // 主ip重试次数
        public static ConfigValue<Integer> primary_url_retry_times = new ConfigValue<Integer>(1);

        // 备用ip重试次数
        public static ConfigValue<Integer> bak_url_retry_times = new ConfigValue<Integer>(1);

        // 每次盘重试次数
        public static ConfigValue<Integer> max_retry_times_once = new ConfigValue<Integer>(2);

        // 广告主ip重试次数
        public static ConfigValue<Integer> ad_primary_url_retry_times = new ConfigValue<Integer>(0);

        // 广告备用ip重试次数
        public static ConfigValue<Integer> ad_bak_url_retry_times = new ConfigValue<Integer>(0);

        // 每次广告点缓存重试次数
        public static ConfigValue<Integer> ad_max_retry_times_once = new ConfigValue<Integer>(0);

        // 是否允许预加载视频
        public static ConfigValue<Boolean> is_allow_preload_video = new ConfigValue<Boolean>(true);

        // 是否允许预加载postrollad
        public static ConfigValue<Boolean> is_allow_preload_postrollad = new ConfigValue<Boolean>(true);

        // 是否允许system 内核到self 内核的切换
        public static ConfigValue<Boolean> is_allow_system_2_self = new ConfigValue<Boolean>(true);

        // 是否允许self 内核到system 内核的切换
        public static ConfigValue<Boolean> is_allow_self_2_system = new ConfigValue<Boolean>(false);

        // 是否打开杜比音效
        public static ConfigValue<Boolean> is_dolby_on = new ConfigValue<Boolean>(true);

        // seek和切换清晰度时最小的buffer size
        public static ConfigValue<Integer> least_buffer_size_for_seeking = new ConfigValue<Integer>(0);

        // 是否使用杜比半硬解
        public static ConfigValue<Boolean> is_use_dolby_ha = new ConfigValue<Boolean>(true);

        // 播放结束时，遇到onCompletion后，下载完成回调等待的最长时间
        public static ConfigValue<Integer> on_completion_threshold = new ConfigValue<Integer>(1000 * 60);

        // 上传crash日志提取的关键字
        public static ConfigValue<String> crash_upload_log_keys = new ConfigValue<String>(
                "PlayerCore,TxCodec,MediaCodec,stagefright,qqlive.multimedia");

        // 内核buffer检测是否按位置判。内核接口参数： prop_check_buffer_by_position
        public static ConfigValue<Boolean> check_buffer_by_position = new ConfigValue<Boolean>(true);

        // 64位是否加载neon 加速库
        public static ConfigValue<Boolean> is_use_neonso_for_arch64 = new ConfigValue<Boolean>(true);

        // 缓存java cgi分片大小
        public static ConfigValue<Integer> java_cgi_fenpian_size = new ConfigValue<Integer>(10);

        // 系统内核是否使用异步的stop
        public static ConfigValue<Boolean> sys_player_asyn_stop = new ConfigValue<Boolean>(true);

        // 是否使用hevc
        public static ConfigValue<Boolean> is_use_hevc = new ConfigValue<Boolean>(true);

        // hevc开始能力等级
        public static ConfigValue<Integer> hevclv = new ConfigValue<Integer>(0);


        // 自定义内核，出现错误最大重试次数
        public static ConfigValue<Integer> use_self_max_retry = new ConfigValue<Integer>(2);


        // 是否立即更新crash捕获配置
        public static ConfigValue<Boolean> is_need_update_crash_log = new ConfigValue<Boolean>(true);

        // crash捕获配置截至时间
        public static ConfigValue<String> update_log_endtime = new ConfigValue<String>("1546721986");

        // crash捕获配置开始时间
        public static ConfigValue<String> update_log_starttime = new ConfigValue<String>("0");

        // ffmpeg 是否允许切换到软解进行适配
        public static ConfigValue<Boolean> is_allow_switch_2_soft_in_ffmpeg = new ConfigValue<Boolean>(true);

        // mgr 是否允许切换到软解进行适配
        public static ConfigValue<Boolean> is_allow_switch_2_soft_in_mgr = new ConfigValue<Boolean>(false) ;

        // 在surfacecreated时是否设置两次mpsurface
        public static ConfigValue<Boolean> set_display_mul_times_surfaceCreate = new ConfigValue<Boolean>(true);

        // 在surfacechange时是否设置mpsurface
        public static ConfigValue<Boolean> set_display_mul_times_surfacechange = new ConfigValue<Boolean>(false);

        // 系统内核是否需要设置surface on open 接口中
        public static ConfigValue<Boolean> system_player_set_surface_on_open = new ConfigValue<Boolean>(true);

        //hls 是否keep-alive
        public static ConfigValue<Boolean> hls_keep_alive = new ConfigValue<Boolean>(false);

        //是否统计内核buffer size
        public static ConfigValue<Boolean> is_calculate_sample_diff = new ConfigValue<Boolean>(true);

        // 切换清晰度前是否代理del view
        public static ConfigValue<Boolean> reset_del_view = new ConfigValue<Boolean>(false);

        // 点播覆盖中启用点播cgi cache
        public static ConfigValue<Boolean> is_use_cgi_cache_for_vod = new ConfigValue<Boolean>(true);

        // 点播cgi 缓存时间
        public static ConfigValue<Integer> cgi_cache_save_time_for_vod = new ConfigValue<Integer>(7200);

        // 直播覆盖中是否启用点播cgi cache
        public static ConfigValue<Boolean> is_use_cgi_cache_for_live = new ConfigValue<Boolean>(false);

        // 回看cgi cache保存时间
        public static ConfigValue<Integer> cgi_cache_save_time_for_live = new ConfigValue<Integer>(600);

        //duration 误差忽略率
        public static ConfigValue<Integer> duration_error_ignore_ratio = new ConfigValue<Integer>(15);

        // 是否立即上报打回来的log
        public static ConfigValue<Integer> report_log = new ConfigValue<Integer>(0);

        // 是否立即更新cgi 采样比
        public static ConfigValue<Integer> need_take_sample = new ConfigValue<Integer>(0);

        //设置mdecodec input buffer
        public static ConfigValue<Boolean> mediacodec_set_input_buffer_size = new ConfigValue<Boolean>(false);

        // 是否启用多解码线程
        public static ConfigValue<Boolean> enable_multi_decode_thread = new ConfigValue<Boolean>(true);

        // 循环视频信息延迟请求时间
        public static ConfigValue<Integer> fetch_loop_vinfo_delay_time = new ConfigValue<Integer>(3000);

        // 系统内核最大重试次数
        public static ConfigValue<Integer> system_max_retry = new ConfigValue<Integer>(2);

        // 系统内核最大重试次数、此处特指hevc测试上报时
        public static ConfigValue<Integer> system_max_retry_hevc = new ConfigValue<Integer>(2);

        // 1080p缓存超时时间
        public static ConfigValue<Integer> buffer_timeout_1080 = new ConfigValue<Integer>(0);

        // 1080p以下缓存超时时间
        public static ConfigValue<Integer> buffer_timeout_1080_below = new ConfigValue<Integer>(18000);

        //ndk player 启播后自动seek的延迟时间
        public static ConfigValue<Long> start_auto_seek_delay_time = new ConfigValue<Long>(2000L);

        public static ConfigValue<Integer> time_interval_checkpreparing = new ConfigValue<Integer>(25000);

        // 页面请求分发播放串时发生异常重试次数
        public static ConfigValue<Integer> proxy_check_exception_player_retry_times = new ConfigValue<Integer>(1);

        // 页面请求分发播放串发生异常时是否允许自发自播
        public static ConfigValue<Boolean> is_allow_proxy_check_exception = new ConfigValue<Boolean>(true);

        // 强制清晰度设置
        public static ConfigValue<String> force_definition = new ConfigValue<String>("");

        // 是否允许降低清晰度
        public static ConfigValue<Boolean> is_allow_decreases_definition = new ConfigValue<Boolean>(false);

        // 自定义解码vod_ MSD/SHD/HD
        public static ConfigValue<String> self_soft_hevc_definition = new ConfigValue<String>("msd");

        //自定义内核直播hevc 解码级别 MSD/SHD/HD
        public static ConfigValue<String> live_self_soft_hevc_definition = new ConfigValue<String>("msd");

        //自定义内核hevc软解最小的levevl 31/32/33/40/41/50/51/52
        public static ConfigValue<Integer> self_soft_hevc_least_level = new ConfigValue<Integer>(33);

        // 自定义内核直播hevc软解最小的levevl

        public static ConfigValue<Integer> live_self_soft_hevc_least_level = new ConfigValue<Integer>(33);


        public static ConfigValue<Integer> log_print_level = new ConfigValue<Integer>(40);

        // 缓冲最小值控制
        public static ConfigValue<Integer> player_buffer_min_size = new ConfigValue<Integer>(100);

        // 若播放视频时获取视频信息出现错误则重新获取视频信息的次数
        public static ConfigValue<Integer> play_info_error_retry_times = new ConfigValue<Integer>(2);

        // 降低内存开销
        public static ConfigValue<Boolean> is_cache_video_fenpian = new ConfigValue<Boolean>(true);

        // HD清晰度HEVC最小内存
        public static ConfigValue<Integer> hd_hevc_least_mem = new ConfigValue<Integer>(1024);

        // HD清晰度HEVC最小核数
        public static ConfigValue<Integer> hd_hevc_least_cores = new ConfigValue<Integer>(4);

        // 超高清开始hevc的 qualcomm index
        public static ConfigValue<Integer> shd_hevc_qualcomm_index = new ConfigValue<Integer>(32);

        // 高清开始hevc的 qualcomm index
        public static ConfigValue<Integer> hd_hevc_qualcomm_index = new ConfigValue<Integer>(20);


        // 超高清开始hevc的 mtk index
        public static ConfigValue<Integer> shd_hevc_mtk_index = new ConfigValue<Integer>(12);

        // 高清开始hevc的 mtk index
        public static ConfigValue<Integer> hd_hevc_mtk_index = new ConfigValue<Integer>(8);

        //超高清开始hevc的 hisi index
        public static ConfigValue<Integer> shd_hevc_hisi_index = new ConfigValue<Integer>(8);

        //高清开始hevc的 hisi index
        public static ConfigValue<Integer> hd_hevc_hisi_index = new ConfigValue<Integer>(3);

        // 超高清开始hevc的 sumsing index
        public static ConfigValue<Integer> shd_hevc_sumsing_index = new ConfigValue<Integer>(8);

        // 高清开始hevc的 sumsing index
        public static ConfigValue<Integer> hd_hevc_sumsing_index = new ConfigValue<Integer>(5);

        //使用自定义内核出错多少次之后切换到ndk
        public static ConfigValue<Integer> self_player_crash_count_to_switch = new ConfigValue<Integer>(2);

        //是否使用比例
        public static ConfigValue<Boolean> use_ratio = new ConfigValue<Boolean>(true);

        // ndk是否采用缓存硬解能力
        public static ConfigValue<Boolean> is_use_cache_hwlevel = new ConfigValue<Boolean>(true);

        // 强制播放器选择
        public static ConfigValue<String> force_player_list = new ConfigValue<String>("");

        // 是否打开logo icon
        public static ConfigValue<Boolean> is_use_logo = new ConfigValue<Boolean>(true);

        //发生buffer等待统计缓冲区大小
        public static ConfigValue<Integer> equal_max_times = new ConfigValue<Integer>(3);

        //缓冲检测时间
        public static ConfigValue<Integer> check_buffing_time = new ConfigValue<Integer>(400);

        //vod直播播放等待时间间隔到达endtime
        public static ConfigValue<Integer> no_buffering_interval_to_end = new ConfigValue<Integer>(5000);

        //直播场景是否上报缓冲区
        public static ConfigValue<Boolean> buffer_report_compact_enable = new ConfigValue<Boolean>(false);

        //audio 解码模式 "hardware"/"software"
        public static ConfigValue<String> player_audio_decode_mode = new ConfigValue<String>("software");

        public static ConfigValue<Boolean>live_complete = new ConfigValue<Boolean>(false);

        //广告播放时在第一次seek后是否暂停，收到prepared后恢复
        public static ConfigValue<Boolean>seek_complete_pause = new ConfigValue<Boolean>(false);
        //是否更新Java层的Crash信息
        public static ConfigValue<Boolean>is_need_update_java_crash_log = new ConfigValue<Boolean>(false);

        //上报java 层的具体打印内容
        public static ConfigValue<String>upload_java_crash_keys = new ConfigValue<String>("");

        //java层抓取Error的采用率
        public static ConfigValue<Integer>update_java_crash_log_sample = new ConfigValue<Integer>(10);

        //ndk 加载so的时候是否需要更新新的so
        public static ConfigValue<Boolean>need_update_so_when_load = new ConfigValue<Boolean>(false);

        //是否使用后处理模块
        public static ConfigValue<Boolean>use_postprocessing_model = new ConfigValue<Boolean>(true);

        //是否启用隐私数据上报
        public static ConfigValue<Boolean>is_private_data_report = new ConfigValue<Boolean>(true);

        //最大跳帧数
        public static ConfigValue<Integer>skip_max_frame = new ConfigValue<Integer>(50);

        //跳帧间隔
        public static ConfigValue<Integer>skip_internal_time = new ConfigValue<Integer>(5000);

        //是否使用jce的形式请求cgi
        public static ConfigValue<Boolean>is_use_jce = new ConfigValue<Boolean>(true);

        //使用p2p剥析xml
        public static ConfigValue<Boolean>is_use_p2p_parse_xml = new ConfigValue<Boolean>(true);

        //播放结束时立即上报打回来的log
        public static  ConfigValue<Boolean>report_log_enable = new ConfigValue<Boolean>(false);

        //打回来的log采样率
        public static ConfigValue<Integer>report_log_sample = new ConfigValue<Integer>(0);

        //打回来日志是否分包上传,默认打开
        public static ConfigValue<Boolean>upload_log_in_sets = new ConfigValue<Boolean>(true);

        //需要上传打回来日志的错误码
        public static ConfigValue<String>upload_log_errcode = new ConfigValue<String>("");

        //vod首次卡顿大于10秒时触发上报
        public static ConfigValue<Long>report_log_first_buffer_threshold = new ConfigValue<Long>(10000L);

        //二次卡顿时间大于10秒时触发上报
        public static ConfigValue<Long>report_log_second_buffer_time_threshold = new ConfigValue<Long>(10000L);

        //二次卡顿次数阈值
        public static ConfigValue<Integer>report_log_second_buffer_times_threshold = new ConfigValue<Integer>(3);

        //是否使用handler 缓存池
        public static ConfigValue<Boolean>is_use_handler_pool = new ConfigValue<Boolean>(true);

        //是否使用字幕
        public static ConfigValue<Boolean>is_use_subtitle = new ConfigValue<Boolean>(true);

        //是否内核支持杜比视界
        public static ConfigValue<Boolean>is_support_dolby_vision = new ConfigValue<Boolean>(true);

        //答题场景点播内核中buffer池的个数
        public static ConfigValue<Integer> buffer_pool_livestreaming_dati = new ConfigValue<Integer>(40);

        //答题场景最大重试次数
        public static ConfigValue<Integer> max_retry_times_dati = new ConfigValue<Integer>(5);

        //答题场景最大播放超时时间
        public static ConfigValue<Integer> max_play_timeout_dati = new ConfigValue<Integer>(2);

        // 主备切换——答题直播的主ip重试次数
        public static ConfigValue<Integer> primary_url_retry_times_dati = new ConfigValue<Integer>(5);

        //主备切换——答题直播的备ip重试次数
        public static ConfigValue<Integer> bak_url_retry_times_dati = new ConfigValue<Integer>(1);

        // 主备切换——答题直播每套主备的重试次数
        public static ConfigValue<Integer> max_retry_times_once_dati = new ConfigValue<Integer>(6);

        //是否使用mediacodec
        public static ConfigValue<Boolean>is_use_mediacodec = new ConfigValue<Boolean>(true);

        // 支持杜比音频的设备列表
        public static ConfigValue<String>dolby_device_list = new ConfigValue<String>("");

        //是否支持杜比预览
        public static ConfigValue<Boolean>enable_dolby_preview = new ConfigValue<Boolean>(false);

        //预览场景下杜比内核选择
        public static ConfigValue<String>dolby_player = new ConfigValue<String>("self");

        //预览场景下杜比内核选择
        public static ConfigValue<String>live_dolby_player = new ConfigValue<String>("self");
        //队列timeout
        public static ConfigValue<Integer>mediacodec_inputbuffer_timeout = new ConfigValue<Integer>(20);
        
        //队列timeout
        public static ConfigValue<Integer>mediacodec_outputbuffer_timeout = new ConfigValue<Integer>(20);

        //hevc 软解高清
        public static ConfigValue<Boolean>hevc_hd_force_software = new ConfigValue<Boolean>(false);

        /**
         * The diamond form infers Integer from the declared type, so this is the same as new
         * ConfigValue<Integer>(5000), with the int literal 5000 boxed to Integer.
         */
        public static ConfigValue<Integer>seek_complete_delay = new ConfigValue<>(5000);

        //二段缓冲区check之间间隔
        public static ConfigValue<Integer>secondbuffer_endtime_interval = new ConfigValue<>(5000);
        /**
         * The default "hd" differs from the "msd" default that self_soft_hevc_definition and
         * live_self_soft_hevc_definition start with, so the avc and hevc settings do not share a
         * starting value.
         */
        public static ConfigValue<String> self_soft_avc_definition = new ConfigValue<String>("hd");
        /**
         * The default 16 is below the 33 used by self_soft_hevc_least_level and
         * live_self_soft_hevc_least_level.
         */
        public static ConfigValue<Integer> self_soft_avc_least_level = new ConfigValue<Integer>(16);
        /**
         * This starts false, the same as hevc_hd_force_software declared above.
         */
        public static ConfigValue<Boolean> avc_hd_force_software = new ConfigValue<Boolean>(false);

        /**
         * This starts false, as does is_use_new_def_switch at the top of the class.
         */
        public static ConfigValue<Boolean> switch_def_strategy_optimize = new ConfigValue<>(false);

        /**
         * This starts true, unlike the neighbouring definition-switch flag at 472.
         */
        public static ConfigValue<Boolean> reset_decoder_on_def_switch = new ConfigValue<>(true);
        /**
         * This is the only Boolean in this run of secondbuffer_* settings, and it starts false. It
         * sits beside secondbuffer_endtime_interval (5000) above and
         * secondbuffer_check_compact_enable further down.
         */
        public static ConfigValue<Boolean> secondbuffer_check_network_enable = new ConfigValue<>(false);
        /**
         * The default is the int 50, boxed to Integer through the diamond form.
         */
        public static ConfigValue<Integer> secondbuffer_time_percent = new ConfigValue<>(50);
        /**
         * The default is 60, which is a separate setting from secondbuffer_time_percent (50) just
         * above.
         */
        public static ConfigValue<Integer> secondbuffer_time_duration = new ConfigValue<>(60);
        /**
         * This starts false.
         */
        public static ConfigValue<Boolean> vinfo_duration_enable = new ConfigValue<>(false);
        //1080P ONPREPARED 启动超时时间
        public static ConfigValue<Integer> selfplayer_onprepared_timeout_1080p = new ConfigValue<>(50000);
        //1080P以下ONPREPARED 启动超时时间
        public static ConfigValue<Integer> selfplayer_onprepared_timeout_1080p_below = new ConfigValue<>(35000);

        /**
         * Both this flag and first_use_hevclv_all below start true.
         */
        public static ConfigValue<Boolean> hevc_to_h264_to_sd = new ConfigValue<>(true);
        public static ConfigValue<Boolean> first_use_hevclv_all = new ConfigValue<>(true);

        /**
         * This starts false.
         */
        public static ConfigValue<Boolean> cgi_in_uithread = new ConfigValue<>(false);

        //1.9 针对480P以下是否强制使用软解还是硬解
        public static ConfigValue<Boolean> is19_480p_below_force_soft = new ConfigValue<>(true);

        /**
         * The default is the String "base_video". Any other strategy name has to be written
         * exactly as whatever code reads this value expects it.
         */
        public static ConfigValue<String> composition_duration_strategy = new ConfigValue<>("base_video");

        //自定义调节曲线滤镜控制点个数
        public static ConfigValue<Integer> tonecurve_filter_point_level = new ConfigValue<>(1);

        //短视频录制编码类型
        public static ConfigValue<Integer> media_record_encoder_type = new ConfigValue<>(2);
        //硬编码fps
        public static ConfigValue<Integer> media_record_hw_encoder_fps = new ConfigValue<>(25);
        //软编码fps
        public static ConfigValue<Integer> media_record_soft_encoder_fps = new ConfigValue<>(15);
        //编码Iframe间隔
        public static ConfigValue<Integer> media_record_encoder_Gop = new ConfigValue<>(0);

        //录制操作黑名单
        public static ConfigValue<String> media_record_black_list = new ConfigValue<>("");


        //前置头像上传倒转黑名单
        public static ConfigValue<String> front_camera_reverse_black_list = new ConfigValue<>("");

        //后置头像上传倒转黑名单
        public static ConfigValue<String> back_camera_reverse_black_list = new ConfigValue<>("");

        //是否启用单独图像线程
        public static ConfigValue<Boolean> enable_render_process = new ConfigValue<>(false);

        //是否启用avsyncinfo时延补偿
        public static ConfigValue<Boolean> enable_avsync_latency_compensation = new ConfigValue<>(true);

        //三星720p样本对应的index
        public static ConfigValue<Integer> sumsing_720p_index = new ConfigValue<>(19);
        //三星480p样本对应的index
        public static ConfigValue<Integer> sumsing_480p_index = new ConfigValue<>(10);

        //高通720p样本对应的index
        public static ConfigValue<Integer> qualcomm_720p_index = new ConfigValue<>(52);
        //高通480p样本对应的index
        public static ConfigValue<Integer> qualcomm_480p_index = new ConfigValue<>(38);
        //MTK 720p样本对应的index
        public static ConfigValue<Integer> mtk_720p_index = new ConfigValue<>(22);
        //MTK 480p样本对应的index
        public static ConfigValue<Integer> mtk_480p_index = new ConfigValue<>(15);
        //海思720p样本对应的index
        public static ConfigValue<Integer> hisi_720p_index = new ConfigValue<>(13);
        //海思480p样本对应的index
        public static ConfigValue<Integer> hisi_480p_index = new ConfigValue<>(10);

        //mediacodec是否支持硬解的标记
        public static ConfigValue<Boolean> mediacodec_support_hardwared = new ConfigValue<>(false);
        //是否启动多音轨
        public static ConfigValue<Boolean>is_support_mutli_audiotrack = new ConfigValue<>(true);
        /**
         * This starts true. The digits in the name are part of the field name as written.
         */
        public static ConfigValue<Boolean>is_enable_upload_api_21 = new ConfigValue<>(true);

        //hls seek 间隔
        public static ConfigValue<Integer> enable_hls_cap_seek_inter = new ConfigValue<>(1);

        //hls seek最大的时间
        public static ConfigValue<Integer> hls_cap_seek_max_time = new ConfigValue<>(1000);

        //prepared 超时是否计次
        public static ConfigValue<Boolean> selfplayer_prepared_timeout_enable = new ConfigValue<>(false);
        //二段缓冲是否将持续时间上报
        public static ConfigValue<Boolean> secondbuffer_check_compact_enable = new ConfigValue<>(false);

        /**
         * This starts false, like the two live_dolby* switches that follow it.
         */
        public static ConfigValue<Boolean> early_push_enable = new ConfigValue<>(false);
        //直播杜比视界
        public static ConfigValue<Boolean> live_dolbyvision_enable = new ConfigValue<>(false);

        //直播杜比音频
        public static ConfigValue<Boolean> live_dolbyaudio_enable = new ConfigValue<>(false);

        //是否启用精准起播位
        public static ConfigValue<Boolean>enable_accurate_startpos = new ConfigValue<>(false);

        //默认精准起播位间隔
        public static ConfigValue<Integer>duration_of_accurate_startpos = new ConfigValue<>(5 * 60 * 1000);

        //audio resample是否使用NEON指令
        public static ConfigValue<Boolean>enable_audio_resample_use_neon = new ConfigValue<>(true);

        //音频处理过程中是否启用neon
        public static ConfigValue<Boolean>audio_processing_enable_neon = new ConfigValue<>(true);

        //硬编字幕偏移系数
        public static ConfigValue<Float>subtitle_hwsub_offset_ratio = new ConfigValue<>(0.54f);

        //硬编中最大模糊效果
        public static ConfigValue<Float>max_subtitle_hwsub_size_ratio= new ConfigValue<>(5.3f);

        //硬编中最小模糊效果
        public static ConfigValue<Float>min_subtitle_hwsub_size_ratio = new ConfigValue<>(4.2f);

        //底边对齐模糊系数
        public static ConfigValue<Float>subtitle_bottom_offset_ratio = new ConfigValue<>(4.2f);

        //基础高斯卷积核大小
        public static ConfigValue<Float>subtitle_size_ratio = new ConfigValue<>(4.8f);

        /**
         * This starts false. Every reader shares this one static object, so whatever setValue does
         * to it is seen through the same field by all of them.
         */
        public static ConfigValue<Boolean>new_player_wrapper = new ConfigValue<>(false);

        /**
         * This starts false, while system_player_set_surface_on_open above starts true; they are
         * independent fields with opposite defaults.
         */
        public static ConfigValue<Boolean>set_surface_before_prepare = new ConfigValue<>(false);

        /**
         * This starts true, as does is_support_mutli_audiotrack above.
         */
        public static ConfigValue<Boolean>enable_multitrack_for_all = new ConfigValue<>(true);

        //金刚后处理能力
        public static ConfigValue<Boolean>enable_monet_process = new ConfigValue<>(true);
        //是否启用新的logo绘制
        public static ConfigValue<Boolean>enable_new_logo_mgr = new ConfigValue<>(true);
    }

    /**
     * Unlike PlayerConfig, these are instance fields, so each new AdConfig starts from these
     * defaults independently. Changing one object, such as AdConfigHolder.defaultAdConfig, does
     * not change another. The fields are plain primitives and Strings rather than ConfigValue
     * wrappers.
     */
    public static class AdConfig {
        // 是否使用广告
        public boolean use_ad = true;

        // 是否播放前贴广告
        public boolean pre_ad_on = true;

        /**
         * This starts true, like use_ad and pre_ad_on. The offline_get_ad_timeout field below
         * defaults to 2, half of the 4 set for get_ad_timeout.
         */
        public boolean offline_video_use_ad = true;

        // 播放循环广告
        public boolean loop_ad_on = false;

        // 是否打开片尾广告
        public boolean postroll_use_ad = true;

        // 中插广告开关控制
        public boolean mid_ad_on = true;

        // 获取前贴广告的超时数
        public int get_ad_timeout = 4;

        // Offline获取前贴广告的超时数
        public int offline_get_ad_timeout = 2;

        // 该视频允许播放广告的数目。内核接口参数为：max_ad_count_per_vid
        public int num_of_ad_for_one_video = -1;

        // 每天总共的广告播放次数。内核接口参数为：max_ad_count_all_day
        public int ad_times_one_day = -1;

        // 该视频播放广告时，两次广告之间的最小时间间隔。内核接口参数为：min_ad_time_interval
        public int min_interval_ad = 0;

        // 最小播放相同广告的时间间隔，单位秒
        public int min_interval_thesame_ad = 0;

        // 视频最小时长。只有在该值大于0，视频大小大于该值，才显示跳过按钮（该值的单位为秒）
        public int min_videosize_for_show_skip_button = 36000;

        // 是否展示广告详情
        public boolean is_show_ad_detail = true;

        // 广告展示的时间（超过该时间被认为加载广告失败）
        public int show_ad_detail_time = 0;

        // 广告展示悬浮按钮的模式（0：不展示广告悬浮按钮。1：展示广告悬浮按钮但不可点击。2：展示广告悬浮按钮并可点击。）
        public int show_ad_mode = 1;

        // 播放广告时，视频的时长大于该时长才会播放广告。单位为秒
        public int min_videosize_for_play_ad = 0;

        // 视频最小时长。只有在该值大于0，视频大小大于该值，才可以跳过视频主体（该值的单位为秒）
        public int min_videosize_for_can_skip_video = 0;

        // 全屏播放时广告是否可点击
        public boolean full_screen_can_click = true;

        // 是否使用mma统计播放广告
        public boolean is_use_mma = true;

        /**
         * The name is used as written. The field starts true.
         */
        public boolean isSpecielDealForSkipWarner = true;

        // 超时时间
        public int max_adplay_timeout = 3;

        // loading状态超时时间
        public int max_adloading_timeout = 5;

        // 重试次数
        public int max_adretry_times = 1;

        // 首个广点击展示下载页
        public boolean is_use_download = true;

        /**
         * The default 4 equals get_ad_timeout. By comparison, preload_nextad_beforetimes below
         * evaluates 2 * 60 to 120.
         */
        public int get_postroll_ad_time = 4;

        // 倒数第几秒预加载广告信息
        public int preload_nextad_beforetimes = 2 * 60;

        // 拉中贴广告的点和信息交互可点击的起始点,0为不过滤不拉中贴广告
        public int get_mid_ad_active_time = 15;

        // 中插广告倒计时时间
        public int play_mid_ad_countdown_time = 10;

        // 拉暂停广告的起始播放时间
        public int get_ivb_ad_active_time = 10;

        // 跳过广告文案
        public String skip_ad_text = "";

        // 是否显示返回
        public boolean show_return = true;

        // 是否显示时间倒计时
        public boolean show_countdown = true;

        // 是否显示跳过
        public boolean show_skip = true;

        // 是否显示静音按钮
        public boolean show_outputmute = true;

        // 是否显示详情
        public boolean show_detail = true;

        // 是否显示全屏
        public boolean show_fullscreen = true;

        // 全屏点击是否打开详情
        public boolean use_fullscreen_click_detail = false;

        /**
         * This is a plain int starting at 0, and it is kept separately from url_list, which starts
         * empty.
         */
        public int url_list_type = 0;

        /**
         * Each AdConfig builds its own ArrayList, so adding to one instance's list does not affect
         * any other instance, including defaultAdConfig. The field is public and not final, so
         * callers can replace it, even with null.
         */
        public List<String> url_list = new ArrayList<String>();

        /**
         * The player-choice strings here all start as "self", the same word PlayerConfig uses for
         * kernels such as live_player. Those ConfigValue kernel settings also use "system"
         * (loop_player) and "auto" (vod_player).
         */
        public String pre_ad_player = "self";

        /**
         * This starts "self", like pre_ad_player.
         */
        public String postroll_ad_player = "self";

        /**
         * This starts "self". It is a separate field from mid_ad_single_player below.
         */
        public String mid_ad_player = "self";

        /**
         * This starts "self", so all four ad player fields begin with the same value.
         */
        public String mid_ad_single_player = "self";

        /**
         * This starts true.
         */
        public boolean use_joint_play = true;

        /**
         * There is no initializer, so each new AdConfig holds null here until a caller assigns it.
         * Code reading cid has to allow for null, unlike the other String fields, which start as
         * "" or "self".
         */
        public String cid;
    }

    /**
     * This class only groups two static slots for AdConfig objects and has no methods.
     */
    public static class AdConfigHolder {

        /**
         * This object is created once, when AdConfigHolder is first initialized, and every reader
         * sees the same instance. Because the field is public and not final, assigning a new
         * AdConfig replaces it for everyone, while setting its fields changes the shared object in
         * place.
         */
        public static AdConfig defaultAdConfig = new AdConfig();

        /**
         * There is no initializer, so this field is null, not an empty list, until a caller
         * assigns one. Readers must check for null before iterating.
         */
        public static List<AdConfig> adConfigList;
    }

    /**
     * Three static fields hold one playback record for the whole process. There is a single copy,
     * so two players writing here overwrite each other.
     */
    public static class PlaybackState {
        /**
         * This is null until assigned.
         */
        public static String cacheKey;

        /**
         * This starts at 0. The Ms suffix marks milliseconds, so 90 seconds would be stored as
         * 90000.
         */
        public static long positionMs;

        /**
         * This starts at 0 and is updated separately from positionMs, so a reader can see a new
         * position alongside an old duration.
         */
        public static long durationMs;
    }

    /**
     * This is not called by the static initializer below, so the overrides take effect only when a
     * caller runs this method. Any setValue call made on these fields afterwards replaces what it
     * sets. BaseInfo.getPlatform() must return non-null, because calling equalsIgnoreCase on null
     * throws a NullPointerException.
     */
    public static void applyDeviceOverrides() {
        // 特定平台关闭hevc和广告
        if (BaseInfo.getPlatform().equalsIgnoreCase("4830303")) {
            // This turns off is_use_hevc, which defaults to true, only for the matched platform.
            // Other platforms keep whatever value the field already holds.
            TVKMediaPlayerConfig.PlayerConfig.is_use_hevc.setValue(false);
            // 66 equals the default declared for encrypt_ver. The call changes the value only if
            // it was set to something else before this method ran, for example 70 back to 66.
            TVKMediaPlayerConfig.PlayerConfig.encrypt_ver.setValue(66);
            // This turns off is_ad_on for the matched platform. The ad switches inside AdConfig
            // are separate plain fields and are not touched here.
            TVKMediaPlayerConfig.PlayerConfig.is_ad_on.setValue(false);
        }
    }

    /**
     * The body is empty, so the call from the static block changes no state. Every default comes
     * from the field initializers in the nested classes.
     */
    private static void initStatics() {

    }

    static {
        // This runs once, when TVKMediaPlayerConfig itself is initialized. Because the nested
        // classes initialize separately, it neither triggers nor waits for PlayerConfig's
        // defaults.
        initStatics();
    }
}
