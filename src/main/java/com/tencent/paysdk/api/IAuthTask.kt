/*
 * Declares the contract a host uses to run one auth flow: it sets source params and toast
 * visibility first, forwards player events through the lifecycle observer, and asks for video or
 * definition auth. Outcomes come back through the nested callback interfaces. Play and trial-play
 * controls sit beside these calls.
 */
package com.tencent.paysdk.api

import com.tencent.paysdk.vipauth.ResultInfo
import com.tencent.paysdk.vipauth.requestdata.VideoAuthRequestData
import com.tencent.paysdk.vipauth.responsedata.VideoPreAuthResponse

/**
 * 接入方与蓝图SDK交互的唯一通道，通过组合AuthTask实现内部流程，接入方增加限免/会员等特性
 * 只需要对应增加一份对外的SDK即可
 * 默认提供AuthTask实现类，当然你也可以自己实现这套接口，以提供个性的适配
 */
interface IAuthTask {


    /**
     * 设置接口来源参数
     */
    fun setSourceParams(params: Map<String, String>)

    /**
     * 设置toast控件是否显示
     */
    fun setToastVisibility(visible: Boolean)


    /**
     * 清理当前鉴权流程
     */
    fun clear()



    /**
     * ITVKLifecycleCallback回调生命周期处理
     */
    val tvkLifecycleObserver: ITVKLifecycleObserver



    /**
     * 视频鉴权接口
     * @param callback 如果在独立模式下，没有SDK内部结果UI刷新，callback不可以为空
     */
    fun startVideoAuth(callback: IVideoAuth?)
    /**
     * Receives the video auth outcome. Each method gets the same nullable ResultInfo, which pairs
     * the request data with the pre-auth response, so implementations must handle a null result or
     * null parts.
     */
    interface IVideoAuth {
        fun onShouldPay(resultInfo: ResultInfo<VideoAuthRequestData?, VideoPreAuthResponse?>?)
        fun onSuccess(resultInfo: ResultInfo<VideoAuthRequestData?, VideoPreAuthResponse?>?)
        fun onFailed(resultInfo: ResultInfo<VideoAuthRequestData?, VideoPreAuthResponse?>?)
    }





    /**
     * 清晰度切换鉴权接口
     * @param callback
     */
    fun startDefinitionAuth(definition: String, callback: IDefinitionSwitch)
    /**
     * Callbacks for a definition switch. Each is documented as terminal, so the switch ends in one
     * of them, and shouldPay also passes the cid.
     */
    interface IDefinitionSwitch {
        /**
         * 终态回调，等价于切换视频
         * */
        fun onSuccess(definition: String)

        /**
         * 终态回调,等价于SDK消费onShouldPay
         */
        fun shouldPay(definition: String, cid: String)

        /**
         * 终态回调，切换失败
         */
        fun onFailed(message: String)
    }


    /**
     * 开始播放
     */
    fun startPlay()


    /**
     * 外部触发播放前试看逻辑
     */
    fun startTryPlay()

    /**
     * 全屏webview返回控制
     */
    fun onPanelwebBack()


    /**
     * 终止试看，没必要恢复视频暂停恢复逻辑
     */
    fun finishTryPlay()
}
