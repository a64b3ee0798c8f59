/*
 * Holds login callbacks in one shared ListenerMgr and passes login success, failure and logout
 * events to them through startNotify; callers register before the event and unregister when
 * finished.
 */
package com.tencent.paysdk.util

import com.tencent.paysdk.jsbridge.api.IAuthSdkLoginCallback
import kotlin.jvm.JvmStatic

/**
 * 登录异步回调工具类
 */
object LoginNotifyHelper {

    private val sListenerMgr = ListenerMgr<IAuthSdkLoginCallback>()


    /**
     * 注册回调
     */
    @JvmStatic
    fun register(iAuthSdkLogin: IAuthSdkLoginCallback){
        sListenerMgr.register(iAuthSdkLogin)
    }

    /**
     * 移除回调
     */
    @JvmStatic
    fun unregister(iAuthSdkLogin: IAuthSdkLoginCallback){
        sListenerMgr.unregister(iAuthSdkLogin)
    }

    /**
     * 通知 登陆成功
     */
    fun notifyLoginSuc(){
        sListenerMgr.startNotify {
            // The ?. call means a null listener given by startNotify is skipped.
            it?.onLoginSuc()
        }
    }

    /**
     * 通知 登陆失败
     */
    fun notifyLoginFailed(){
        sListenerMgr.startNotify {
            it?.onLoginFailed()
        }
    }

    /**
     * 通知 退出登录
     */
    fun notifyLoginOut(){
        sListenerMgr.startNotify {
            it?.onLoginOut()
        }
    }
}
