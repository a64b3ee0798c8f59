/*
 * Starts the media SDK and forwards app-supplied components to the singletons that use them. init
 * does quick setup on the calling thread, posts a logic-thread task that loads the audio/video and
 * media configuration, and that task posts a UI-thread task which sets sInit, initializes the
 * media helper and room manager, and reports completion. A repeat init for the same selfUin as the
 * room manager's current uid returns at once, but only after sInit has been set. The register and
 * set methods each hand the given object to one registry or singleton.
 */
package com.tencent.base;

import android.content.Context;

import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.bridgeinterface.RtcColorSpaceTransform;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleBeautyFilter;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleMultiSubViewRender;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleMusicDecoder;
import com.tencent.ilive.opensdk.bridgeinterface.SimpleVideoRender360;
import com.tencent.ilive.opensdk.callbacks.RtcCoreMessageChannel;
import com.tencent.ilive.opensdk.callbacks.RtcInitCallback;
import com.tencent.ilive.opensdk.coreinterface.IGLRenderFactory;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRenderFactory;
import com.tencent.ilive.opensdk.coreinterface.IMusicDecoderFactory;
import com.tencent.ilive.opensdk.loginterface.IAVReportInterface;
import com.tencent.ilive.opensdk.loginterface.SimpleLogInterface;
import com.tencent.ilive.opensdk.params.PTFilterItem;
import com.tencent.ilive.opensdk.params.RtcInitParam;
import com.tencent.impl.AVRoomManager;
import com.tencent.impl.AVStartContextCallback;
import com.tencent.impl.GLRenderFactory;
import com.tencent.impl.appchannel.MediaChannelManager;
import com.tencent.impl.musicdub.MusicDecoderFactory;
import com.tencent.impl.videocapture.CameraKitCaptureImpl;
import com.tencent.network.NetWorkManager;
import com.tencent.pe.MediaElementBuilder;
import com.tencent.pe.helper.MediaSdkHelper;
import com.tencent.pe.impl.common.MultiSubViewRenderFactory;
import com.tencent.thread.ThreadCenter;
import com.tencent.utils.ColorSpaceUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class OpenSdk
{

    private final static String           TAG    = "OpenSdk|MediaSdk";
    /**
     * Set only at the end of init's UI-thread step, so it stays false while the posted tasks are
     * pending; an init call made in that window runs the whole setup again.
     */
    private static boolean sInit;

    public static MediaSdkHelper getMediaHelper()
    {
        return MediaSdkHelper.getInstance();
    }

    public static void init(final Context context, final RtcInitCallback callBack, final RtcInitParam initInfo)
    {

        // initInfo may be null here, in which case selfUin is logged as null.
        LogUtils.getLogger().i(TAG, "media init---selfUin = " + (initInfo == null ? null : initInfo.selfUin) + ";lastUin="+ AVRoomManager.getInstance().getCurrentUid());

        // Skips setup only when already initialized and the same selfUin is given; a null initInfo
        // or a different user always goes through full init. In this path the callback runs
        // synchronously on the caller's thread.
        if (sInit && initInfo != null && initInfo.selfUin == AVRoomManager.getInstance().getCurrentUid()) {
            LogUtils.getLogger().e(TAG, "media has inited");
            if (callBack != null)
            {
                callBack.onInitCompleted();
            }
            return;
        }

        // This check comes after the early return, so a repeat call for an already initialized
        // user succeeds even with a null context.
        if (context == null)
        {
            throw new RuntimeException("MediaSdk init context is null");
        }


        // 初始化AppRuntime
        AppRuntime.getInstance().init(context);
        // 初始化NetWorkManager
        NetWorkManager.getInstance().init(context);
        // 初始化ThreadCenter
        ThreadCenter.init();
        // Without initInfo these values keep whatever was set before, or their defaults. For
        // example, isEnv 0 marks the test environment and isEnv 1 the production one.
        if (initInfo != null)
        {
            AppRuntime.getInstance().setAppId(String.valueOf(initInfo.sdkAppID));
            AppRuntime.getInstance().setIsTestEnv(initInfo.isEnv == 0);
            AppRuntime.getInstance().setSdkAccountType(initInfo.sdkAccountType);
        }

        // Camera setup runs on the calling thread, before the posted configuration work.
        CameraKitCaptureImpl.getInstance().init(context);
        // Only the act of posting is guarded; exceptions thrown later inside the posted runnables
        // run on other threads and are not caught here.
        try
        {
            ThreadCenter.postLogicTask(new Runnable()
            {
                @Override
                public void run()
                {
                    // 初始化音视频的配置信息
                    AVConfig.init();

                    {
                        // 初始化媒体配置信息
                        MediaElementBuilder.instance().initMedia(new WeakReference<Context>(context));
                        // Tries the asset config at most three times: attempts fail and log i = 2,
                        // 3, 4, and the check 4 > 3 ends the loop. Init continues whether or not
                        // loading succeeded.
                        for (int i = 2; ; i++)
                        {
                            // load media config, 可能失败
                            if (MediaElementBuilder.instance().LoadConfigFromAsset())
                                break;
                            LogUtils.getLogger().e(TAG, "Error: MediaElementBuilder.instance().LoadConfigFromAsset failed! " + i);
                            if (i > 3)
                                break;
                        }
                    }

                    // Hands the rest of the setup to the UI thread, after the configuration work
                    // above has finished.
                    ThreadCenter.postDefaultUITask(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Set before the calls below, so sInit is already true even if one of
                            // them throws.
                            OpenSdk.sInit = true;
                            MediaSdkHelper.getInstance().init(context);
                            // initInfo is passed through unchanged and may be null.
                            AVRoomManager.getInstance().init(context, initInfo);
                            if (callBack != null)
                            {
                                LogUtils.getLogger().i(TAG, "RtcInit onInitCompleted OK.");
                                // On this path the callback fires on the UI thread after all setup
                                // steps have run.
                                callBack.onInitCompleted();
                            }
                        }
                    });
                }
            });
        } catch (Exception e)
        {
            LogUtils.getLogger().e(TAG, "Error: RtcInit meet Exception!");
            // Reached only when posting the logic task throws.
            sInit = false;
        }
    }

    public static void initAVStartContext(final AVStartContextCallback callback)
    {

        AVRoomManager.getInstance().initAVStartContext(callback);
    }

    /**
     * 注册GLVideoRender工厂
     */
    public static void registerGLRenderFactory(IGLRenderFactory<? extends SimpleVideoRender360> factory)
    {
        GLRenderFactory.put(factory);
    }

    /**
     * 注册MultiSubViewRender工厂
     */
    public static void registerMultiSubViewRenderFactory(IMultiSubViewRenderFactory<? extends SimpleMultiSubViewRender> factory)
    {
        MultiSubViewRenderFactory.put(factory);
    }

    /**
     * 注册MusicDecoder工厂
     */
    public static void registerMusicDecoderFactory(IMusicDecoderFactory<? extends SimpleMusicDecoder> factory)
    {
        MusicDecoderFactory.put(factory);
    }

    public static void setAVChannel(RtcCoreMessageChannel channel)
    {
        MediaChannelManager.getInstance().setAppChannelAdapter(channel);
    }

    /**
     * The reporter is stored as given, including null.
     */
    public static void setAVReporter(AVReporterManager.ReportType type, IAVReportInterface reporter)
    {
        AVReporterManager.getInstance().set(type, reporter);
    }

    public static void setBeautyData(List<PTFilterItem> data)
    {
        AppRuntime.getInstance().setBeautyData(data);
    }

    public static void setBeautyFilterInterface(SimpleBeautyFilter simpleBeautyFilter)
    {
        AppRuntime.getInstance().setBeautyFilterInterface(simpleBeautyFilter);

    }

    public static void setClientType(int clientType)
    {
        AppRuntime.getInstance().setClientType(clientType);
    }

    /**
     * 设置色彩空间变换接口
     */
    public static void setColorSpaceTransformDelegate(RtcColorSpaceTransform delegate)
    {
        ColorSpaceUtils.getInstance().setDelegate(delegate);
    }

    public static void setFilterData(List<PTFilterItem> data)
    {
        AppRuntime.getInstance().setFilterData(data);
    }

    /**
     * A null logger is ignored and the current one is kept.
     */
    public static void setLog(SimpleLogInterface simpleLogInterface)
    {
        LogUtils.setLogger(simpleLogInterface);
    }

    public static void setVersionCode(String versionCode)
    {
        AppRuntime.getInstance().setVersionCode(versionCode);
    }

    public static void setVersionName(String versionName)
    {
        AppRuntime.getInstance().setVersionName(versionName);
    }

    public interface MediaSdkInitCallBack
    {
        void onInitCompleted();
    }

    public interface OnInitCallback
    {

        void onInitSuccess();

        void onInitFail();
    }
}
