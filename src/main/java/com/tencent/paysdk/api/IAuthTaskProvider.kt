/*
 * Supplies a task with its host view containers and the player control bridge.
 */
package com.tencent.paysdk.api

interface IAuthTaskProvider {
    /**
     * 获取必要承载自定义的ViewGroup
     *
     * @return
     */
    val hostViewProvider: IHostViewProvider


    /**
     * 获取TVK播放器接口透出，主要是控制播放器逻辑
     *
     * @return
     */
    val tVKCommunicator: ITVKCommunicator
}
