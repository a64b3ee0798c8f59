package com.tencent.qcloud.tuikit.timcommon.bean;

import com.tencent.imsdk.v2.V2TIMMessage;

/**
 * Stand-in for the chat UI kit's message base (outside code, not served): a message that a
 * subclass fills from the messaging SDK's message, with the text shown for it in lists (extra).
 */
public abstract class TUIMessageBean {
    private String id;
    private String extra;
    private long messageTime;
    private long msgSeq;
    private V2TIMMessage v2TIMMessage;

    public abstract String onGetDisplayString();

    public abstract void onProcessMessage(V2TIMMessage message);

    /** Takes the messaging SDK's message and lets the subclass read it. */
    public void setCommonAttribute(V2TIMMessage message) {
        v2TIMMessage = message;
        onProcessMessage(message);
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    /** The message's sequence number in its conversation. */
    public long getMsgSeq() {
        return msgSeq;
    }

    public void setMsgSeq(long msgSeq) {
        this.msgSeq = msgSeq;
    }

    private String nickName;
    private boolean hasAutoPlayedPrologue;
    private boolean lastPrologue;
    private boolean playingTTSAudio;

    /** The sender's name as the chat shows it. */
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /** Whether this prologue message's speech has already played by itself. */
    public boolean isHasAutoPlayedPrologue() {
        return hasAutoPlayedPrologue;
    }

    public void setHasAutoPlayedPrologue(boolean hasAutoPlayedPrologue) {
        this.hasAutoPlayedPrologue = hasAutoPlayedPrologue;
    }

    /** Whether this is the last message of a character's prologue. */
    public boolean isLastPrologue() {
        return lastPrologue;
    }

    public void setLastPrologue(boolean lastPrologue) {
        this.lastPrologue = lastPrologue;
    }

    /** Whether this message's speech is playing (its bubble shows so). */
    public boolean isPlayingTTSAudio() {
        return playingTTSAudio;
    }

    public void setPlayingTTSAudio(boolean playingTTSAudio) {
        this.playingTTSAudio = playingTTSAudio;
    }

    private boolean autoPlayAudio;
    private boolean enableTtsAudio;
    private boolean prologue;
    private boolean lastMessage;
    private boolean newMessage;

    /** Whether this message's speech plays by itself when it shows. */
    public boolean isAutoPlayAudio() {
        return autoPlayAudio;
    }

    public void setAutoPlayAudio(boolean autoPlayAudio) {
        this.autoPlayAudio = autoPlayAudio;
    }

    /** Whether this message can be heard as speech. */
    public boolean isEnableTtsAudio() {
        return enableTtsAudio;
    }

    public void setEnableTtsAudio(boolean enableTtsAudio) {
        this.enableTtsAudio = enableTtsAudio;
    }

    /** Whether this message belongs to a character's prologue. */
    public boolean isPrologue() {
        return prologue;
    }

    public void setPrologue(boolean prologue) {
        this.prologue = prologue;
    }

    /** Whether this is the chat's latest message. */
    public boolean isLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(boolean lastMessage) {
        this.lastMessage = lastMessage;
    }

    /** Whether this message arrived now rather than with the loaded history. */
    public boolean isNewMessage() {
        return newMessage;
    }

    public void setNewMessage(boolean newMessage) {
        this.newMessage = newMessage;
    }

    /** Whether the message holds text to speak (the text its speech is made from, extra). */
    public boolean checkMessageHaveContent() {
        return extra != null && !extra.trim().isEmpty();
    }

    private String faceUrl;

    /** The sender's avatar. */
    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /** The form in which a reply quotes this message; none for the base message. */
    public Class<? extends TUIReplyQuoteBean<?>> getReplyQuoteBeanClass() {
        return null;
    }
}
