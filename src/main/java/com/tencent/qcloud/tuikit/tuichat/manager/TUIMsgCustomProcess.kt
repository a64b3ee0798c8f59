/*
 * onMsgAutoPlayAudio is the entry point. It drops null, self-sent, non-TTS and non-last messages,
 * then routes prologues by isNewMessage and other messages to the live path. Each path also
 * requires isAutoPlayAudio. Paths that check content post their own code when content exists, or
 * 1004 when it does not. onLastPrologueMsg is separate and posts a whisper-open event when a
 * message is both last and the last prologue.
 */
package com.tencent.qcloud.tuikit.tuichat.manager

import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean

import app.event3.WhisperOpenEvent2

import org.greenrobot.eventbus.EventBus

import app.log.LogsManager

import app.chat.model.PlayTTSVideo

/**
 * Decides whether a message should auto-play and posts a PlayTTSVideo to EventBus with a code
 * for each path.
 */
object TUIMsgCustomProcess {

    private const val TAG = "TUIMsgCustomProcess"

    /**
     * 历史消息加载,如果最后一条prologue消息需要auto play
     */
    private fun onChatHistoryPrologueAutoPlayAudio(msg:TUIMessageBean){
        // Unlike the new-message path, this posts 1003 without checking content or
        // isHasAutoPlayedPrologue.
        if(!msg.isAutoPlayAudio) return
        LogsManager.debug(TAG, "onChatHistoryPrologueAutoPlayAudio")
        // 历史消息加载 需要自动播放的楼首
        EventBus.getDefault().post(PlayTTSVideo(1003,msg))
    }



    /**
     * 首次进入页面,如果需要auto play 楼首
     */
    private fun onChatPrologueAutoPlayAudio(msg:TUIMessageBean){
        if(!msg.isAutoPlayAudio) return
        LogsManager.debug(TAG, "onChatPrologueAutoPlayAudio")
        // The flag is only read here and never set in this object, so stopping a replay depends on
        // it being set elsewhere.
        if(msg.isHasAutoPlayedPrologue) {
            LogsManager.debug(TAG, "onChatPrologueAutoPlayAudio return msg has auto played prologue ${msg.id}")
            return
        }
        // 先判断楼首是否有内容不是不能听
        val result = msg.checkMessageHaveContent()
        // A prologue with content posts 1002, and one without posts 1004, the same code the live
        // path uses.
        if (result) {
            LogsManager.debug(TAG, "onChatPrologueAutoPlayAudio msg auto play audio ${msg.id}")
            EventBus.getDefault().post(PlayTTSVideo(1002, msg))
        }else {
            LogsManager.debug(TAG, "onChatPrologueAutoPlayAudio msg not auto play audio ${msg.id}")
            EventBus.getDefault().post(PlayTTSVideo(1004, msg))
        }
    }

    /**
     *实时消息接收,如果需要auto play
     */
    private fun onLastMsgAutoPlayAudio(msg: TUIMessageBean) {
        // The log comes before the isAutoPlayAudio check, so it appears even when nothing is
        // posted.
        LogsManager.debug(TAG, "onLastMsgAutoPlayAudio")
        if(!msg.isAutoPlayAudio) return

        val result = msg.checkMessageHaveContent()
        // With content this posts 1001, otherwise 1004.
        if (result) {
            LogsManager.debug(TAG, "onLastMsgAutoPlayAudio return msg auto play audio ${msg.id}")
            EventBus.getDefault().post(PlayTTSVideo(1001, msg))
        }else {
            LogsManager.debug(TAG, "onLastMsgAutoPlayAudio return msg not auto play audio ${msg.id}")
            EventBus.getDefault().post(PlayTTSVideo(1004, msg))
        }
    }

    /**
     * 最后一条消息如果是楼首 开启 whisper mode
     */
    fun onLastPrologueMsg(msg:TUIMessageBean){
        // Both flags are required, and unlike the autoplay path there is no isSelf or TTS check.
        if(msg.isLastMessage && msg.isLastPrologue){
            EventBus.getDefault().post(WhisperOpenEvent2(true, true))
            LogsManager.debug(TAG,"onLastPrologueMsg: open whisper mode")
        }
    }

    fun onMsgAutoPlayAudio(msg:TUIMessageBean?) {
        LogsManager.debug(TAG, "onAutoPlayAudio")
        // 最后一条消息,并且需要auto play
        if(msg == null){
            LogsManager.debug(TAG, "onAutoPlayAudio return msg is null")
            return
        }
        if(msg.isSelf) {
            LogsManager.debug(TAG, "onAutoPlayAudio return msg is self")
            return
        }
        if (!msg.isEnableTtsAudio) {
            LogsManager.debug(TAG, "onAutoPlayAudio return msg not support tts audio")
            return
        }

        // Non-last messages fall through with no event and no log after the first line.
        if(msg.isLastMessage){
            LogsManager.debug(TAG, "onAutoPlayAudio msg is last message ${msg.id} isPrologue ${msg.isPrologue} isNewMessage ${msg.isNewMessage}")
            if (msg.isPrologue) {
                 //设置楼首自动播放
                 //判断是否来自于历史消息加载 需要不用的执行方式
                if (msg.isNewMessage) {
                    onChatPrologueAutoPlayAudio(msg)
                }else {
                    onChatHistoryPrologueAutoPlayAudio(msg)
                }
            }else {
               onLastMsgAutoPlayAudio(msg)
            }
        }
    }
}
