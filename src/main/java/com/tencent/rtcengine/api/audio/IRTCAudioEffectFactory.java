package com.tencent.rtcengine.api.audio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.rtcengine.api.audio.audioeffect.IRTCAuxiliaryEffect;
import com.tencent.rtcengine.api.audio.audioeffect.IRTCVoiceChanger;
import com.tencent.rtcengine.api.audio.audioeffect.IRTCVoiceReverb;

/**
 * 音效工厂:通过工厂来创建各种音效实例
 */
public interface IRTCAudioEffectFactory {


    /**
     * 创建一个变声器
     * @return 变声器实例对象
     */
    @Nullable
    IRTCVoiceChanger createVoiceChanger();

    /**
     * 创建一个混响
     * @return 混响实例对象
     */
    @Nullable
    IRTCVoiceReverb createVoiceReverb();

    /**
     *  创建一个辅助音效
     * @param type 音效的类型
     * @param <T> 音效类型
     * @return 对应的实例
     */
    @Nullable
    <T extends IRTCAuxiliaryEffect> T createAuxiliaryEffect(@NonNull Class<T> type);
}
