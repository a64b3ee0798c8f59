package com.qq.ac.android.live.eventbus;

/**
 * 用户端页面是否处于可见状态
 */
public final class AudActivityResumeEvent {

}
